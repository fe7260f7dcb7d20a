package com.ixnetor.community.mvp.model.pay;

import com.ixnetor.community.mvp.recharge.PayChannel;

/**
 * 一次充值的订单参数：支付方式、金额（元）、订单号，以及卡类支付要填的卡信息
 */
public class PayEntity {
    private PayChannel payType = PayChannel.COOP_WEIXIN;
    private String orderId;
    private int amount;
    private String product = "橙钻充值", desc = "橙钻充值", callbackUrl = "";
    private String cardNo = "", cardPwd = "", cvv2 = "", phone = "", validThru = "", lastNo = "", valCode = "";

    public PayChannel getPayType() {
        return payType;
    }

    public void setPayType(PayChannel payType) {
        this.payType = payType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProduct() {
        return product;
    }

    public String getDesc() {
        return desc;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getCvv2() {
        return cvv2;
    }

    public String getPhone() {
        return phone;
    }

    public String getValidThru() {
        return validThru;
    }

    public String getLastNo() {
        return lastNo;
    }

    public String getValCode() {
        return valCode;
    }
}
