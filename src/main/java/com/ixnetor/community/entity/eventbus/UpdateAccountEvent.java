/*
 * Event carrying one integer type code for a balance change. It is mutable through its public
 * field.
 */
package com.ixnetor.community.entity.eventbus;

/**
 * 账户余额变化；600 充值到账，603 金币/钻石变动
 */
public class UpdateAccountEvent {

    public int eventType;

    public UpdateAccountEvent(int eventType) {
        this.eventType = eventType;
    }
}
