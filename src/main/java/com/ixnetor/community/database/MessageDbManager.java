/*
 * Keeps one-to-one chat history in the shared chat database, one table per peer uid, storing each
 * message as indexed columns plus its full JSON. open() creates the peer's table on demand before
 * each read or write, toValues() maps a message to columns, and query() turns rows back into typed
 * messages through the message builder. The state, object key, thumbnail and red packet updaters
 * each load a message, change it in memory, then write only its JSON back through updateJson. Most
 * public methods are synchronized on the single instance, so each read, change and write-back runs
 * as one step for callers of this manager.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊消息记录：每个聊天对象一张表 yz_single_message_table_&lt;uid&gt;，在 ChatTableUtil 的数据库里。
 */
public class MessageDbManager {

    private static MessageDbManager instance;

    public static synchronized MessageDbManager getInstance() {
        if (instance == null) {
            instance = new MessageDbManager();
        }
        return instance;
    }

    private MessageDbManager() {
    }

    private static String table(String uid) {
        // The table name contains the uid and is passed through ChatTableUtil.quote before it goes
        // into SQL.
        return ChatTableUtil.quote("yz_single_message_table_" + uid);
    }

    /**
     * 返回数据库，并保证该用户的消息表存在。
     */
    private SQLiteDatabase open(String uid) {
        SQLiteDatabase db = ChatTableUtil.getDatabase();
        // When no database is available, null is returned, and every caller treats that as failure
        // or an empty result.
        if (db != null) {
            db.execSQL("create table if not exists " + table(uid) + " (_id integer primary key autoincrement, msgid varchar(64), from_uid varchar(20), msg_type integer, msg_time long, time_state integer, read_status integer, send_status integer, json text)");
        }
        return db;
    }

    private ContentValues toValues(BaseMessage message) {
        // The same column set is used for plain inserts and for the update in saveMessage.
        ContentValues cv = new ContentValues();
        cv.put("msgid", message.getMsgid());
        cv.put("from_uid", message.getFrom_uid());
        cv.put("msg_type", message.getMsg_type());
        cv.put("msg_time", message.getMsg_time());
        cv.put("time_state", message.getTimestate());
        cv.put("read_status", message.getRead_status());
        cv.put("send_status", message.getSend_status());
        cv.put("json", message.getJson());
        return cv;
    }

    public synchronized boolean insertMessage(String uid, BaseMessage message) {
        SQLiteDatabase db = open(uid);
        // A plain insert with no msgid check, so calling it twice stores the message twice.
        return db != null && db.insert(table(uid), null, toValues(message)) > 0;
    }

    /**
     * 已有相同 msgid 的消息则更新，否则插入。
     */
    public synchronized boolean saveMessage(String uid, BaseMessage message) {
        SQLiteDatabase db = open(uid);
        if (db == null) {
            return false;
        }
        ContentValues cv = toValues(message);
        // The update is tried first; a null msgid or no matching row falls through to an insert.
        // If several rows share the msgid, all of them are updated.
        if (message.getMsgid() != null && db.update(table(uid), cv, "msgid=?", new String[]{message.getMsgid()}) > 0) {
            return true;
        }
        return db.insert(table(uid), null, cv) > 0;
    }

