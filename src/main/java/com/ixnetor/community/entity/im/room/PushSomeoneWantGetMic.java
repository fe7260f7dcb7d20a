/*
 * Plain response, not a room one, with mic idx, uid and nickname.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class PushSomeoneWantGetMic extends BaseResponse {
	public int idx;
	public long uid;
	public String nickname;
}
