package com.ixnetor.community.entity.im.zhaibarrsp;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;

public class GettingNewerRedPackets extends BaseZhaiBarImResponse {
    /**
     * type : 0
     * coin : 1000
     * face : i'm face
     * cv : {"coin":10875.000}
     * nickname : i'm nickname
     * sex : 0
     */

    public int type;
    /**
     * coin in the sample is a decimal, but these fields are ints, so any fraction is lost.
     */
    public int    coin;
    public String face;
    public CvEntity cv;
    public String nickname;
    public int sex;


    public static class CvEntity {
        /**
         * coin : 10875.000
         */

        public int coin;
    }
}
