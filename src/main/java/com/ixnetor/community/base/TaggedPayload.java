/*
 * Pairs an int type tag with an untyped payload object.
 */
package com.ixnetor.community.base;

/**
 * @Description: 带标签标识的消息体
 */
public class TaggedPayload {
	public int type;
	public Object payload;
	
	public TaggedPayload(int type, Object payload) {
		this.type = type;
		this.payload = payload;
	}
}
