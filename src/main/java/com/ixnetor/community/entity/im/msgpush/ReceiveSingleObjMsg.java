/*
 * Adds md5, content, objkey and a long duration to BaseSingleMsg.
 */
package com.ixnetor.community.entity.im.msgpush;

//语音讯息
public class ReceiveSingleObjMsg extends BaseSingleMsg {

	public long duration;
	public String md5;
	public String content;
	public String objkey;
}
