/*
 * Event object that pairs an int type, compared against the three constants below, with an
 * optional payload; the one-argument constructor leaves obj null.
 */
package com.ixnetor.community.entity.eventbus;

public class ZhaibarEvent {

	public static final int EVENT_TYPE_ENTER_ZHAIBAR = 1;
	public static final int EVENT_TYPE_SOME_ONE_EXIT_ZHAIBAR = 2;
	public static final int EVENT_TYPE_MODIFY_ZHAIBAR_NAME = 3;

	public int eventType;
	public Object obj;

	public ZhaibarEvent(int type){
		eventType = type;
	}

	public ZhaibarEvent(int type , Object obj){
		this.eventType = type;
		this.obj = obj;
	}

}
