/*
 * Result of leaving a room, built on the room response base and holding uid and num.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class LeaveRoomResult extends BaseRoomResponse {

    public int uid;
    public int num;

    @Override
    public String toString() {
        // Prints only uid; num does not appear in the text.
        return "LeaveRoomResult{" +
                "uid=" + uid +
                '}';
    }
}
