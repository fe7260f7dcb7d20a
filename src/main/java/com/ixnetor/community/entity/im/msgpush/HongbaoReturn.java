/*
 * Push payload with type, count, bid, pwd, text and avatar over BaseSingleMsg.
 */
package com.ixnetor.community.entity.im.msgpush;

public class HongbaoReturn extends BaseSingleMsg{

    public int type;
    public int num;
    public String bid;
    public String pwd;
    public String content;
    public String faceimg;
}
