/*
 * Gift-received push fields layered on BaseSingleMsg's message id and user.
 */
package com.ixnetor.community.entity.im.msgpush;

public class AcceptGift extends BaseSingleMsg {

    public String content;
    public String giftname;
    public int giftid;
    public int num;
    public int charm;
    public String icon;
}
