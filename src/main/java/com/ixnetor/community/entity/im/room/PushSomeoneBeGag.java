/*
 * Room push with the gagged uid, nickname, gaguid and a long gagEndTime.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class PushSomeoneBeGag extends BaseRoomResponse {
	public long uid;
	public String nickname;
	public long gaguid;
	public long gagEndTime;
}
