/*
 * Static lookups from a user level to resource ids. There is one icon per level for levels 1 to
 * 30, and one color per level band.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.R;

public class LevelResources
{

    /**
     * Thirty icons in level order, five per tier, indexed by level - 1.
     */
    private static int[] levelIcons = {
    // level1
            R.mipmap.level1_1, R.mipmap.level1_2,
            R.mipmap.level1_3, R.mipmap.level1_4,
            R.mipmap.level1_5,
            // level2
            R.mipmap.level2_1, R.mipmap.level2_2,
            R.mipmap.level2_3, R.mipmap.level2_4,
            R.mipmap.level2_5,
            // level3
            R.mipmap.level3_1, R.mipmap.level3_2,
            R.mipmap.level3_3, R.mipmap.level3_4,
            R.mipmap.level3_5,
            // level4
            R.mipmap.level4_1, R.mipmap.level4_2,
            R.mipmap.level4_3, R.mipmap.level4_4,
            R.mipmap.level4_5,
            // level5
            R.mipmap.level5_1, R.mipmap.level5_2,
            R.mipmap.level5_3, R.mipmap.level5_4,
            R.mipmap.level5_5,
            // level6
            R.mipmap.level6_1, R.mipmap.level6_2,
            R.mipmap.level6_3, R.mipmap.level6_4,
            R.mipmap.level6_5 };

    /**
     * One color per band. The band is picked by the ranges in getLevelColor, not by index
     * arithmetic.
     */
    private static int[] levelColors = {
    // level色值1,2
            R.color.level_color_1,
            // level色值3-7
            R.color.level_color_2,
            // level色值8-12
            R.color.level_color_3,
            // level色值13 -17
            R.color.level_color_4,
            // level色值18 -24
            R.color.level_color_5,
            // level色值25-30
            R.color.level_color_6 };

    private static int[] levelBackgrounds = {
    // level背景
            R.drawable.shape_white_circle,
            // level背景
            R.drawable.shape_green_circle,
            // level背景
            R.drawable.shape_blue_circle,
            // level背景
            R.drawable.shape_red_circle,
            // level背景
            R.drawable.shape_purple_circle,
            // level背景
            R.drawable.shape_orange_circle_level };

    /**
     * 获取等级图标
     */
    public static int getLevelIcon(int level)
    {
        // Levels outside 1..30 fall back to the first icon: level 0 or 31 gives level1_1, while
        // level 7 gives levelIcons[6], which is level2_2.
        return level <= levelIcons.length && level > 0 ? levelIcons[level - 1] : levelIcons[0];
    }

    public static int getLevelColor( int level, boolean isLover )
    {
        // Levels 0 to 2 get black when isLover is set and the first band color otherwise; isLover
        // has no effect on any other level.
        if ( level > -1 && level <= 2 && isLover )
        {
            return R.color.black;
        }
        else if ( level > -1 && level <= 2 )
        {
            return levelColors[0];
        }
        else if ( level > 2 && level <= 7 )
        {
            // For example, level 5 lands here, in the 3 to 7 band.
            return levelColors[1];
        }
        else if ( level > 7 && level <= 12 )
        {
            return levelColors[2];
        }
        else if ( level > 12 && level <= 17 )
        {
            return levelColors[3];
        }
        else if ( level > 17 && level <= 24 )
        {
            return levelColors[4];
        }
        else if ( level > 24 && level <= 30 )
        {
            return levelColors[5];
        }
        // Anything above 30 or below 0 falls through to the last band color, so level -1 or level
        // 40 gets level_color_6.
        return levelColors[5];
    }
}
