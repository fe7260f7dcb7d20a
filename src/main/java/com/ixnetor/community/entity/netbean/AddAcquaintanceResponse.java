/*
 * Response bean holding two strings, rmid and remark, exposed only through plain getter and setter
 * pairs with no checks or derived values.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class AddAcquaintanceResponse extends BaseResponse{
    private String rmid;        // 熟人id
    private String remark;      // 备注

    public String getRmid() {
        return rmid;
    }

    public void setRmid(String rmid) {
        this.rmid = rmid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
