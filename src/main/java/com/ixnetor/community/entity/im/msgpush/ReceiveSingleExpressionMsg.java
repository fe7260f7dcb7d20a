/*
 * Adds content, md5 and objkey to BaseSingleMsg, with no duration.
 */
package com.ixnetor.community.entity.im.msgpush;

public class ReceiveSingleExpressionMsg extends BaseSingleMsg {

	public String content;
	public String md5;
	public String objkey;

}
