package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.entity.RoomEntity;

import java.util.List;

/**
 * Adds a state code and a list of RoomEntity bars to the base room home data.
 */
public class RoomRecruitNewGuyBean extends BaseRoomHomeBean {

    public int state;
    public List<RoomEntity> barlist;
}
