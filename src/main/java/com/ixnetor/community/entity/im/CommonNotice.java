package com.ixnetor.community.entity.im;

/**
 * 普通文字通知
 * 
 */
public class CommonNotice extends BaseNotice {
	// 内容
	public String content;
}
