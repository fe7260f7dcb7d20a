/*
 * Wraps any object as the payload of a BaseEvent, whose type code goes to the parent constructor.
 * The payload is held untyped, so readers must cast it.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEvent;

public class Event extends BaseEvent {

	private Object entity;

	public Event(int type, Object entity) {
		super(type);
		this.entity = entity;
	}

	public Object getEntity() {
		return entity;
	}

}
