/*
 * Adds type, curcoin, num, bid, pwd and content to BaseSingleMsg fields.
 */
package com.ixnetor.community.entity.im.msgpush;

public class ReceiveCommandHongbao extends BaseSingleMsg {

    public int type;
    public int curcoin;
    public int num;
    public String bid;
    public String pwd;
    public String content;
}
