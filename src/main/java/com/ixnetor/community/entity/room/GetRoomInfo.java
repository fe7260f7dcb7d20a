/*
 * Response holding a single RoomEntity, exposed only through a getter with no setter or
 * constructor.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.RoomEntity;

/**
 * 获取房间信息的成功返回
 */

public class GetRoomInfo extends BaseResponse {
	private RoomEntity room;

	public RoomEntity getRoom() {
		return room;
	}
}
