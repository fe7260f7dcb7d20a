/*
 * Carries an int event type, which getType and getEventType both return.
 */
package com.ixnetor.community.base;

public class BaseEvent {

	private int type;
	
	public BaseEvent(int type){
		this.type = type;
	}
	
	public int getType() {
		return type;
	}

	public int getEventType() {
		return type;
	}
	
}
