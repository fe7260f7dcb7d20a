/*
 * Room response with one online flag beside BaseRoomResponse fields.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class RoomHostOnlineResult extends BaseRoomResponse {
	public boolean online;
}
