/*
 * Same fields as BlackListNotify: content, title and isFriend over BaseSingleMsg.
 */
package com.ixnetor.community.entity.im.msgpush;

//赞主播
public class ReceivePraise extends BaseSingleMsg {

	public String content;
	public String title;
	public int isFriend;

}
