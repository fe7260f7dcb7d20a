/*
 * Builds RoomBean objects from the room rows that RoomDao lists. The single shared instance keeps
 * no state, so every call reads the table afresh.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.database.RecentTableUtil.FriendInfoDbBean;
import com.ixnetor.community.database.RoomDao;
import com.ixnetor.community.entity.yzcontacts.RoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的包房列表（room_table，字段按 RoomDao 的读法对应）
 */
public class RoomListManager {
    private static final RoomListManager INSTANCE = new RoomListManager();

    public static RoomListManager getInstance() {
        return INSTANCE;
    }

    public List<RoomBean> getRoomBeans() {
        List<RoomBean> rooms = new ArrayList<>();
        // listRooms is given null here, and each returned row becomes one RoomBean in the same
        // order.
        for (FriendInfoDbBean bean : RoomDao.getInstance().listRooms(null)) {
            RoomBean room = new RoomBean();
            // The row fields go into differently named RoomBean fields: remarkName to barId, uid
            // to barName, faceImg to content, and nickName to faceimg.
            room.barId = bean.remarkName;
            room.barName = bean.uid;
            room.content = bean.faceImg;
            room.faceimg = bean.nickName;
            rooms.add(room);
        }
        return rooms;
    }
}
