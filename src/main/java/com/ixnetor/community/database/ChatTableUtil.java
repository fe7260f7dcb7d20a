/*
 * Opens one SQLite file per logged-in user and hands out a single shared writable connection.
 * getInstance fixes the file name from the uid on its first call, and getDatabase opens that file
 * lazily, reopening it if it is closed. clearAll closes both and forgets them, so the next
 * getDatabase uses the current uid. onCreate creates eleven tables from TABLES. Every static
 * method that touches the connection is synchronized on the class, so those calls run one at a
 * time.
 */
package com.ixnetor.community.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.UserSession;

/**
 * 本地聊天数据库：每个用户一个文件 yz_&lt;uid&gt;.db，整个进程共用一个连接。
 */
public class ChatTableUtil extends SQLiteOpenHelper {

    /**
     * Raising this triggers onUpgrade, which only runs create-if-not-exists: new tables appear,
     * but existing tables keep their old columns.
     */
    private static final int VERSION = 1;
    private static ChatTableUtil instance;
    private static SQLiteDatabase database;

    /**
     * Each entry is a "name (columns)" fragment that onCreate prefixes with "create table if not
     * exists".
     */
    private static final String[] TABLES = {
            "recent_table (_id integer primary key autoincrement, recent_time long, recent_content varchar(200), recent_chatType integer, recent_top_primary integer, recent_img_type integer, recent_uid varchar(50), recent_json varchar(5000), recent_unread_count integer, recent_level integer)",
            "http_cache (_id integer primary key autoincrement, http_json_data text, http_url_key varchar(500), http_time long)",
            "phone_contact (_id integer primary key autoincrement, yz_column_phone_id varchar(50), yz_column_phone_name varchar(200), yz_column_phone varchar(50))",
            "new_friend_table (_id integer primary key autoincrement, new_friend_face varchar(500), new_friend_nick_name varchar(50), new_friend_uid varchar(50), new_friend_sex integer, new_friend_age integer, new_friend_time long, new_friend_constellation varchar(50), new_friend_content varchar(200), new_friend_unread integer)",
            "room_table (_id integer primary key autoincrement, room_id varchar(50), room_name varchar(100), room_faceimg varchar(500), room_content varchar(500), room_hot integer, room_type integer, room_have_mc integer)",
            "friends_table (_id integer primary key autoincrement, uid varchar(50), friend_remark_name varchar(50), friend_nickname varchar(50), friend_face varchar(500), friend_level integer, friend_lev integer, friend_sex integer, friend_age integer, friend_constellation varchar(50), friend_touch_day varchar(10))",
            "set_table (_id integer primary key autoincrement, set_id varchar(50), set_name varchar(50), set_capacity integer)",
            "set_friends_table (_id integer primary key autoincrement, set_id varchar(50), uid varchar(50))",
            "friend_config_table (_id integer primary key autoincrement, uid varchar(50), friend_config_background varchar(500), friend_config_draft varchar(500), friend_config_start_time long, friend_config_background_color integer, friend_config_theme varchar(500))",
            "defriend_table (_id integer primary key autoincrement, uid varchar(50))",
            "friend_application_table (_id integer primary key autoincrement, friend_application_apply_way integer, friend_application_face_img varchar(500), friend_application_name varchar(50), friend_application_sex integer, friend_application_access_state integer, friend_application_read_state integer, friend_application_type integer, friend_application_deadline integer, friend_application_reason varchar(200), friend_application_phone varchar(20), friend_application_time long, friend_application_set_id varchar(10), friend_application_age integer, friend_application_constellation varchar(20), friend_application_uid varchar(50))"
    };

    private ChatTableUtil(String name) {
        // Reads YzApplication.appContext, so the helper must be created after the application's
        // onCreate.
        super(YzApplication.appContext, name, null, VERSION);
    }

    public static synchronized ChatTableUtil getInstance() {
        if (instance == null) {
            String uid = UserSession.getUid();
            // A blank uid shares yz_chat.db. For example, uid 123 gives yz_123.db.
            String name = TextUtil.isBlank(uid) ? "yz_chat.db" : "yz_" + uid + ".db";
            Logger.logInfo("当前数据库：" + name);
            // The name is fixed here: a later login with another uid keeps this file until
            // clearAll resets instance.
            instance = new ChatTableUtil(name);
        }
        return instance;
    }

    /**
     * 共用的可写连接；打不开时返回 null。
     */
    public static synchronized SQLiteDatabase getDatabase() {
        // Reopens when the connection was closed, for example after clearAll closed the helper.
        if (database == null || !database.isOpen()) {
            try {
                database = getInstance().getWritableDatabase();
            } catch (Exception e) {
                Logger.logException("ChatTableUtil", e);
                // An open failure is logged and null is returned, so every caller must check for
                // null.
                database = null;
            }
        }
        return database;
    }

    /**
     * 连接是共用的（还可能在事务中），每次操作后不关闭；退出登录时由 clearAll 关闭。
     */
    public static void closeDatabase() {
    }

    /**
     * 关闭当前用户的数据库，下次 getDatabase 按新的 uid 打开。
     */
    public static synchronized void clearAll() {
        if (instance != null) {
            // Closing the helper closes the database it opened.
            instance.close();
        }
        instance = null;
        database = null;
    }

    public static synchronized boolean tableExists(String tableName) {
        SQLiteDatabase db = getDatabase();
        if (db == null || tableName == null) {
            return false;
        }
        // The name is bound as a parameter and trimmed, so " recent_table" still matches
        // recent_table.
        Cursor cursor = db.rawQuery("select count(*) from sqlite_master where type='table' and name=?", new String[]{tableName.trim()});
        // count(*) always yields one row, and a value above 0 means the table exists.
        boolean exists = cursor.moveToNext() && cursor.getInt(0) > 0;
        cursor.close();
        return exists;
    }

    public static synchronized void dropTable(String tableName) {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // The name is quoted because identifiers cannot be bound. For example, set_table
            // becomes "set_table".
            db.execSQL("DROP TABLE IF EXISTS " + quote(tableName));
        }
    }

    public static synchronized void clearTable(String tableName) {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // A null where clause deletes every row but keeps the table.
            db.delete(quote(tableName), null, null);
        }
    }

    /**
     * 表名不能作为参数绑定，这里按 SQL 标识符加引号。
     */
    static String quote(String name) {
        // Inner quotes are doubled, so a"b becomes "a""b". A null name becomes the identifier
        // "null" through String.valueOf.
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("create table if not exists " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-running create-if-not-exists adds only tables that are missing.
        onCreate(db);
    }
}
