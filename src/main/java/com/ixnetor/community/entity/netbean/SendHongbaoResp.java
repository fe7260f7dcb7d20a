/*
 * Reply to sending a red packet: bonusid names the new packet, and cv.changed carries coin as an
 * int and diamond as a float.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class SendHongbaoResp extends BaseResponse {

    public String bonusid;
    public CvEntity cv;

    public static class CvEntity {

        public ChangedEntity changed;

        public static class ChangedEntity {

            public int   coin;
            public float diamond;
        }
    }
}
