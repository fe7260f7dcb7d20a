/*
 * Adds duration, md5, content and objkey to the BaseSingleMsg fields.
 */
package com.ixnetor.community.entity.im.msgpush;

public class ReceiSinglePicMsg extends BaseSingleMsg {
	public int duration;
	public String md5;
	public String content;
	public String objkey;
}
