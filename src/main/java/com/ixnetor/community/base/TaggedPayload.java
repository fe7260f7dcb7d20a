package com.ixnetor.community.base;

/**
 * @Description: 带标签标识的消息体
 */
public class TaggedPayload {
	public int code;
	public Object payload;
	
	public TaggedPayload(int type, Object payload) {
		this.code = type;
		this.payload = payload;
	}
}
