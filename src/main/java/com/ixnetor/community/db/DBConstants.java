/*
 * Defines table names, column names and a schema version number as string and int constants, so
 * SQL text and ContentValues keys are built from one shared set of identifiers, as
 * FeedbackDaoHelper does. Fields of an interface are implicitly public static final, so callers
 * read them as DBConstants.X or, by implementing the interface, unqualified. Several constants
 * hold the same column string (uid, md5, set_id, acqid), so the tables that use them name that
 * column identically. Many values do not follow their constant's name, so go by the value when
 * reading a database or writing raw SQL.
 */
package com.ixnetor.community.db;

/**
 * Description : 所有的表名表字段统一定义在这个类中
 */


public interface DBConstants {


	/////////// 以下为几个通用字段，单表的特有字段写在表常量定义中
    /** 主键列 */
    String ID = "_id";
    /**
     * 数据库版本
     */
    int VERSION = 1;
    /**
     * 日期（第几天)
     */
    String COLUMN_DAY = "day";
    /**
     * 动画类型
     */
    String COLUMN_ANIMATION_TYPE = "animation_type";
    /**
     * 资源包版本
     */
    String COLUMN_EDITION = "edition";
    /**
     * 是否为夜间资源包
     */
    String COLUMN_NIGHT = "night";
    /**
     * These shared columns have plain lowercase values made only of letters and underscores, so
     * they can be spliced into SQL text as bare identifiers.
     */
    String COLUMN_NATURE = "nature";
    String COLUMN_RATID = "ratid";
    /**
     * 资源包名字
     */
    String COLUMN_RANAME = "raname";
    String COLUMN_RAPID = "rapid";
    String COLUMN_RAID = "raid";
    /**
     * COLUMN_SOURCE_PACK_MD5 further down is also md5, and so is COLUMN_MD5, so source-pack and
     * download rows keep the checksum under one column name.
     */
    String COLUMN_RESFILE = "resfile";
    /**
     * 资源包下载地址
     */
    String COLUMN_DOWNURL = "downurl";
    /**
     * HTTP缓存的url键
     */
    String COLUMN_HTTP_URL_KEY = "http_url_key";
    /**
     * HTTP请求时间
     */
    String COLUMN_HTTP_TIME = "http_time";
    /**
     * HTTP返回的Json数据
     */
    String COLUMN_HTTP_JSON_DATA = "http_json_data";
    /**
     * 资源包动画是否下载完成
     */
    String COLUMN_ISDOWNLOAD = "isdownload";
    /**
     * 资源包名字
     */
    String COLUMN_SOURCE_PACK_RNAME = "rname";
    /**
     * 资源包rid
     */
    String COLUMN_SOURCE_PACK_RID = "rid";
    /**
     * 资源包下载地址
     */
    String COLUMN_SOURCE_PACK_URL = "urlKey";
    /**
     * 资源包md5
     */
    String COLUMN_SOURCE_PACK_MD5 = "md5";
    /**
     * 资源包版本
     */
    String COLUMN_SOURCE_PACK_VERSION = "version";
    /**
     * 角色ID
     */
    String COLUMN_ROLE_ID = "role_rid";
    /**
     * 角色出现的位置
     */
    String COLUMN_LOCATION = "role_loaction";
    /**
     * 角色json数据
     */
    String COLUMN_ROLE_PLIST = "role_plist";
    /**
     * 角色纹理贴图
     */
    String COLUMN_ROLE_PNG = "role_png";
    /**
     * 动画数量
     */
    String COLUMN_ACTION_RES = "action_res";


    /**
     * The three role tables differ in prefix: only ROLE_ACTION_TABLE's value starts with yz_, so
     * search by the exact value, not by the constant's name.
     */
    String ROLE_SOURCE_PACK_TABLE_NAME = "role_source_pack_table";
    String ANIMATION_ROLE_INFO_TABLE = "animation_role_info_table";
    String ROLE_ACTION_TABLE = "yz_role_animations_action_table";
    /**
     * Unlike every other table name here, these two values end with an underscore, so on their own
     * they read as name prefixes rather than complete table names.
     */
    String SINGLE_MESSAGE_RECORDE_TABLE_NAME = "yz_single_message_table_";
    String GROUP_MESSAGE_RECORDE_TABLE_NAME = "yz_group_message_table_";
    /**
     * 发送消息的缓存表
     */
    String TABLE_MESSAGES_QUEUE = "messages_queue_table";


