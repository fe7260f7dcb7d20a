/*
 * Room push with a long uid and that user's nickname.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class PushSomeoneBeKickout extends BaseRoomResponse {
		public long uid;
		public String nickname;
}
