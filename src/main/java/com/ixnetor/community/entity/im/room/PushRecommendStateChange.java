/*
 * Room push with an int uid and an int live value.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class PushRecommendStateChange extends BaseRoomResponse {
	public int uid;
	public int live;
}
