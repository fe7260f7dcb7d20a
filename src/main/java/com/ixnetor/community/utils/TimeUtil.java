/*
 * Converts seconds to hours with one decimal: whole hours plus leftover minutes rounded up in
 * tenths, with under one leftover minute counting as none.
 */
package com.ixnetor.community.utils;

public class TimeUtil {



    /**
     * 计算小时，保留一位小数  49分钟约保留0.9小时
     */
    public static float secondsToHours(float seconds){
        float mins = (seconds % 3600.0f) / 60.0f;

        float mins2 = (mins < 1.0f)?0.0f:mins;
        double dMin = Math.ceil(mins2 *10/ 60.0f);
        float minf = (float)((int)((float)(dMin/10)*10.0f))/10;
        float smints = (float)(int)(seconds / 3600f) + minf;
        return smints;
    }
}
