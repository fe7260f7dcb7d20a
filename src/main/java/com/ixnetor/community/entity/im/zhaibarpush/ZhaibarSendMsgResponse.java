/*
 * Holds an int code and a msg string for the reply to a sent message.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

public class ZhaibarSendMsgResponse {

    public int code;
    /**
     * 失败是返回的这个字段
     */
    public String  msg;

}
