package com.ixnetor.community.entity.im.zhaibarrsp;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;

public class GettingRedPackets extends BaseZhaiBarImResponse {

    /**
     * type : 0
     * bonusId : i'm bonusId
     * face : i'm face
     * cv : {"diamond":100}
     * msgdata : {"gNickName":"i'm gNickName","guid":"i'm uid","id":2}
     * nickname : i'm nickname
     * sex : 0
     */
    public static int TYPE_RANDOM = 0; // 随机红包
    public static int TYPE_COMMAND = 1; // 口令红包

    /**
     * -1 means the payload gave no type, apart from real types 0 and 1.
     */
    public int type = -1;
    public String bonusId;
    public String face;
    public CvEntity cv;
    public MsgdataEntity msgdata;
    public String nickname;
    public int    sex;
    public RedPacketDetail.RedPacketInfo info;

    /**
     * A float, so fractional diamond amounts are kept.
     */
    public float diamond;

    public static class CvEntity {
        /**
         * diamond : 100
         */

        public float diamond;
    }

    public static class MsgdataEntity {
        /**
         * gNickName : i'm gNickName
         * uid : i'm uid
         * id : 2
         */
        public int uid;

        public String gNickName;
        public int    guid;
        public int    id;
        public int type;
    }
}