    private List<BaseMessage> query(String uid, String sql, String... args) {
        List<BaseMessage> list = new ArrayList<BaseMessage>();
        SQLiteDatabase db = open(uid);
        if (db == null) {
            return list;
        }
        // rawQuery binds args by position, so the order of the varargs must follow the question
        // marks in sql.
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // Rows that the builder cannot turn into a message come back null and are dropped,
                // so the list can be shorter than the row count.
                BaseMessage message = SingleMessageBuildHelper.build(BaseMessage.BaseBuilder.fromCursor(cursor));
                if (message != null) {
                    list.add(message);
                }
            }
        } catch (Exception e) {
            // An exception while reading stops the loop, and the messages built so far are
            // returned.
            Logger.logException("MessageDbManager", e);
        } finally {
            // The cursor is closed even when building a message throws.
            cursor.close();
        }
        return list;
    }

    /**
     * 从最新的一条往前数 offset 条之后的 count 条，按时间正序返回。
     */
    public synchronized List<BaseMessage> getMessages(String uid, int offset, int count) {
        // The inner select takes the newest rows and the outer one puts them oldest first; count
        // binds to LIMIT and offset to OFFSET. For example, offset 20 and count 10 returns the
        // 21st to 30th newest messages, oldest first.
        return query(uid, "SELECT * FROM (SELECT * FROM " + table(uid) + " ORDER BY msg_time DESC LIMIT ? OFFSET ?) ORDER BY msg_time ASC",
                String.valueOf(count), String.valueOf(offset));
    }

    /**
     * 某一类型的全部消息，按时间正序。
     */
    public synchronized List<BaseMessage> getMessages(String uid, int msgType) {
        return query(uid, "SELECT * FROM " + table(uid) + " WHERE msg_type=? ORDER BY msg_time ASC", String.valueOf(msgType));
    }

    /**
     * json 里 "key":"value" 的消息。
     */
    public synchronized List<BaseMessage> queryMessages(String uid, String key, String value) {
        // Matches the exact text "key":"value" anywhere in the JSON, with no space after the
        // colon. For example, key b_id and value 42 give the pattern %"b_id":"42"%.
        return query(uid, "SELECT * FROM " + table(uid) + " WHERE json LIKE ?", "%\"" + key + "\":\"" + value + "\"%");
    }

    public synchronized SingleBaseMessage queryMessage(String msgid, String uid) {
        if (msgid == null) {
            return null;
        }
        List<BaseMessage> list = query(uid, "SELECT * FROM " + table(uid) + " WHERE msgid=?", msgid);
        // The first matching row is cast to SingleBaseMessage, and any further rows with the same
        // msgid are ignored.
        return list.isEmpty() ? null : (SingleBaseMessage) list.get(0);
    }

    public synchronized boolean deleteMessages(String uid) {
        SQLiteDatabase db = ChatTableUtil.getDatabase();
        if (db == null) {
            return false;
        }
        // Dropping the table removes this peer's whole history, and the next open() recreates it
        // empty. Returns true even when no table existed.
        db.execSQL("DROP TABLE IF EXISTS " + table(uid));
        return true;
    }

    /**
     * 把改过的消息 json 写回。
     */
    private boolean updateJson(String uid, BaseMessage message) {
        // The message is marked with setDirty before its JSON is read for writing.
        message.setDirty();
        SQLiteDatabase db = open(uid);
        if (db == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("json", message.getJson());
        // Only the json column changes; indexed columns such as send_status keep their stored
        // values.
        return db.update(table(uid), cv, "msgid=?", new String[]{message.getMsgid()}) > 0;
    }

    /**
     * 图片、语音、红包消息的上传下载状态（存在 json 中）。
     */
    public synchronized boolean updateMessageState(String uid, String msgid, int state) {
        // A null msgid or no matching row gives null, which reaches the else branch and returns
        // false.
        SingleBaseMessage message = queryMessage(msgid, uid);
        if (message instanceof SinglePictureMessage) {
            ((SinglePictureMessage) message).setState(state);
        } else if (message instanceof SingleVoiceMessage) {
            ((SingleVoiceMessage) message).setState(state);
        } else if (message instanceof SingleHongBaoMessage) {
            ((SingleHongBaoMessage) message).setState(state);
        } else {
            // Any other message type has no state to store here.
            return false;
        }
        return updateJson(uid, message);
    }

    public boolean updateMessageState(String msgid, int state, String uid) {
        // Same update as the overload above, with uid taken last; the call is synchronized inside
        // the delegate.
        return updateMessageState(uid, msgid, state);
    }

    public synchronized boolean updateMessageObjKey(String msgid, String key, String uid) {
        SingleBaseMessage message = queryMessage(msgid, uid);
        // Only picture messages take an object key; any other type, and no match, return false.
        if (!(message instanceof SinglePictureMessage)) {
            return false;
        }
        ((SinglePictureMessage) message).setObjKey(key);
        return updateJson(uid, message);
    }

    public synchronized boolean updateThumbnailPath(String msgid, String uid, String path) {
        SingleBaseMessage message = queryMessage(msgid, uid);
        // As with the object key, only a picture message is changed and written back.
        if (!(message instanceof SinglePictureMessage)) {
            return false;
        }
        ((SinglePictureMessage) message).setThumbnailPath(path);
        return updateJson(uid, message);
    }

    /**
     * 按红包 id 更新红包状态；取第一条不是“已领取提示”（type 3）的红包消息。
     */
    public synchronized boolean updateHongBaoStatus(String uid, String bId, int state) {
        // Looks up messages whose JSON holds "b_id":"<bId>", updates the first red packet message
        // whose type is not 3, then stops.
        for (BaseMessage item : queryMessages(uid, "b_id", bId)) {
            if (item instanceof SingleHongBaoMessage && ((SingleHongBaoMessage) item).getType() != 3) {
                ((SingleHongBaoMessage) item).setState(state);
                return updateJson(uid, item);
            }
        }
        // Reached when there is no red packet message with that id, or only ones of type 3.
        return false;
    }
}
