package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * Red packet details; overtime is a long and uid a long here, unlike the int ids in other beans.
 */
public class HongbaoDetail extends BaseResponse {

    public BounsEntity bouns;

    public static class BounsEntity {

        public float  num;
        public String bid;
        public int    type;
        public int    state;
        public String content;
        public long uid;
        public int  fid;
        public String password;

        public long overtime;
    }
}
