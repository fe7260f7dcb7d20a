/*
 * Carries one recharge order. The caller sets the payment channel, local order number, amount,
 * product and goods ids and payload. Title and description start as the same fixed text, quantity
 * as 1, remark as empty and createTime as the moment the object is built. Signature, the return,
 * notify and pay URLs and the remote order number are exposed here only through getters.
 */
package com.ixnetor.community.mvp.recharge;

import java.util.Date;

public class PayEntity {
    private PayChannel channel;
    private String orderNo;
    private String payload;
    /**
     * Held as a float, so a decimal amount such as 0.1 is stored only approximately.
     */
    private float amount;
    private String title = "星帆橙钻充值";
    private int quantity = 1;
    /**
     * Taken once when the object is built; no method here changes it.
     */
    private Date createTime = new Date();
    private String remark = "";
    private String remoteOrderNo;
    private String productId;
    private String goodsId;
    private String description = "星帆橙钻充值";

    public String getDescription() {
        return description;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public PayChannel getChannel() {
        return channel;
    }

    public void setChannel(PayChannel channel) {
        this.channel = channel;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /*** 信息校验 **/
    private String signature;
    private String returnUrl;
    private String notifyUrl;
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemoteOrderNo() {
        return remoteOrderNo;
    }
}
