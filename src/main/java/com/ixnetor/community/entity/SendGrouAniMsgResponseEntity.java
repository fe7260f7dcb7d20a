/*
 * Plain public fields for one group send receipt, with no methods or checks.
 */
package com.ixnetor.community.entity;

/**
 * 发送群动作消息的回执
 */
public class SendGrouAniMsgResponseEntity {
    public String msgid;
    public String groupid;
    public String status;
    public int code;
}
