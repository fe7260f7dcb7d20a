/*
 * Data holder for a paged list of bar entries, with total count and total page fields.
 */
package com.ixnetor.community.entity.zhaibar;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class InviteZhaiBarBean extends BaseBean{


    public int totalcount;
    public int pi;
    public int totalpage;
    public List<ResultEntity> result;

    public static class ResultEntity {

        public String faceimg;
        public String barName;
        public String barDesc;
        public int barId;
        public String barBossName;
        /**
         * barUserCount is a string here while barId and hot are ints, so it needs parsing before
         * any arithmetic.
         */
        public String barUserCount;
        public int isInvite;
        public int successCount;
        public int hot;
    }

}
