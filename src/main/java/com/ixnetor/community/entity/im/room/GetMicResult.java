/*
 * Room response for a mic seat: user details, seat idx and a cv coin value.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class GetMicResult extends BaseRoomResponse {
	public String nickname;
	public String face;
	public long uid;
	public int sex;
	public int idx;

	public CvEntity cv;

	/**
	 * Non-static, so each instance needs an enclosing GetMicResult.
	 */
	public class CvEntity {
		public int coin;
	}
}
