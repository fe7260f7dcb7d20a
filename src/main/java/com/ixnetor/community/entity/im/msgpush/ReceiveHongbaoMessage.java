/*
 * Like ReceiveCommandHongbao without curcoin, and num here is a float.
 */
package com.ixnetor.community.entity.im.msgpush;

//发红包
public class ReceiveHongbaoMessage extends BaseSingleMsg {

	public int type;
	public float num;
	public String bid;
	public String pwd;
	public String content;
}
