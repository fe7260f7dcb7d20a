/*
 * Plain text push: content and title over BaseSingleMsg fields.
 */
package com.ixnetor.community.entity.im.msgpush;

public class ReceiveSingleTextMsg extends BaseSingleMsg {

	public String content;
	public String title;

}