    /**
     * 表名（HTTP接口请求结果缓存）
     */
    String TABLE_HTTP_CACHE = "http_cache";
    /**
     * 文件下载MD5
     */
    String COLUMN_MD5 = "md5";
    /**
     * The yz_msg table's columns all carry the yz_msg_ prefix, so none of them collides with the
     * generic msg_time and msg_type columns defined further down.
     */
    String TABLE_YZ_MSG = "yz_msg_table";
    String COLUMN_YZ_MSG_INFO = "yz_msg_info";            // 具体json
    String COLUMN_YZ_MSG_TITLE = "yz_msg_title";
    String COLUMN_YZ_MSG_SUB_TITLE = "yz_msg_sub_title";
    String COLUMN_YZ_MSG_CONTENT = "yz_msg_content";
    String COLUMN_YZ_MSG_TIME = "yz_msg_time";
    String COLUMN_YZ_MSG_TYPE = "yz_msg_type";
    String COLUMN_YZ_MSG_IMG = "yz_msg_img";
    String COLUMN_YZ_MSG_URL = "yz_msg_url";

    /**
     * 用户信息
     */
    String TABLE_USER_INFO = "user_info";
    /**
     * The value is the bare string uid, the same one used by the set-friends, acq-friends,
     * friends, msg-queue and friend-config tables, so all of them keep user ids under one column
     * name.
     */
    String COLUMN_USER_INFO_UID = "uid";
    String COLUMN_USER_INFO_NAME = "user_info_name";
    String COLUMN_USER_INFO_COMMENT = "user_info_comment";
    String COLUMN_USER_INFO_SEX = "user_info_sex";
    String COLUMN_USER_INFO_AGE = "user_info_age";
    String COLUMN_USER_INFO_CONSTELLATION = "user_info_constellation";
    String COLUMN_USER_INFO_BIRTHDAY = "user_info_birthday";
    String COLUMN_USER_INFO_MOOD = "user_info_mood";
    String COLUMN_USER_INFO_FACE_IMG = "user_info_face_img";
    /**
     * The user_info mobile column is stored as friend_mobile, not with the user_info_ prefix the
     * other columns of this table share.
     */
    String COLUMN_USER_INFO_MOBILE = "friend_mobile";


    /* 朋友圈 start */
    /**
     * 记录朋友
     */
    String TABLE_FRIENDS_OF_ZHAIYOU = "friends_of_zhaiyou_table";
    /**
     * 朋友uid
     */
    String COLUMN_FRIENDS_OF_ZHAIYOU_UID = "friends_of_zhaiyou_uid";
    /**
     * 朋友昵称
     */
    String COLUMN_FRIENDS_OF_ZHAIYOU_NICK_NAME = "friends_of_zhaiyou_nickName";
    /**
     * 时间
     */
    String COLUMN_FRIENDS_OF_ZHAIYOU_TIME = "friends_of_zhaiyou_time";
    /**
     * 头像
     */
    String COLUMN_FRIENDS_OF_ZHAIYOU_FACE = "friends_of_zhaiyou_face";
    /**
     * 性别
     */
    String COLUMN_FRIENDS_OF_ZHAIYOU_SEX = "friends_of_zhaiyou_sex";
    /**
     * 记录中间的人
     */
    String COLUMN_FRIENDS_OF_ZHAIYOU_MIDDLE_MAN = "friends_of_zhaiyou_from";
    /* 朋友圈 end */


    /* 设置朋友圈start */

    /**
     * 记录设置的title
     */
    String TABLE_SET = "set_table";
    /**
     * 设置ID
     */
    String COLUMN_SET_ID = "set_id";
    /**
     * 设置名字
     */
    String COLUMN_SET_NAME = "set_name";
    /**
     * 设置总数量
     */
    String COLUMN_SET_CAPACITY = "set_capacity";
    /**
     * 记录设置朋友
     */
    String TABLE_SET_FRIENDS = "set_friends_table";
    /**
     * 朋友uid
     */
    String COLUMN_SET_FRIENDS_UID = "uid";
    /**
     * 设置ID
     */
    String COLUMN_SET_FRIENDS_ID = "set_id";
    /* 设置朋友圈end */


