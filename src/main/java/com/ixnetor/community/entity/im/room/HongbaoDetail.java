/*
 * Red-packet detail response. info describes the packet and its sender, and list records each grab
 * with the grabber, grab time and amount. The nested classes implement Serializable.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 红包详情（10015 的返回）：发红包的人、祝福语、个数，以及谁领了多少
 */
public class HongbaoDetail extends BaseRoomResponse {
    public HongbaoInfo info;

    public static class HongbaoInfo implements Serializable {
        public String id, face, nickname, msg;
        /** 0 随机红包，1 口令红包 */
        public int type, sex, from;
        /** 已领取个数 / 总个数 */
        public int grabnum, num;
        public List<MemberEntity> list;

        public static class MemberEntity implements Serializable {
            public String guid, face, nickname, grabtime;
            public int sex;
            /**
             * Amount grabbed by this member, held as a float so that fractional amounts fit.
             */
            public float num;
        }
    }
}
