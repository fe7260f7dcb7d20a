/*
 * Public msgid, groupid, status and code fields only, with no validation.
 */
package com.ixnetor.community.entity;

/**
 * 发送群文字消息的回执
 */
public class SendGrouTxtMsgResponseEntity {
    public String msgid;
    public String groupid;
    public String status;
    public int code;
}
