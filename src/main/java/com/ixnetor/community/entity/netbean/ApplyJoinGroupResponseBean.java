/*
 * Carries a single applyId string behind a plain getter and setter; it is null until set, and
 * nothing here checks or changes it.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

public class ApplyJoinGroupResponseBean extends BaseBean {

    private String applyId;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
