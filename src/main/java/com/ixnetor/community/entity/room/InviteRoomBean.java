/*
 * Paged response listing rooms, with page counters at the top and one ResultEntity per room. All
 * fields are public and mutable, with no accessors or checks.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class InviteRoomBean extends BaseResponse{

    public int pi;
    public int totalcount;
    public int totalpage;
    public List<ResultEntity> result;

    /**
     * barUserCount is a String while hot, isInvite and successCount are ints, so callers parse it
     * themselves if they need a number.
     */
    public static class ResultEntity {
        public int barId;
        public int hot;
        public int isInvite;
        public int successCount;
        public String barDesc;
        public String barName;
        public String barBossName;
        public String barUserCount;
        public String faceimg;
        public String campName;
    }
}
