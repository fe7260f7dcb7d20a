/*
 * Builds each server address the app calls as a string constant made of the API host plus a fixed
 * path. All fields are static finals that are computed once, in textual order, when the class is
 * first initialized. The host returned at that moment is kept by every address for the rest of the
 * process. ReportRequest reads URL_DEVICE_INFO from here, and BIND_PHONE_BASE_URL is the one
 * address that already ends in a query separator.
 */
package com.ixnetor.community.net;

import com.ixnetor.community.YzApplication;

/**
 * Addresses of the ApiRequests calls and web pages: YzApplication.getApiHost() (read once, when
 * this class loads) plus a path. The accounts.* hosts are written out where they are used.
 */
public class AppConfig {
    /**
     * Must stay above every field that uses it, because static initializers run top to bottom. A
     * field placed earlier would see HOST as null, and Java string concatenation would start that
     * address with "null". The same happens if getApiHost() returns null at load time, giving
     * "null/sync/userinfo.html". HOST is not a compile-time constant, so none of these fields are
     * inlined into other classes, and reading any of them runs this class's initialization.
     */
    private static final String HOST = YzApplication.getApiHost();

    public static final String URL_SYNC_ME = HOST + "/sync/userinfo.html";
    public static final String URL_SYNC_OTHERS = HOST + "/sync/otheruser.html";
    public static final String URL_BECOME_ANCHOR = HOST + "/friend/sendsms.html";
    public static final String URL_BECOME_ANCHOR_STATUS = HOST + "/friend/upsms.html";
    public static final String URL_REPLY_FRIEND_APPLY = HOST + "/friend/add.html";
    public static final String URL_REMOVE_FRIEND = HOST + "/friend/apply.html";
    /**
     * URL_CHANGE_MARK_NAME further down holds this same address as a separate constant. Editing
     * the path here leaves that one on the old path, so change both together.
     */
    public static final String URL_CHANGE_FRIEND_MARK_NAME = HOST + "/friend/upmark.html";
    public static final String URL_UPLOAD_LIVE_LOG = HOST + "/upload/livelog.html";
    public static final String URL_LIVE_EXIT = HOST + "/live/exit.html";
    /**
     * This path, the three /stat/ paths and URL_THIRD_LOGIN below have no .html suffix, unlike
     * most paths here. Each string is used exactly as written, so a new or edited path must copy
     * the server's form character for character.
     */
    public static final String URL_VERSION_UPDATE = HOST + "/update/yz";
    public static final String URL_SETTINGS = HOST + "/friend/set.html";
    public static final String URL_NEW_FRIENDS = HOST + "/sync/friends.html";
    public static final String URL_UPLOAD_RATE = HOST + "/stat/rate";
    public static final String URL_UPLOAD_MODE = HOST + "/stat/share";
    /**
     * ReportRequest.getUrl() returns this address, and its getParams() gives an empty
     * RequestParams. For an empty RequestParams, buildUrl returns the address unchanged, with no
     * '?' added.
     */
    public static final String URL_DEVICE_INFO = HOST + "/stat/log";
    public static final String URL_THIRD_LOGIN = HOST + "/qq/login";
    public static final String URL_PLATFORM_LOGIN = HOST + "/user/login.html";
    public static final String URL_LOGOUT = HOST + "/user/logout.html";
    public static final String URL_PLATFORM_REGISTER = HOST + "/user/reg.html";
    public static final String URL_THIRD_REGISTER = HOST + "/qq/reg.html";
    public static final String URL_CHECK_THIRD_ACCOUNT_BIND = HOST + "/qq/checkbind.html";
    public static final String URL_THIRD_ACCOUNT_BIND = HOST + "/qq/bindinfo.html";
    public static final String URL_CHANGE_PASSWORD = HOST + "/setting/updatecode.html";
    public static final String URL_CITY_ADDRESS = HOST + "/camp/getAddress.html";
    public static final String URL_CHECK_PHONE = HOST + "/user/invcheck.html";
    public static final String URL_SEARCH = HOST + "/user/search.html";
    public static final String URL_UPLOAD_CONTACTS = HOST + "/sync/contacts.html";
    public static final String URL_SYNC_CONTACTS = HOST + "/friend/contacts.html";
    public static final String URL_SEARCH_ADD_FRIEND = HOST + "/friend/search.html";
    public static final String URL_CHANGE_FRIEND_GROUP = HOST + "/friend/upgroup.html";
    public static final String URL_CREATE_LIVE = HOST + "/live/create.html";
    public static final String URL_LIVE_STREAMING = HOST + "/live/streaming.html";
    public static final String URL_ACQUIRE_COIN_TASK = HOST + "/task/info.html";
    public static final String URL_ROOM_INFO = HOST + "/room/follow.html";
    public static final String URL_ROOM_CORE_DATA = HOST + "/room/unfollow.html";
    public static final String URL_TASK_AWARD = HOST + "/task/prize.html";
    public static final String URL_UPLOAD_LIVE_IMAGE = HOST + "/upload/img.html";
    public static final String URL_UPLOAD_VOICE = HOST + "/upload/voice.html";
    public static final String URL_REMOVE_FROM_MIC = HOST + "/room/invite.html";
    public static final String URL_REPORT = HOST + "/bar/barexpose.html";
    public static final String URL_ZHAI_MEMBERS = HOST + "/camp/getCampUserList.html";
    public static final String URL_ROOM_MEMBERS = HOST + "/bar/getBarUserList.html";
    /**
     * This run of six /setting/ addresses covers recharge, gift, motoring, expression and gift
     * count, and ends with URL_HOT_DATA_CHECKING at /setting/settingupdate.html. URL_PUSH_SETTING
     * further down also sits under /setting/ but is outside this run.
     */
    public static final String URL_RECHARGE_HOT_DATA = HOST + "/setting/recharge.html";
    public static final String URL_GIFT_HOT_DATA = HOST + "/setting/gift.html";
    public static final String URL_ZUOJIA_HOT_DATA = HOST + "/setting/motoring.html";
    public static final String URL_EXPRESSION_HOT_DATA = HOST + "/setting/expression.html";
    public static final String URL_GIFT_COUNT_HOT_DATA = HOST + "/setting/giftcount.html";
    public static final String URL_HOT_DATA_CHECKING = HOST + "/setting/settingupdate.html";
    public static final String URL_APPLY_JOIN_BAR = HOST + "/bar/applyJoinBar.html";
    public static final String URL_INVITE_FRIEND_AWARD_INFO = HOST + "/user/award/getdata.html";
    public static final String URL_USER_CONFIG = HOST + "/user/config.html";
    public static final String URL_INVITE_AWARD = HOST + "/user/award/getprize.html";
    public static final String URL_REPAY_FRIEND = HOST + "/user/award/aklduser.html";
    public static final String URL_ROOM_RECRUIT = HOST + "/bar/newUserBarList.html";
    public static final String URL_IM_IP_AND_PORT = HOST + "/sync/scoket.html";
    public static final String URL_EDIT_INFO = HOST + "/user/upuserinfo.html";
    public static final String URL_CHANGE_NICKNAME = HOST + "/user/nickname.html";
    public static final String URL_CHANGE_SEX = HOST + "/user/sex.html";
    public static final String URL_SCHOOLS = HOST + "/school/search.html";
    public static final String URL_UPLOAD_FACE = HOST + "/upload/face.html";
    /**
     * Resolves to exactly the same string as URL_CHANGE_FRIEND_MARK_NAME, so either constant
     * reaches /friend/upmark.html on the current host.
     */
    public static final String URL_CHANGE_MARK_NAME = HOST + "/friend/upmark.html";
    public static final String URL_MY_ZONE = HOST + "/zone/own.html";
    public static final String URL_OTHER_ZONE = HOST + "/zone/other.html";
    public static final String URL_PRAISE_LIST = HOST + "/zone/praiselist.html";
    public static final String URL_UPLOAD_ZONE_PICTURES = HOST + "/zone/upload/img.html";
    public static final String URL_LEAVE_MIC = HOST + "/room/leavemic.html";
    public static final String URL_SEND_GIFT_LIST = HOST + "/gift/sendlist.html";
    public static final String URL_GIFT_SELL_LIST = HOST + "/gift/getusergift.html";
    public static final String URL_GIFT_SELL = HOST + "/gift/sell.html";
    public static final String URL_ZONE_GIFT_LIST = HOST + "/zone/giftlist.html";
    public static final String URL_MUTE = HOST + "/zone/setting/img/face.html";
    public static final String URL_KICK_OUT = HOST + "/zone/delete/img.html";
    public static final String URL_DEFRIEND = HOST + "/friend/black.html";
    public static final String URL_CANCEL_DEFRIEND = HOST + "/friend/cancel/black.html";
    /**
     * The two /share/ addresses are separate from URL_SHARE_INFO, which lives under /task/ with
     * the other task calls (info, prize, list, accept, submit).
     */
    public static final String URL_ACQUIRE_SHARE_TASK = HOST + "/share/getlist.html";
    public static final String URL_SHARE_CALLBACK = HOST + "/share/getaward.html";
    public static final String URL_DEFRIEND_LIST = HOST + "/friend/getblacklist.html";
    public static final String URL_REPAY_FRIEND_INFO = HOST + "/user/award/repayinfo.html";
    public static final String URL_ROOM_MESSAGES = HOST + "/room/messages.html";
    /**
     * The sendbonus, getbonusinfo and getbonus calls share the /gift/ prefix with gift sending,
     * selling and news. Only the last path segment tells them apart.
     */
    public static final String URL_SEND_HONGBAO = HOST + "/gift/sendbonus.html";
    public static final String URL_SEND_GIFT = HOST + "/gift/send.html";
    public static final String URL_HONGBAO_DETAIL = HOST + "/gift/getbonusinfo.html";
    public static final String URL_GRAB_HONGBAO = HOST + "/gift/getbonus.html";
    public static final String URL_HOME_PAGE_HOUSES = HOST + "/room/home.html";
    public static final String URL_MY_CARE_LIST = HOST + "/room/mycare.html";
    public static final String URL_USER_CARE_LIST = HOST + "/room/usercare.html";
    public static final String URL_HOUSE_USER_INFO = HOST + "/room/userinfo.html";
    public static final String URL_TASKS = HOST + "/task/list.html";
    public static final String URL_SHARE_INFO = HOST + "/task/share.html";
    public static final String URL_ACCEPT_TASK = HOST + "/task/accept.html";
    public static final String URL_SUBMIT_TASK = HOST + "/task/submit.html";
    public static final String URL_GIFT_NEWS = HOST + "/gift/news.html";
    public static final String URL_FRIEND_APPLY_LIST = HOST + "/friend/applylist.html";
    public static final String URL_NEW_FRIEND_APPLIES = HOST + "/friend/newapply.html";
    public static final String URL_EXCHANGE_DIAMOND = HOST + "/user/exchange.html";
    /**
     * Rank addresses all sit under /rank/ but are spread over several runs of this class.
     * URL_PAGED_WEEK_STAR_RANK further down is its own path, not this path with paging parameters.
     */
    public static final String URL_WEEK_STAR_RANK = HOST + "/rank/weekstar.html";
    public static final String URL_TOPIC_RANK = HOST + "/rank/topic.html";
    public static final String URL_CHARM_ANCHOR_DAY_RANK = HOST + "/rank/charmday.html";
    public static final String URL_WEEK_THREE_STAR_RANK = HOST + "/rank/weekthreestar.html";
    public static final String URL_TAKE_OVER_RANK = HOST + "/rank/takeover.html";
    public static final String URL_CHARM_THEATER_ANCHOR_RANK = HOST + "/rank/charmtheater.html";
    public static final String URL_GAME_WEEK_RANK = HOST + "/rank/gameweek.html";
    public static final String URL_WEEK_FANS_RANK = HOST + "/rank/weekfans.html";
    public static final String URL_RICH_RANK = HOST + "/rank/rich.html";
    public static final String URL_DAY_THREE_STAR_VIP_RANK = HOST + "/rank/daythreestarvip.html";
    public static final String URL_FANS_LIST = HOST + "/zone/fans.html";
    public static final String URL_HOT_HOUSES = HOST + "/room/care.html";
    public static final String URL_LOOP_BROADCAST = HOST + "/room/broadcast.html";
    public static final String URL_WARNING_RANK = HOST + "/rank/warning.html";
    public static final String URL_PUSH_SETTING = HOST + "/setting/push.html";
    public static final String URL_ROOM_RECOMMEND_ANCHORS = HOST + "/room/recommend.html";
    public static final String URL_ROOM_FAMILY_MEMBERS = HOST + "/room/family.html";
    public static final String URL_PAGED_WEEK_STAR_RANK = HOST + "/rank/pagedweekstar.html";
    public static final String URL_BEAUTY_RICH_RANK = HOST + "/rank/beautyrich.html";
    public static final String URL_ONLINE_LEVEL_RANK = HOST + "/rank/onlinelevel.html";
    public static final String URL_MY_ONLINE_RANK = HOST + "/rank/myonline.html";
    /**
     * The two /anchor/ addresses close the list of form calls, and the three /web/ page addresses
     * follow.
     */
    public static final String URL_RECOMMEND_ANCHOR_LIST = HOST + "/anchor/recommend.html";
    public static final String URL_SUBMIT_USER_LIST = HOST + "/anchor/follow.html";

    public static final String exchangeUrl = HOST + "/web/exchange.html";// 钻石兑换页
    /**
     * Already ends in '?', so callers append RequestParams.toString() directly.
     * RequestParams.buildUrl would add a second '?', giving ".../bindphone.html??uid=...". With
     * uid 7 and token ab, the appended text is "token=ab&uid=7", because RequestParams keeps keys
     * sorted in its TreeMap and "token" sorts before "uid".
     */
    public static final String BIND_PHONE_BASE_URL = HOST + "/web/bindphone.html?";// 绑定手机页，调用方接 uid=..&token=..
    /**
     * Has no trailing '?', unlike BIND_PHONE_BASE_URL, so RequestParams.buildUrl can join
     * parameters here with a single '?'. With no parameters it returns this address unchanged.
     */
    public static final String RICH_LEVEL_URL = HOST + "/web/richlevel.html";// 富豪等级说明页
}
