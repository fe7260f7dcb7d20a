/*
 * Room response holding an int count and a liked flag.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class GetFlowCountResult extends BaseRoomResponse {
	public int count;
	public boolean liked;
}
