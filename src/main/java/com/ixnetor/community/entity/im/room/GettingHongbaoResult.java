/*
 * Room response with user fields, type, gold, cv, msgdata, bonusId and a HongbaoDetail info.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

public class GettingHongbaoResult extends BaseRoomResponse {
    public static int TYPE_RANDOM = 0; // 抢到毛票
    public static int TYPE_COMMAND = 1; // 抢到街币
    public String face;
    public int sex;
    public String nickname;
    /**
     * Starts at -1, which matches neither TYPE_RANDOM (0) nor TYPE_COMMAND (1), so an unset type
     * can be told apart.
     */
    public int type = -1; // 0是抢到毛票，1是抢到hi币
    public int gold;
    public CvEntity cv;
    public MsgdataEntity msgdata;
    public String bonusId;
    public HongbaoDetail.HongbaoInfo info;

    public static class CvEntity {
        public int coin;
    }

    public static class MsgdataEntity {
        public int type;
        public int id;
        public int guid;
        public String gNickName;
        public int uid;
    }
}