    String TABLE_ACQ = "acq_table";
    /**
     * COLUMN_ACQ_ID and COLUMN_ACQ_FRIENDS_ACQ_ID are both acqid, so acq_table and
     * acq_friends_table name the group id identically, just as the set and set-friends tables
     * share set_id.
     */
    String COLUMN_ACQ_ID = "acqid";
    String COLUMN_ACQ_NAME = "acqname";
    String COLUMN_ACQ_FRIENDS_UID = "uid";
    String COLUMN_ACQ_FRIENDS_ACQ_ID = "acqid";
    String TABLE_ACQ_FRIENDS = "acq_friends_table";

    //好友表
    String TABLE_FRIENDS = "friends_table";
    String COLUMN_FRIEND_UID = "uid";
    /**
     * Despite its generic constant name, COLUMN_NAME holds friend_name, the name column grouped
     * with the friends table.
     */
    String COLUMN_NAME = "friend_name";
    /**
     * 好友备注名
     */
    String COLUMN_FRIEND_REMARK_NAME = "friend_remark_name";
    /**
     * The constant says chat day, but the stored column is friend_touch_day.
     */
    String COLUMN_FRIEND_CHAT_DAY = "friend_touch_day";

    /**
     * These status, raillery and chat columns have no table constant beside them; from_uid and
     * to_uid are separate columns from chat_to_uid below.
     */
    String COLUMN_SEND_STATUS = "send_status";
    String COLUMN_RAILLERY_TO_SEAT = "raillery_toseat";
    String COLUMN_RAILLERY_TOUID = "raillery_touid";
    String COLUMN_RAILLERY_FOR_SEAT = "raillery_forseat";
    String COLUMN_FROM_UID = "from_uid";
    String COLUNM_TO_UID = "to_uid";
    String COLUMN_CHAT_MSG_ID = "chat_msgid";
    String COLUMN_CHAT_STATUS = "chat_status";
    String COLUMN_CHAT_TIME = "chat_time";
    String COLUMN_CHAT_PACKET = "chat_packet";
    String COLUMN_CHAT_TO_UID = "chat_to_uid";


    // message 存储
    String COLUMN_MSG_ID = "msgid";
    /**
     * The message storage columns use short msg_ and plain names such as json, distinct from the
     * msg_queue_ columns of msg_queue_table.
     */
    String COLUMN_MESSAGE_JSON = "json";
    String COLUMN_MSG_TIME = "msg_time";
    String COLUMN_MSG_TYPE = "msg_type";
    String COLUMN_TIME_STATE = "time_state";
    String COLUMN_READ_STATUS = "read_status";


    // ---------------------手机通讯录表 start ---------------------//
    String TABLE_PHONE_CONTACT = "phone_contact";
    /**
     * The phone contact columns carry a yz_column_ prefix that the table name phone_contact lacks,
     * and the number column is plain yz_column_phone.
     */
    String COLUMN_PHONE_NAME = "yz_column_phone_name";
    String COLUMN_PHONE_NUMBER = "yz_column_phone";
    String COLUMN_PHONE_CONTACT_ID = "yz_column_phone_id";

    // ---------------------手机通讯录表 end ---------------------//


    //---------------------------寨友消息推送 start --------------------------//

    String TABLE_MSG_QUEUE = "msg_queue_table";
    /**
     * msg_queue_table is a different table from messages_queue_table (TABLE_MESSAGES_QUEUE); the
     * names differ only slightly, so use the constant, not a typed literal.
     */
    String COLUMN_MSG_QUEUE_PACKET = "msg_queue_packet";
    String COLUMN_MSG_QUEUE_CID = "msg_queue_cid";
    String COLUMN_MSG_QUEUE_MSG_ID = "msg_queue_msgid";
    String COLUMN_MSG_QUEUE_STATUS = "msg_queue_status";
    String COLUMN_MSG_QUEUE_TIME = "msg_queue_time";
    /**
     * Only the queue's user id column drops the msg_queue_ prefix and uses the shared uid.
     */
    String COLUMN_MSG_QUEUE_UID = "uid";

    String TABLE_RECENT = "recent_table";
    /**
     * The target id is stored as recent_uid, and recent_chatType has an uppercase letter; SQLite
     * matches column names case-insensitively, so either case works in SQL.
     */
    String COLUMN_RECENT_TARGET_ID = "recent_uid";
    String COLUMN_RECENT_CHAT_TYPE = "recent_chatType";

