package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * Reply listing room message summaries: the user's own room in myRoom and the liked rooms in
 * likeRoom. Each RoomEntity holds a message with its sender, target, room and time.
 */
public class RoomMessageBean extends BaseResponse {

    public RoomEntity myRoom;

    public List<RoomEntity> likeRoom;

    public static class RoomEntity {
        public int hot;
        public String msg;
        public long time;//时间戳
        /**
         * times is a separate string field and is not derived from time in this class.
         */
        public String times;
        public String touid;
        public String faceimg;
        public String roomId;
        public String uid;
        public String atNickname;
        public String roomName;
        public String nickname;
        public int showType;
        public int haveMC;
        public int type;

    }
}
