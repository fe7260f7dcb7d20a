/*
 * Same four public fields as the other group receipts, with no behaviour.
 */
package com.ixnetor.community.entity;

/**
 * 发送群图片消息的回执
 */
public class SendGrouPicMsgResponseEntity {
    public String msgid;
    public String groupid;
    public String status;
    public int code;
}
