/*
 * Response model wrapping one CvEntity with two int counts, coin and lolipop. It has only plain
 * getters and setters; cv stays null and both counts stay 0 until set.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class RepayFriendsBean extends BaseResponse {

    private CvEntity cv;

    public void setCv(CvEntity cv) {
        this.cv = cv;
    }

    public CvEntity getCv() {
        return cv;
    }

    public static class CvEntity {
        private int coin;
        private int lolipop;

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setLolipop(int lolipop) {
            this.lolipop = lolipop;
        }

        public int getCoin() {
            return coin;
        }

        public int getLolipop() {
            return lolipop;
        }
    }
}
