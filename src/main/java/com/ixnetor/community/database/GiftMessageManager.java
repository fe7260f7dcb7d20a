/*
 * Stores whole pushed messages as JSON in a table of the shared chat database. The table is
 * created on the first write, and a message whose msgid is already stored is skipped. The table
 * name is fixed per instance, so subclasses reuse the same logic for other tables. Both addMessage
 * methods are synchronized on the instance.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.utils.Logger;

import org.json.JSONObject;

/**
 * 官方消息（cid 2031）：整条推送按 msgid 存在 yz_gf_msg_table 里，同一 msgid 只存一次
 */
public class GiftMessageManager {
    private static GiftMessageManager instance;
    /**
     * Name of the table this instance writes to; it is concatenated into the SQL as given.
     */
    private final String table;

    public static synchronized GiftMessageManager getInstance() {
        if (instance == null) {
            instance = new GiftMessageManager("yz_gf_msg_table");
        }
        return instance;
    }

    /**
     * Protected so subclasses can pass their own table name.
     */
    protected GiftMessageManager(String table) {
        this.table = table;
    }

    /**
     * @return 是否是新消息并已存入
     */
    public synchronized boolean addMessage(String json, long time) {
        String msgid = null;
        try {
            // A missing msgid field or JSON that cannot be parsed leaves msgid null. The message
            // is then still stored, but without the duplicate check.
            msgid = new JSONObject(json).optString("msgid", null);
        } catch (Exception e) {
            Logger.logException(table, e);
        }
        return addMessage(json, time, msgid);
    }

    public synchronized boolean addMessage(String json, long time, String msgid) {
        SQLiteDatabase db = ChatTableUtil.getDatabase();
        if (db == null) {
            return false;
        }
        // Runs on every call, so a missing table exists before the lookup and the insert.
        db.execSQL("create table if not exists " + table + " (_id integer primary key autoincrement, msgid varchar(64), msg_time long, json text)");
        if (msgid != null) {
            Cursor c = db.rawQuery("select count(*) from " + table + " where msgid=?", new String[]{msgid});
            // count(*) returns one row, so exists is true only when at least one row has this
            // msgid.
            boolean exists = c.moveToNext() && c.getInt(0) > 0;
            c.close();
            if (exists) {
                return false;
            }
        }
        ContentValues cv = new ContentValues();
        cv.put("msgid", msgid);
        cv.put("msg_time", time);
        cv.put("json", json);
        return db.insert(table, null, cv) > 0;
    }
}