    String COLUMN_RECENT_CONTENT = "recent_content";

    String COLUMN_RECENT_TIME = "recent_time";
    String COLUMN_RECENT_UNREAD_COUNT = "recent_unread_count";
    String COLUMN_RECENT_JSON = "recent_json";
    String COLUMN_RECENT_IMG_TYPE = "recent_img_type";
    String COLUMN_RECENT_TOP_PRIMARY = "recent_top_primary";

    /**
     * The new-friend table repeats profile fields such as nick name, sex, face, constellation and
     * age under its own new_friend_ prefix instead of reusing the user_info column names.
     */
    String TABLE_NEW_FRIEND = "new_friend_table";
    String COLUMN_NEW_FRIEND_UID = "new_friend_uid";
    String COLUMN_NEW_FRIEND_NICK_NAME = "new_friend_nick_name";
    String COLUMN_NEW_FRIEND_SEX = "new_friend_sex";
    String COLUMN_NEW_FRIEND_TIME = "new_friend_time";
    String COLUMN_NEW_FRIEND_FACE = "new_friend_face";
    String COLUMN_NEW_FRIEND_CONSTELLATION = "new_friend_constellation";
    String COLUMN_NEW_FRIEND_AGE = "new_friend_age";
    String COLUMN_NEW_FRIEND_CONTENT = "new_friend_content";

    /**
     * Beyond the profile fields, this table also keeps an rid, a from column and an is_apply
     * column, all prefixed may_known_person_.
     */
    String TABLE_MAY_KNOWN_PERSON = "may_known_person_table";
    String COLUMN_MAY_KNOWN_PERSON_UID = "may_known_person_uid";
    String COLUMN_MAY_KNOWN_PERSON_RID = "may_known_person_rid";
    String COLUMN_MAY_KNOWN_PERSON_NICK_NAME = "may_known_person_nick_name";
    String COLUMN_MAY_KNOWN_PERSON_FROM = "may_known_person_from";
    String COLUMN_MAY_KNOWN_PERSON_SEX = "may_known_person_sex";
    String COLUMN_MAY_KNOWN_PERSON_FACE = "may_known_person_face";
    String COLUMN_MAY_KNOWN_PERSON_IS_APPLY = "may_known_person_is_apply";

    String TABLE_FRIEND_CONFIG = "friend_config_table";
    /**
     * friend_config_table keys rows by the shared uid column; THEME_START_TIME is stored as
     * friend_config_start_time, without the word theme.
     */
    String COLUMN_FRIEND_CONFIG_UID = "uid";
    String COLUMN_FRIEND_CONFIG_THEME = "friend_config_theme";
    String COLUMN_FRIEND_CONFIG_THEME_START_TIME = "friend_config_start_time";
    String COLUMN_FRIEND_CONFIG_BACKGROUND = "friend_config_background";

    String COLUMN_FRIEND_CONFIG_BACKGROUND_COLOR = "friend_config_background_color";
    String COLUMN_FRIEND_CONFIG_DRAFT = "friend_config_draft";

    String TABLE_FRIEND_APPLICATION = "friend_application_table";
    String COLUMN_FRIEND_APPLICATION_UID = "friend_application_uid";
    String COLUMN_FRIEND_APPLICATION_SET_ID = "friend_application_set_id";
    String COLUMN_FRIEND_APPLICATION_NAME = "friend_application_name";
    String COLUMN_FRIEND_APPLICATION_AGE = "friend_application_age";
    String COLUMN_FRIEND_APPLICATION_CONSTELLATION = "friend_application_constellation";
    String COLUMN_FRIEND_APPLICATION_FACE_IMG = "friend_application_face_img";
    String COLUMN_FRIEND_APPLICATION_SEX = "friend_application_sex";
    String COLUMN_FRIEND_APPLICATION_REASON = "friend_application_reason";
    String COLUMN_FRIEND_APPLICATION_PHONE = "friend_application_phone";
    String COLUMN_FRIEND_APPLICATION_TYPE = "friend_application_type";
    String COLUMN_FRIEND_APPLICATION_TIME = "friend_application_time";
    String COLUMN_FRIEND_APPLICATION_READ_STATE = "friend_application_read_state";

