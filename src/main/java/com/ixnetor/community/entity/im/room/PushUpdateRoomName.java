/*
 * Room push carrying one name string beside BaseRoomResponse fields.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class PushUpdateRoomName extends BaseRoomResponse {
	public String name;
}
