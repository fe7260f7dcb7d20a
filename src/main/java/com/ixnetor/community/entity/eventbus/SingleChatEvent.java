/*
 * Carries a type, TYPE_BLACK_LIST (1) being the only named value, and an obj that the one-argument
 * constructor leaves null.
 */
package com.ixnetor.community.entity.eventbus;

public class SingleChatEvent {

    public static final int TYPE_BLACK_LIST = 1;

	public SingleChatEvent(int type,Object obj) {
		this.type = type;
		this.obj = obj;
	}

	public SingleChatEvent(int type) {
		this.type = type;
	}

	public  int type;

	public Object obj;
}
