/*
 * Builds asset-relative paths for gift effect images, all rooted at GIFT_EFFECT_DIR. Directory
 * getters return a prefix, and frame getters extend it with a file name and an index. The cupid,
 * glass shoes, rings and pig directory getters end with a separator. The lobster ones do not, so
 * the lobster frame getters insert one themselves before each next segment.
 */
package com.ixnetor.community.ui.view.giftanimation;

import java.io.File;

/**
 * 礼物路径
 */

public class GiftResourcePaths {
    /**
     * The trailing separator lets callers append a folder or file name directly to this prefix.
     */
    public static final String GIFT_EFFECT_DIR = "gift_effect" + File.separator;

    public static String getCupidDir() {
        return GIFT_EFFECT_DIR + "cupid" + File.separator;
    }

    public static String getGlassShoesDir() {
        return GIFT_EFFECT_DIR + "glass_shoes" + File.separator;
    }

    public static String getGiftStarIcon() {
        // 星星图标
        return GIFT_EFFECT_DIR + "icon_gift_star.png";
    }

    public static String getRingsDir() {
        return GIFT_EFFECT_DIR + "rings" + File.separator;
    }


    /*
    猪礼物特效路径
	gift_effect/pig/
	龙虾礼物特效路径
	gift_effect/lobster
     */

    public static String getPigDir() {
        return GIFT_EFFECT_DIR + "pig" + File.separator;
    }

    /**
     * Has no trailing separator, and each lobster getter below adds File.separator before its next
     * segment; appending a file name straight to this result would join the two with no separator.
     */
    public static String getLobsterDir() {
        return GIFT_EFFECT_DIR + "lobster";
    }

    public static String getLobsterDownDir() {
        return getLobsterDir() + File.separator + "down";
    }

    public static String getLobsterClawMoveDir() {
        return getLobsterDir() + File.separator + "claw_move";
    }

    public static String getLobsterFlashDir() {
        return getLobsterDir() + File.separator + "flash";
    }

    //	  gift_effect/lobster/down/icon_lobster_down_${index}.png
    public static String getLobsterDownIcon(int index) {

        // The index is appended as is, with no zero padding: index 3 gives
        // gift_effect/lobster/down/icon_lobster_down_3.png and index 12 gives
        // icon_lobster_down_12.png.
        return getLobsterDownDir() + File.separator + "icon_lobster_down_" + index + ".png";
    }

    //	  gift_effect/lobster/claw_move/icon_lobster_claw_move_${index}.png
    public static String getLobsterClawMoveIcon(int index) {

        return getLobsterClawMoveDir() + File.separator + "icon_lobster_claw_move_" + index + ".png";
    }

    //	  gift_effect/lobster/flash/icon_lobster_hight_light_${index}.png
    public static String getLobsterHighlightIcon(int index) {

        return getLobsterFlashDir() + File.separator + "icon_lobster_hight_light_" + index + ".png";
    }

    //  gift_effect/pig/fire/icon_gift_pig_fire${index}.png
    public static String getPigFireIcon(int index) {
        // getPigDir already ends with a separator, so none is added before fire, and the index
        // follows the prefix with no underscore: index 2 gives
        // gift_effect/pig/fire/icon_gift_pig_fire2.png.
        return getPigDir() + "fire" + File.separator + "icon_gift_pig_fire" + index + ".png";
    }

    // gift_effect/pig/bright_shader/icon_gift_pig_bright_shader${index}.png
    public static String getPigBrightShaderIcon(int index) {
        return getPigDir() + "bright_shader" + File.separator + "icon_gift_pig_bright_shader" + index + ".png";
    }

    //	 gift_effect/pig/green/icon_gift_pig_cai${index}.png
    public static String getPigGreenIcon(int index) {
        return getPigDir() + "green" + File.separator + "icon_gift_pig_cai" + index + ".png";
    }

    //	 gift_effect/pig/bean/icon_gift_pig_bean${index}.png
    public static String getPigBeanIcon(int index) {
        return getPigDir() + "bean" + File.separator + "icon_gift_pig_bean" + index + ".png";
    }
}
