/*
 * Like PushSomeoneWantGetMic, but the seat field is named micIdx instead of idx.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class SomeoneWantGetMic extends BaseResponse {
    public long uid;
    public String nickname;
    public int micIdx;
}
