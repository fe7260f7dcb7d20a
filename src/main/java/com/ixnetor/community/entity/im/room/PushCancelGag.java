/*
 * Room push with gaguid, nickname and uid; both ids are longs.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class PushCancelGag extends BaseRoomResponse {

	public long gaguid;
	public String nickname;
	public long uid;
}
