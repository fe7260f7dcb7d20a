/*
 * Adds notice text, a title and an isFriend flag to BaseSingleMsg.
 */
package com.ixnetor.community.entity.im.msgpush;

//加入或移出黑名单
public class BlackListNotify extends BaseSingleMsg {

	public String content;
	public String title;
	public int isFriend;
}
