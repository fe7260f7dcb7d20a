/*
 * Keeps one shared SQLite connection for the signed-in account and defines that account's schema.
 * getConnection lazily opens a database file named after the current account id plus ".db",
 * falling back to "test.db". It caches the helper and the writable database in static fields that
 * the other static methods read. The first open of a file triggers onCreate, which builds the
 * fixed set of tables. Per-conversation message tables and the role action table are created
 * later, on demand. closeAllDbConnection drops the cached pair, so the next getConnection opens
 * the file for whichever account is then current.
 */
package com.ixnetor.community.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is private, so instances only come from getConnection, which replaces the cached
 * one only after closeAllDbConnection has cleared it.
 */
public class UserDatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Cached writable database; null until the first getConnection and again after
     * closeAllDbConnection.
     */
    private static SQLiteDatabase sld = null;
    /**
     * Helper that owns sld; kept so closeAllDbConnection can close it and reset both fields
     * together.
     */
    private static UserDatabaseOpenHelper helper;

    /**
     * The uid argument is the database file name, already ending in ".db", and the schema version
     * is fixed at 1; SQLiteOpenHelper compares that number with the file's stored version to
     * choose between onCreate and onUpgrade.
     */
    private UserDatabaseOpenHelper(String uid) {
        super(YzApplication.context, uid, null, 1);
    }


    public static synchronized void cleanTableData(String tabName){
        // A null where clause matches every row, so all rows go but the table itself stays; SQLite
        // throws if the table does not exist.
        getConnection().delete(tabName,null,null);
    }

    /**
     * Returns without acting, so callers such as createSingleMessageRecordeTable leave the shared
     * connection open until closeAllDbConnection.
     */
    public static void closeConnection() {
    }

    /**
     * 判断表是否存在
     *
     * @param tabName 表名
     * @return 表是否存在
     */
    public static synchronized boolean tabIsExist(String tabName) {
        boolean result = false;
        // A null name returns false before any connection is opened or query run.
        if (tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // sqlite_master has one row per schema object, so the count is 1 when a table of that
            // name exists and 0 otherwise; the name is bound as a parameter after trimming, e.g. "
            // recent_table " is looked up as recent_table.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =?";
            LogUtils.debug("tabIsExist start: thread -->>"+Thread.currentThread().getName());
            cursor = getConnection().rawQuery(sql, new String[]{tabName.trim()});
            LogUtils.debug("tabIsExist over");
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            // Any failure, including one while opening the connection, is logged and reported as
            // false, so callers cannot tell an error from a missing table.
            LogUtils.debug("tabIsExist exception..");
            e.printStackTrace();
        } finally {
            // The cursor stays null if rawQuery threw, hence the check before closing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static void closeAllDbConnection() {
        // Does nothing unless a helper has been created; the database is closed before its helper,
        // and both statics are cleared so the next getConnection opens a fresh file, possibly
        // under a different account id.
        if (helper != null) {
            if (getConnection() != null) {
                getConnection().close();
            }
            helper.close();
            sld = null;
            helper = null;
        }
    }

    public static SQLiteDatabase getConnection() {
        // Double-checked lazy open: the unlocked test skips the lock once a connection exists, and
        // the test inside the lock stops two threads that both saw null from opening the file
        // twice.
        if (sld == null) {
            synchronized (UserDatabaseOpenHelper.class) {

                if (sld == null) {
                    // Default file name, used when no current account id is available.
                    String uid = "test.db";
                    if (sld !=null){
                        return sld;
                    }
                    // A non-empty account id replaces the default, e.g. id 1001 gives the file
                    // 1001.db, so each account gets its own database.
                    if (StringUtils.isNotEmpty(AccountInfoUtils.getCurrentUid())) {
                        uid = AccountInfoUtils.getCurrentUid() + ".db";
                    }
                    if (StringUtils.isNotEmpty(uid)) {
                        helper = new UserDatabaseOpenHelper(uid);
                        // getWritableDatabase creates or opens the file and runs onCreate or
                        // onUpgrade before it returns.
                        sld = helper.getWritableDatabase();
                    }
                    LogUtils.i("当前对应数据库的名字：" + uid);
                }
            }
        }
        return sld;
    }

    /**
     * Every statement uses create table if not exists, so running this from both onCreate and
     * onUpgrade leaves existing tables and their rows untouched. SQLite ignores the sizes in
     * declared types and picks affinity from the type name: varchar2(50) gives TEXT, integer(2)
     * gives INTEGER and long(10) gives NUMERIC, and longer values are stored whole.
     */
    private synchronized void createTableIfNotExist(SQLiteDatabase db) {

        String sqlRecent="create table if not exists recent_table (" +
                "_id integer primary key autoincrement," +
                "recent_time long(10)," +
                "recent_content varchar(200)," +
                "recent_chatType integer(2)," +
                "recent_top_primary integer(2)," +
                "recent_img_type integer(2)," +
                "recent_uid varchar(50)," +
                "recent_json varchar(5000)," +
                "recent_unread_count int(5)" +
                ")";
        db.execSQL(sqlRecent);


        // One row per cached profile, looked up by uid; uid carries no unique constraint, so
        // repeated inserts for the same uid add extra rows.
        String sqlUserInfo="create table if not exists user_info (" +
                "_id integer primary key autoincrement," +
                "uid varchar2(50)," +
                "user_info_name varchar2(50)," +
                "friend_mobile varchar2(50)," +
                "user_info_comment varchar2(50)," +
                "user_info_mood varchar2(50)," +
                "user_info_age integer(2)," +
                "user_info_birthday varchar2(50)," +
                "user_info_constellation varchar2(50)," +
                "user_info_face_img varchar2(200)," +
                "user_info_sex integer(2)" +
                ")";
        db.execSQL(sqlUserInfo);

        // Per-friend chat settings, keyed by the uid column.
        String sqlFriendConfig = "create table if not exists friend_config_table (" +
                "_id integer primary key autoincrement," +
                "friend_config_background varchar2(500)," +
                "friend_config_draft varchar2(500)," +  //草稿
                "uid varchar2(500)," +
                "friend_config_start_time long(500)," +
                "friend_config_background_color integer(2)," +
                "friend_config_theme varchar2(500)" +
                ")";
        db.execSQL(sqlFriendConfig);

        String sqlFriends = "create table if not exists friends_table (" +
                "_id integer primary key autoincrement," +
                "friend_remark_name varchar(50)," +
                "friend_touch_day varchar2(10)," +
                "uid varchar2(50)" +
                ")";
        db.execSQL(sqlFriends);


        String sqlFriendApplication = "create table if not exists friend_application_table (" +
                "_id integer primary key autoincrement," +
                "friend_application_apply_way integer(2)," +
                "friend_application_face_img varchar2(200)," +
                "friend_application_name varchar2(50)," +
                "friend_application_sex integer(2)," +
                "friend_application_access_state integer(2)," +
                "friend_application_read_state integer(2)," +
                "friend_application_type integer(2)," +
                "friend_application_deadline integer(2)," +
                "friend_application_reason varchar2(200)," +
                "friend_application_phone varchar2(20)," +
                "friend_application_time long(10)," +
                "friend_application_set_id varchar(10)," +
                "friend_application_age integer(3)," +
                "friend_application_constellation varchar(20)," +
                "friend_application_uid varchar(50)" +
                ")";
        db.execSQL(sqlFriendApplication);

        String slqHttpNetCache = "create table if not exists http_cache (" +
                "_id integer primary key autoincrement," +
                "http_json_data varchar2(5000)," +
                "http_url_key varchar2(500)," +
                "http_time long(32)" +
                ")";
        db.execSQL(slqHttpNetCache);



        // long2 is not a SQLite keyword; the name only gives the column NUMERIC affinity.
        String phoneContact = "create table if not exists phone_contact (" +
                "_id integer primary key autoincrement," +
                "yz_column_phone_id varchar2(50)," +
                "yz_column_phone_name varchar2(200)," +
                "yz_column_phone long2(16)" +
                ")";
        db.execSQL(phoneContact);


        // Groups of friends; set_friends_table below maps each set_id to its member uid rows.
        String friendSet = "create table if not exists set_table (" +
                "_id integer primary key autoincrement," +
                "set_capacity integer(10)," +
                "set_name varchar2(50)," +
                "set_id varchar2(50)" +
                ")";
        db.execSQL(friendSet);
        LogUtils.i("分组列表：" + friendSet);


        // acq_friends_table below maps each acqid here to its member uid rows.
        String acqTable = "create table if not exists acq_table (" +
                "_id integer primary key autoincrement," +
                "acqid varchar2(50)," +
                "acqname varchar2(50)" +
                ")";
        LogUtils.i("acqTable：" + acqTable);
        db.execSQL(acqTable);



        String zhaibarTableSql="create table if not exists zhaibar_table (" +
                "_id integer primary key autoincrement," +
                "zhaibar_id varchar2(50)," +
                "zhaibar_name varchar2(50)," +
                "zhaibar_faceimg varchar2(50)," + //宅吧的头像
                "zhaibar_desc varchar2(50)," +
                "zhaibar_hot integer(8)," +
                "zhaibar_bossname varchar2(50)," +//宅吧的吧长名字
                "zhaibar_user_count integer(5)," +//宅民的数量
                "zhaibar_type integer(2)"+
                ")";
        LogUtils.i("zhaibarTableSql: " +zhaibarTableSql);
        db.execSQL(zhaibarTableSql);


        // zhaibar_user_barid ties each member row to a zhaibar_id in zhaibar_table; no foreign key
        // is declared, so only the writing code keeps that link.
        String zhaibarMembleSql="create table if not exists zhaibar_user_table (" +
                "_id integer primary key autoincrement," +
                "zhaibar_user_barid varchar2(50)," +
                "zhaibar_user_uid varchar2(50)," +
                "zhaibar_user_sex integer(2)," + //性别
                "zhaibar_user_post integer(2)," +
                "zhaibar_member_level integer(2)," +
                "zhaibar_member_nickname varchar2(50)," +//该用户的名字
                "zhaibar_member_faceimg varchar2(50)," +//该用户的头像
                "zhaibar_member_barname varchar2(50)," +
                "zhaibar_member_activity integer(2)," +
                "zhaibar_member_age integer(2)," +
                "zhaibar_member_constellation varchar2(50)"+
                ")";
        LogUtils.i("zhaibarMembleSql: " +zhaibarMembleSql);
        db.execSQL(zhaibarMembleSql);


        String friendsOfZhaiyou="create table if not exists friends_of_zhaiyou_table (" +
                "_id integer primary key autoincrement," +
                "friends_of_zhaiyou_face varchar2(200)," +
                "friends_of_zhaiyou_from varchar2(200)," + //用户从哪里收到的好友申请
                "friends_of_zhaiyou_nickName varchar2(50)," +
                "friends_of_zhaiyou_sex integer(2)," +  //性别
                "friends_of_zhaiyou_time long(20)," +  //好友申请的时间
                "friends_of_zhaiyou_uid varchar2(50)"+
                ")";
        LogUtils.i("friendsOfZhaiyou：" +friendsOfZhaiyou);
        db.execSQL(friendsOfZhaiyou);


        String yzMsgTable = "create table if not exists yz_msg_table (" +
                "_id integer primary key autoincrement," +
                "yz_msg_content varchar2(500)," +
                "yz_msg_info varchar2(500)," +
                "yz_msg_title varchar2(500)," +
                "yz_msg_sub_title varchar2(500)," +
                 "yz_msg_type integer(2)," +
                "yz_msg_url varchar2(500)," +
                "yz_msg_time long(16)," +
                "yz_msg_img varchar2(500)" +
                ")";
        LogUtils.i("acqUserTable：" + yzMsgTable);
        db.execSQL(yzMsgTable);


        // One row per acqid and uid pair; an acqid with several members has several rows.
        String acqUserTable = "create table if not exists acq_friends_table (" +
                "_id integer primary key autoincrement," +
                "acqid varchar2(50)," +
                "uid varchar2(50)" +
                ")";
        LogUtils.i("acqUserTable：" + acqUserTable);
        db.execSQL(acqUserTable);

        // One row per set_id and uid pair, linking set_table groups to friends.
        String setFriendsTable = "create table if not exists set_friends_table (" +
                "_id integer primary key autoincrement," +
                "set_id varchar2(50)," +
                "uid varchar2(50)" +
                ")";
        LogUtils.i("setFriendsTable：" + setFriendsTable);
        db.execSQL(setFriendsTable);

        String feedbackTable = "create table if not exists feedback_chat_recorder_table (" +
                "_id integer primary key autoincrement," +
                "feedback_content varchar2(500)," +               //消息内容content
                "feedback_msg_type integer(2)," +    //消息类型
                "feedback_receive_or_send integer(2)," +    //收到的或者是发送的
                "feedback_time long(20)," +   //消息发出的时间
                "feedback_source varchar2(200)" +   //消息来源
                ")";
        LogUtils.i("feedbackTable：" + feedbackTable);
        db.execSQL(feedbackTable);

        String animation_role_info = "create table if not exists animation_role_info_table (" +
                "_id integer primary key autoincrement," +
                "role_rid integer(10)," +
                "role_png varchar2(100)," +
                "role_plist varchar2(100)," +
                "md5 varchar2(64),"+
                "action_res varchar2(100)" +
                ")";
        LogUtils.i("animation_role_table：" + setFriendsTable);
        db.execSQL(animation_role_info);

        String mayKnownPerson = "create table if not exists may_known_person_table (" +
                "_id integer primary key autoincrement," +
                "may_known_person_face varchar2(500)," +
                "may_known_person_is_apply integer(2)," +
                "may_known_person_nick_name varchar2(50)," +
                "may_known_person_uid varchar2(50)," +
                "may_known_person_sex integer(2)," +
                "may_known_person_from integer(2)," +
                "may_known_person_rid varchar2(50)" +
                ")";
        LogUtils.i("mayKnownPerson_table：" + mayKnownPerson);
        db.execSQL(mayKnownPerson);

        String newFriend = "create table if not exists new_friend_table (" +
                "_id integer primary key autoincrement," +
                "new_friend_face varchar2(500)," +
                "new_friend_nick_name varchar2(50)," +
                "new_friend_uid varchar2(50)," +
                "new_friend_sex integer(2)," +
                "new_friend_age integer(2)," +
                "new_friend_time long(10)," +
                "new_friend_constellation varchar2(50)," +
                "new_friend_content varchar2(50)" +
                ")";
        LogUtils.i("new_friend_table：" + newFriend);
        db.execSQL(newFriend);

        //发送消息的队列
        String messageQueuesTable = "create table if not exists messages_queue_table (" +
                "_id integer primary key autoincrement," +
                "chat_packet varchar2(65532)," + //消息包
                "chat_msgid varchar2(64)," + //消息ID
                "chat_time long(10)," +//进消息队列的时间点
                "chat_to_uid long(10)," +
                "chat_status integer(2)" +  //消息状态
                ")";
        // chat_packet is declared varchar2(65532), but SQLite does not enforce that length, as
        // with every sized column here.
        db.execSQL(messageQueuesTable);


        //角色资源包
        String roleSourcePack="create table if not exists role_source_pack_table (" +
                "_id integer primary key autoincrement," +
                "md5 varchar2(64)," +
                "rid integer(5)," +
                "rname varchar2(50),"+
                "urlKey varchar2(100),"+
                "version integer(2)"+
                ")";
        LogUtils.i("animation_role_table：" + setFriendsTable);
        db.execSQL(roleSourcePack);


        String msgQueue = "create table if not exists msg_queue_table (" +
                "_id integer primary key autoincrement," +
                "msg_queue_packet varchar2(500)," + //数据包
                "uid varchar2(20),"+  //用户ID
                "msg_queue_status integer(2),"+  //消息状态
                "msg_queue_msgid varchar2(50),"+  //消息id
                "msg_queue_cid integer(8),"+  //消息队列的cid
                "msg_queue_time long(50)"+  //添加时间
                ")";
        // Distinct from messages_queue_table above; this one also stores the owning uid and a cid
        // per entry.
        db.execSQL(msgQueue);

        //群组、群成员、群设置（GroupDaoHelper、GroupUserDaoHelper、GroupConfigDaoHelper）
        db.execSQL("create table if not exists group_table (_id integer primary key autoincrement," +
                "group_id varchar2(50),group_name varchar2(100),group_face_key varchar2(200),group_create_user varchar2(50)," +
                "group_create_time long(20),group_nature integer(2),group_state integer(2),group_boy integer(5),group_girl integer(5),group_num integer(5))");
        // group_user_table holds one row per member, linking group_user_gid to group_user_uid.
        db.execSQL("create table if not exists group_user_table (_id integer primary key autoincrement," +
                "group_user_gid varchar2(50),group_user_uid varchar2(50),group_user_last_active long(20),group_user_seat integer(2)," +
                "group_user_nickname varchar2(50),group_user_source varchar2(50),group_user_edit_nick_name integer(2))");
        // The group_cofing_* spelling is part of these column names, so queries must use it
        // exactly as written.
        db.execSQL("create table if not exists group_config_table (_id integer primary key autoincrement,gid varchar2(50)," +
                "group_config_theme varchar2(500),group_cofing_draft varchar2(500),group_config_theme_start_time long(20)," +
                "group_cofing_hot long(20),group_cofing_hot_user varchar2(500),group_cofing_background_color integer(2),group_cofing_background varchar2(500))");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the file has no stored version yet, that is on the first open of an
        // account's database.
        createTableIfNotExist(db);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        LogUtils.debug("数据库更新到版本-->>1");

        // Any fixed tables the file lacks are created before the migrations below run.
        createTableIfNotExist(db);

        // Case 1 has no break and falls through, so a file at version 1 gets updateToVersion2 then
        // updateToVersion3, one at version 2 gets only updateToVersion3, and any other version
        // gets neither.
        switch (oldVersion) {
            case 1:
                updateToVersion2(db);
            case 2:
                updateToVersion3(db);
                break;
            default:
                break;
        }
    }

    /**
     * 把数据库更新到版本2
     */
    private void updateToVersion2(SQLiteDatabase db) {
        // Rows that existed before this column was added read the default 1.
        db.execSQL("ALTER TABLE may_known_person_table ADD may_known_person_from integer DEFAULT 1");
    }

    private void updateToVersion3(SQLiteDatabase db) {
        // These statements need yz_role_animations_action_table, which only
        // createAnimaionActionTable makes; if it is missing, SQLite throws and the exception ends
        // the upgrade.
        db.execSQL("ALTER TABLE yz_role_animations_action_table ADD day varchar(256)");
        db.execSQL("ALTER TABLE yz_role_animations_action_table ADD night varchar(256)");
        db.execSQL("ALTER TABLE yz_role_animations_action_table ADD md5 varchar(64)");
        db.execSQL("ALTER TABLE animation_role_info_table ADD md5 varchar(64)");
        // Per-conversation tables have names built from an id, so they are found by listing every
        // table and matching a prefix, e.g. yz_single_message_table_42 gains an md5 column.
        List<String> tableNameList = findAllTableName(db);
        for (String tableName : tableNameList) {
            if (tableName.startsWith("yz_group_message_table_")) {
                db.execSQL("ALTER TABLE " + tableName + " ADD md5 varchar(64)");
            }
            if(tableName.startsWith("yz_single_message_table_")){
                db.execSQL("ALTER TABLE " + tableName + " ADD md5 varchar(64)");
            }
        }
    }

    private List<String> findAllTableName(SQLiteDatabase db){
        // Returns every table name in alphabetical order, SQLite's own tables such as
        // sqlite_sequence (created for the autoincrement keys) included.
        String sql = "SELECT name FROM sqlite_master WHERE type='table' ORDER BY name";
        Cursor cursor = db.rawQuery(sql, null);
        List<String> tableNameList = new ArrayList<String>();
        while(cursor.moveToNext()){
            //遍历出表名
            String tableName = cursor.getString(cursor.getColumnIndex("name"));
            tableNameList.add(tableName);
        }
        // The cursor is closed once all names are copied into the list.
        cursor.close();
        return tableNameList;
    }

    /**
     * 创建与用户聊天信息表
     *
     * @param uid : 用户的id
     */
    public static synchronized void createSingleMessageRecordeTable(int uid) {
        LogUtils.debug("getConnection start");
        // Locked on the class like the other synchronized statics, and the table is made only if
        // missing, so repeated calls for the same id are harmless; uid 42 yields
        // yz_single_message_table_42.
        SQLiteDatabase db = getConnection();
        LogUtils.debug("getConnection over");

        String messageTable = "create table if not exists yz_single_message_table_" + uid + " (" +
                "_id integer primary key autoincrement," +
                "msgid varchar2(32)," +
                "from_uid varchar(10)," +
                "msg_type int(2)," +    //消息类型
                "msg_time text(15)," +   //时间
                "time_state int(2), " +
                "read_status int(2)," +
                "send_status int(2)," +
                "json varchar(256)" +
                ")";
        LogUtils.debug(messageTable);
        db.execSQL(messageTable);
        LogUtils.debug(messageTable + "over");
        UserDatabaseOpenHelper.closeConnection();
    }

    /**
     * 创建群组聊天信息表
     *
     * @param groupID : 分组的id
     */
    public static void createGroupMessageRecordTable(String groupID) {
        SQLiteDatabase db = getConnection();
        // groupID goes unquoted into the table name, so it must be valid in a bare SQLite
        // identifier; "g7" yields yz_group_message_table_g7. Unlike the single-chat table this one
        // adds role_loaction.
        String messageTable = "create table if not exists yz_group_message_table_" + groupID + " (" +
                "_id integer primary key autoincrement," +
                "msgid varchar2(32)," +
                "from_uid varchar(10)," +
                "msg_type int(2)," +    //消息类型
                "msg_time text(15)," +//时间
                "time_state int(2)," +//时间标记显示状态
                "read_status int(2)," + //聊天阅读状态
                "send_status int(2)," +  //发送状态
                "role_loaction int(2)," +  //角色位置
                "json varchar(256)" +   //消息
                ")";
        LogUtils.debug(messageTable);
        db.execSQL(messageTable);
    }

    /**
     * 创建角色动作表
     */
    public static void createAnimaionActionTable() {
        SQLiteDatabase db = getConnection();
        // Includes md5, day and night, the same columns updateToVersion3 adds to this table.
        String actionTable = "create table if not exists yz_role_animations_action_table (" +
                "_id integer primary key autoincrement," +
                "role_rid varchar2(5), " +//角色的id
                "nature varchar2(3)," +//角色的性别
                "rapid varchar2(3)," +
                "ratid int(7)," +
                "raid int(7)," +
                "raname varchar2(20)," +
                "resfile varchar2(80)," +
                "md5 varchar2(64)," +
                "day varchar(256)," +
                "night varchar(256),"+
                "edition int(2) "+
                ")";
        db.execSQL(actionTable);
    }
}
