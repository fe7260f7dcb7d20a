/*
 * Integer codes that record which page a rank list was opened from; the values 0 to 6 are
 * distinct, and each code names exactly one origin.
 */
package com.ixnetor.community.constant;

public class RankListConstants {
    //从首页
    public static final int ORIGIN_PAGE_RICH = 0;
    //在线列表
    public static final int ORIGIN_PAGE_ONLINE = 1;
    //斋内
    public static final int ORIGIN_PAGE_WATCH_LIVE = 2;
    //人气榜
    public static final int ORIGIN_PAGE_POPULARITY = 3;
    //他人主页  人气榜
    public static final int ORIGIN_PAGE_POPULARITY_HOMEPAGE = 4;
    //他人主页  财富榜
    public static final int ORIGIN_PAGE_RICH_HOMEPAGE = 5;
    //粉丝榜  他人主页
    public static final int ORIGIN_PAGE_FANS_HOMEPAGE = 6;
}
