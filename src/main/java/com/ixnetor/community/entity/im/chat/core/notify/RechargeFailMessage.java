/*
 * Failed-recharge notice with message type 3. Its getters read text parts by position: amount at
 * 0, order at 1, cause at 2, time at 3 and reminder at 4.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

/**
 * 通知：充值失败
 */
public class RechargeFailMessage extends NotifyMessage {

    public RechargeFailMessage(BaseBuilder builder) {
        super(builder);
        setMsg_type(3);
    }

    public Item<String> getRechargeMoney() {
        return text(0);
    }

    public Item<String> getDealOrder() {
        return text(1);
    }

    public Item<String> getCause() {
        return text(2);
    }

    public Item<String> getRechargeTime() {
        return text(3);
    }

    public Item<String> getKindlyReminder() {
        return text(4);
    }
}
