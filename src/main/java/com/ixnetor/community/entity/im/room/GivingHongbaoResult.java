/*
 * Room response with a cv holding one coin value; CvEntity is non-static.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class GivingHongbaoResult extends BaseRoomResponse {
	public CvEntity cv;
	public class CvEntity{
		public int coin;
	}
}
