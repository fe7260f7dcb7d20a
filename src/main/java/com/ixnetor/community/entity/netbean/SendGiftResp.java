package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.zone.GiftsEntity;

import java.util.List;

/**
 * Reply to sending a gift: the gifts list, plus coin, lolipop and diamond values under cv.changed.
 */
public class SendGiftResp extends BaseResponse {


    public CvEntity        cv;
    public List<GiftsEntity> gifts;

    public static class CvEntity {
        public ChangedEntity changed;

        /**
         * These are Integer, not int, so a value the reply leaves out stays null; unboxing it
         * throws a NullPointerException.
         */
        public static class ChangedEntity {
            public Integer coin;
            public Integer lolipop;
            public Integer diamond;
        }
    }
}
