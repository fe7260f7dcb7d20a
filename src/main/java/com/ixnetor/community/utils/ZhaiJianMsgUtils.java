/*
 * Message display helpers: a system-message check and random picks from fixed hex color lists.
 */
package com.ixnetor.community.utils;

import java.util.Random;

public class ZhaiJianMsgUtils {

    /**
     * Returns false for every type, so no message counts as a system message.
     */
    public static boolean isSystemMsg(int type) {
        return false;
    }

    /**
     * Each call picks one of the six background colors with equal chance.
     */
    public static String getRandomHeadBgColor() {
        String[] colorArray = {"#eee1fb", "#fae1e4", "#dbdcfb", "#fbedbd", "#e0f0d1", "#d9eafb"};
        Random random = new Random();
        return colorArray[random.nextInt(colorArray.length)];
    }

    /**
     * Picks one of the five label colors with equal chance.
     */
    public static String getRandomAcqLableColor(){
        String[] colorArray = {"#9d9df0", "#f2c863", "#75c5f3", "#b5db6b","#90cc8888"};
        Random random = new Random();
        return colorArray[random.nextInt(colorArray.length)];
    }
}
