/*
 * Response bean with one private int, maxnum, behind a plain getter and setter; it stays 0 until
 * set.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class ChangeGroupResponseBean extends BaseResponse{

    private int maxnum;

    public int getMaxnum() {
        return maxnum;
    }

    public void setMaxnum(int maxnum) {
        this.maxnum = maxnum;
    }
}
