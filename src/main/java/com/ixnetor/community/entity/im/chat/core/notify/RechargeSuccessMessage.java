/*
 * Successful-recharge notice with message type 2. Its getters read parts by position: text for the
 * amount, method, order, time and reminder, and diamond counts at indices 3 and 4.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

/**
 * 通知：充值成功
 */
public class RechargeSuccessMessage extends NotifyMessage {

    public RechargeSuccessMessage(BaseBuilder builder) {
        super(builder);
        setMsg_type(2);
    }

    public Item<String> getRechargeMoney() {
        return text(0);
    }

    public Item<String> getRechargeType() {
        return text(1);
    }

    public Item<String> getDealOrder() {
        return text(2);
    }

    public Item<IconNum> getRechargeDiamond() {
        return diamonds(3);
    }

    public Item<IconNum> getFreeOfCharge() {
        // A missing free-diamond part becomes an item holding a newly constructed IconNum, so this
        // getter never returns null and callers can read the content directly.
        Item<IconNum> item = diamonds(4);
        if (item == null) {
            item = new Item<>();
            item.content = new IconNum();
        }
        return item;
    }

    public Item<String> getChargeTime() {
        return text(5);
    }

    public Item<String> getKindlyReminder() {
        return text(6);
    }
}
