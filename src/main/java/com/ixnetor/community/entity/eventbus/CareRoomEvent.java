/*
 * Carries one careFlag set by the only constructor; CARE_ROOM_EVENT holds the code 600.
 */
package com.ixnetor.community.entity.eventbus;

/**
 * describe = 关注房间的事件
 */

public class CareRoomEvent {
	/**
	 * 关注房间事件
	 */
	public static final int  CARE_ROOM_EVENT = 600;
	public boolean careFlag=false;
	public CareRoomEvent(boolean careFlag) {
		this.careFlag=careFlag;
	}
}
