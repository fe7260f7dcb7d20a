/*
 * Server reply to claiming a red packet: num is the amount received as a float, and the gold value
 * sits under cv.changed.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class GettingRedPacket extends BaseResponse {

    public float num;
    public CvEntity cv;

    public static class CvEntity {

        public ChangedEntity changed;

        public static class ChangedEntity {

            public int gold;
        }
    }
}
