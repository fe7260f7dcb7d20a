package com.ixnetor.community.entity.im.room;

/**
 * The field meanings follow the block comment below.
 */
public class PushGiftChange {
    /*gift: 礼物id
    bonds: 金豆数值
    guard: 送出的礼物的数量
    gold : 街币余额*/

    public int gift;
    public int guard;
    public int bonds;
    public int gold;
}
