/*
 * Room response carrying one int uid beside BaseRoomResponse fields.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class GagResult extends BaseRoomResponse {
	public int uid; // 被禁言的uid
}