    String COLUMN_FRIEND_APPLICATION_ACCESS_STATE = "friend_application_access_state";
    /**
     * APPLAY_WAY's value is friend_application_apply_way, and IS_DEADLINE is stored as
     * friend_application_deadline, so SQL must use these values, not names derived from the
     * constants.
     */
    String COLUMN_FRIEND_APPLICATION_APPLAY_WAY = "friend_application_apply_way";
    String COLUMN_FRIEND_APPLICATION_IS_DEADLINE = "friend_application_deadline";

    //---------------------------寨友消息推送 end --------------------------//


    //---------------------------寨吧占座榜单次表,查询占座寨友 start --------------------------//

    String TABLE_ZHAIBAR_USER = "zhaibar_user_table";
    /**
     * The values mix two prefixes: bar id, uid, sex and post use zhaibar_user_, the rest
     * zhaibar_member_, though every constant is named ZHAIBAR_MEMBER.
     */
    String COLUMN_ZHAIBAR_MEMBER_BAR_ID = "zhaibar_user_barid";
    String COLUMN_ZHAIBAR_MEMBER_BAR_NAME = "zhaibar_member_barname";
    String COLUMN_ZHAIBAR_MEMBER_UID = "zhaibar_user_uid";
    String COLUMN_ZHAIBAR_MEMBER_NICK_NAME = "zhaibar_member_nickname";
    String COLUMN_ZHAIBAR_MEMBER_AGE = "zhaibar_member_age";
    String COLUMN_ZHAIBAR_MEMBER_CONSTELLATION = "zhaibar_member_constellation";
    String COLUMN_ZHAIBAR_MEMBER_FACE_IMG = "zhaibar_member_faceimg";
    String COLUMN_ZHAIBAR_MEMBER_SEX = "zhaibar_user_sex";
    String COLUMN_ZHAIBAR_MEMBER_POST = "zhaibar_user_post";
    String COLUMN_ZHAIBAR_MEMBER_ACTIVITY = "zhaibar_member_activity";
    String COLUMN_ZHAIBAR_MEMBER_LEVEL = "zhaibar_member_level";

    //---------------------------寨吧占座榜单次表,查询占座寨友 end --------------------------//

    //---------------------------寨吧列表 start --------------------------//

    String TABLE_ZHAIBAR = "zhaibar_table";
    String COLUMN_ZHAIBAR_BAR_ID = "zhaibar_id";
    String COLUMN_ZHAIBAR_BAR_NAME = "zhaibar_name";
    String COLUMN_ZHAIBAR_BAR_BOSS_NAME = "zhaibar_bossname";
    /**
     * zhaibar_user_count belongs to zhaibar_table, so it does not clash with the zhaibar_user_
     * columns, which live in zhaibar_user_table.
     */
    String COLUMN_ZHAIBAR_BAR_USER_COUNT = "zhaibar_user_count";
    String COLUMN_ZHAIBAR_BAR_BAR_DESC = "zhaibar_desc";
    String COLUMN_ZHAIBAR_BAR_HOT = "zhaibar_hot";
    String COLUMN_ZHAIBAR_BAR_FACE_IMG = "zhaibar_faceimg";
    String COLUMN_ZHAIBAR_BAR_TYPE = "zhaibar_type"; // 寨吧类型

    //---------------------------寨吧列表 end --------------------------//

    //---------------------------轻聊意见反馈聊天 start --------------------------//

    String TABLE_USER_FEEDBACK_CHAT_RECORDER = "feedback_chat_recorder_table";
    /**
     * FeedbackDaoHelper writes all five feedback columns on insert and reads them all back when
     * querying, where feedback_time also drives the filter and both sort orders.
     */
    String COLUMN_FEEDBACK_CONTENT = "feedback_content";
    String COLUMN_FEEDBACK_MSG_TYPE = "feedback_msg_type";
    String COLUMN_FEEDBACK_RECEIVE_OR_SEND = "feedback_receive_or_send";
    String COLUMN_FEEDBACK_SOURCE = "feedback_source";
    String COLUMN_FEEDBACK_TIME = "feedback_time";

    //---------------------------轻聊意见反馈聊天 end --------------------------//

    class COLUMN_FRIENDS_OF_ZHAIYOU_sex {}
}
