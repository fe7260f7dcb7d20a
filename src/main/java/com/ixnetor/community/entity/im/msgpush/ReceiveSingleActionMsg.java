/*
 * Adds content, integer action and nature codes, and md5 to BaseSingleMsg.
 */
package com.ixnetor.community.entity.im.msgpush;

//透传消息

public class ReceiveSingleActionMsg extends BaseSingleMsg {

	public String content;
	public int action;
	public int nature;
	public String md5;
}
