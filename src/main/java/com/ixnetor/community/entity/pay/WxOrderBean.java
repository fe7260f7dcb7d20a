/*
 * Holds the payment parameters returned when a WeChat order is placed. All five are Strings read
 * through getters, and timestamp is kept as text rather than a number.
 */
package com.ixnetor.community.entity.pay;

/**
 * 微信下单返回的支付参数。
 */
public class WxOrderBean {
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packinfo;
    private String sign;

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackinfo() {
        return packinfo;
    }

    public String getSign() {
        return sign;
    }
}
