/*
 * Adds a content string to BaseImBean for feedback packets.
 */
package com.ixnetor.community.entity.im;

/**
 * 错误识别的时候使用,用于处理多个值都在同一个字段。int noticetype; 需要返回当前报文内容比如说
 * "{"code":201,"time":1455595321,"msgid":"ad3aa33360c4325f8d8ab12b03467ab5","noticetype":2}"
 * 
 */
public class MsgBeanFeedback extends BaseImBean {
	public String content;
}
