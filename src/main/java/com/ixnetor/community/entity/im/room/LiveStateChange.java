/*
 * Room push whose state field is compared against STATE_RESUME (0) and STATE_PAUSE (1).
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class LiveStateChange extends BaseRoomResponse {
    public int state;
    public static final int STATE_RESUME = 0;//继续
    public static final int STATE_PAUSE = 1;//暂停
}
