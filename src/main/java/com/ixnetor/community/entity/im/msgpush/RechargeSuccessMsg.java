/*
 * Recharge result with a double diamond total and an int cv.diamond.
 */
package com.ixnetor.community.entity.im.msgpush;

public class RechargeSuccessMsg {

    public double diamond;
    public CvEntity cv;

    public static class CvEntity {

        public int diamond;
    }

}
