/*
 * Room response naming a user by long uid, with a mic idx.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class ThrowMicResult extends BaseRoomResponse {
	public long uid;
	public int idx;
}
