/*
 * Collects app-wide constant values (ids, URLs, length limits, QR prefixes) and small enums that
 * convert between server integers, enum names and localized labels. Sex reads its labels through
 * YzApplication.appContext, so its resource methods need that context to be set. Lookups treat
 * unknown input in two ways: Sex's from-methods throw IllegalArgumentException, while ZhaiBarPost
 * and BossLevel fall back to a default value.
 */
package com.ixnetor.community.constant;

import android.content.res.Resources;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;

public class CommonConstants {

    public static final String MY_ZHAIYOU_SET_ID = "0";
    public static final String OFFICAL_UID = "1000";
    public static final String DEFAULT_SET_ID = "4";
    public static final String IMAGE_DOWN_URL = "http://api.appsite.example/msg/img/down/";
    public static final int DEFAULT_GIFT_PRICE = 88;
    public static final String PNG_SUFFIX = ".png.yz";
    public static final String JPG_SUFFIX = ".jpg.yz";

    public static final int NICKNAME_LENGTH = 12;// 用户昵称字符长度
    public static final int DECLARATION_LENGTH = 52;// 宣言字符长度
    public static final int ZHAI_OR_ROOM_NAME_LENGTH = 16;// 斋或直播间名称字符长度
    public static final int GROUPNAME_LENGTH = 20;// 分组名称字符长度
    public static final int REASON_LENGTH = 10;// 理由字符长度
    public static final String ROOM_ID = "room_";//直播间
    //添加斋友时每个分组的默认容量
    public static final int DEFAULT_CHOOSE_ZHAIYOU_CAPACITY = 10;


    // 定义App使用到的性别数据类型
    public enum Sex {
        /**
         * The declaration order fixes the numeric codes: girl is ordinal 0 and boy is ordinal 1,
         * so swapping them would change every stored or sent sex value.
         */
        girl, boy;

        /**
         * Returns the ordinal directly, so girl gives 0 and boy gives 1; a null argument throws
         * NullPointerException.
         */
        public static int toInt(Sex sex) {
            return sex.ordinal();
        }

        public static String toString(Sex sex) {
            return sex.toString();
        }

        /**
         * Picks a label from the current locale's resources; the default branch repeats the boy
         * label and cannot be reached with a non-null value, because only two constants exist.
         */
        public static String toResourceString(Sex sex) {
            Resources resources = YzApplication.appContext.getResources();
            switch (sex) {
                case boy:
                    return resources.getString(R.string.sex_boy);
                case girl:
                    return resources.getString(R.string.sex_girl);
                default:
                    return resources.getString(R.string.sex_boy);
            }
        }


        /**
         * This is the inverse of toInt: 1 gives boy, 0 gives girl, and any other value, such as 2
         * or -1, throws.
         */
        public static Sex fromInt(int sex) {
            if (sex == Sex.boy.ordinal()) {
                return Sex.boy;
            } else if (sex == Sex.girl.ordinal()) {
                return Sex.girl;
            } else {
                throw new IllegalArgumentException("sex must be the same with Sex.boy.ordinal() or Sex.girl.ordinal()");
            }
        }

        /**
         * Matches only the exact enum names "boy" or "girl", case-sensitive; a null argument
         * throws NullPointerException before any comparison.
         */
        public static Sex fromString(String sex) {
            if (sex.equals(Sex.boy.toString())) {
                return Sex.boy;
            } else if (sex.equals(Sex.girl.toString())) {
                return Sex.girl;
            } else {
                throw new IllegalArgumentException("sex must be the same with boy.toString() or girl.toString()");
            }
        }

        /**
         * Compares against the labels of the current locale, so a label saved while another
         * language was active does not match and throws.
         */
        public static Sex fromResourceString(String sex) {
            if (sex.equals(YzApplication.appContext.getResources().getString(R.string.sex_boy))) {
                return Sex.boy;
            } else if (sex.equals(YzApplication.appContext.getResources().getString(R.string.sex_girl))) {
                return Sex.girl;
            } else {
                throw new IllegalArgumentException("sex must be the same with {R.string.sex_boy} or {R.string.sex_girl}");
            }
        }
    }

    /**
     * These equal the ordinals of ZhaiBarPost.VISITOR (0) and ZhaiBarPost.BAR_OWNER (3).
     */
    public static final int POST_VISITOR = 0;//贴吧-游客
    public static final int POST_BAR_OWNER = 3;//贴吧-吧主

    /**
     * 寨吧职位，序号即服务端的值：游客 0、成员 1、管理 2、吧主 3；其他值按游客。
     */
    public enum ZhaiBarPost {
        VISITOR, MEMBER, MANAGEMENT, BAR_OWNER;

        public static ZhaiBarPost fromInt(int post) {
            // 0 and every value outside 1..3 go to VISITOR, e.g. 3 gives BAR_OWNER and -1 or 4
            // gives VISITOR.
            return post > 0 && post < values().length ? values()[post] : VISITOR;
        }
    }

    public enum GroupNature {
        NATURE_PUBLIC, NATURE_NEED_APPLY, NATURE_PRIVATE;

        /**
         * Codes start at 1, not 0: NATURE_PUBLIC is 1, NATURE_NEED_APPLY is 2 and NATURE_PRIVATE
         * is 3.
         */
        public static int toInt(GroupNature nature) {
            return nature.ordinal() + 1;
        }
    }

    public static final String QR_IXNETOR = "ixnetor://";
    public static final String QR_ADD_FRIEND = "addfriend/";
    public static final String QR_ADD_GROUP = "addgroup/";

    public enum BossLevel { //boss级别
        BOSS, UNDER_BOSS, SUNDER_BOSS;

        /**
         * BOSS maps to 1, UNDER_BOSS to 2 and SUNDER_BOSS to 3.
         */
        public static int toInt(BossLevel boss) {
            return boss.ordinal() + 1;
        }

        /**
         * Only 1 and 2 are checked explicitly; every other value, including 0 and 99, becomes
         * SUNDER_BOSS.
         */
        public static BossLevel fromInt(int boss) {
            if (boss == toInt(BossLevel.BOSS)) {
                return BossLevel.BOSS;
            }
            if (boss == toInt(BossLevel.UNDER_BOSS)) {
                return BossLevel.UNDER_BOSS;
            }
            return BossLevel.SUNDER_BOSS;
        }
    }

    public static final String APK_DOWNLOAD_URL = "http://www.appsite.example";

    public static final String ZONE_LIKE_NUM = "zone_like_num";// 动态点赞数量

}
