/*
 * Carries the result of creating a payment order. It extends the shared response base with an
 * order id string and the tn and wx values, and every member is a plain accessor with no checks.
 */
package com.ixnetor.community.entity.pay;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class PayOrderBean extends BaseResponse {

    private String orderid;

    private String tn;

    private WxOrderBean wx;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public WxOrderBean getWx() {
        return wx;
    }

    public void setWx(WxOrderBean wx) {
        this.wx = wx;
    }
}
