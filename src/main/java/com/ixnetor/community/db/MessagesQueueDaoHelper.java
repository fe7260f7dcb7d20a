/*
 * Persists outgoing message packets in messages_queue_table. insert turns a packet into a row with
 * its payload serialized to JSON, and getQueryBean, used by the base class's queries, parses a row
 * back into a packet. The delete methods remove rows by age, by message id or by recipient, and
 * each reports whether any row was removed.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.base.BaseQueryAllDaoHelper;
import com.ixnetor.community.utils.JsonUtils;
import com.yz.community.socket.protocol.YzMessage;

/**
 * 待发送队列
 */
public class MessagesQueueDaoHelper extends BaseQueryAllDaoHelper<MessagePacket> {
    private static MessagesQueueDaoHelper instance;

    /**
     * Lazily creates the single shared instance; it is synchronized so concurrent first calls
     * cannot create two.
     */
    public synchronized static MessagesQueueDaoHelper getInstance() {
        if (instance == null) {
            instance = new MessagesQueueDaoHelper();
        }
        return instance;
    }

    @Override
    protected MessagePacket getQueryBean(Cursor cursor) {
        String packetJson = getString(cursor, "chat_packet");
        long time = getLong(cursor, "chat_time");
        int status = getInt(cursor, "chat_status");
        long toUid = getLong(cursor, "chat_to_uid");
        String msgid = getString(cursor, "chat_msgid");
        MessagePacket packet = new MessagePacket.Builder()
                .setPacket(JsonUtils.getBean(YzMessage.class, packetJson))
                .setStatus(status)
                .setTime(time).setMsgId(msgid).setToUid(toUid).build();
        return packet;
    }

    /**
     * 清除早于指定时间的所有消息
     */
    public boolean deleteDeadline(Long time) {
        // A null time deletes nothing and returns false. The bound is exclusive, so a time of 1000
        // removes rows with chat_time 999 but keeps those at 1000.
        boolean isDeadLine = false;
        if (time != null) {
            String whereCase = "chat_time<?";
            String[] selectionArgs = new String[]{time + ""};
            isDeadLine = deleteInTable(whereCase, selectionArgs) > 0 ? true : false;
        }
        return isDeadLine;
    }

    /**
     * 删除已经发送成功的消息
     */
    public boolean deleteSendSuccess(String msgid) {
        // Removes every queued row with this message id. Returns false for a null id or when no
        // row matched.
        boolean isSuccess = false;
        if (msgid != null) {
            String whereCase = "chat_msgid=?";
            String[] selectionArgs = new String[]{msgid};
            isSuccess = deleteInTable(whereCase, selectionArgs) > 0 ? true : false;
        }
        return isSuccess;
    }

    /**
     * 根据Toid删除
     */
    public boolean deleteByToUid(Long uid) {
        // Same pattern keyed on the recipient uid, which is bound as its decimal text.
        boolean isSuccess = false;
        if (uid != null) {
            String whereCase = "chat_to_uid=?";
            String[] selectionArgs = new String[]{uid.toString()};
            isSuccess = deleteInTable(whereCase, selectionArgs) > 0 ? true : false;
        }
        return isSuccess;
    }

    @Override
    protected String getTableName() {
        return "messages_queue_table";
    }

    @Override
    public boolean insert(MessagePacket messagePacket) {
        // Each packet field goes into the column that getQueryBean later reads back, and the
        // payload is stored as JSON text.
        ContentValues contentValues = newContentValues();
        putValue(contentValues, "chat_msgid", messagePacket.msgid);
        putValue(contentValues, "chat_packet", JsonUtils.formatToJson(messagePacket.packet));
        putValue(contentValues, "chat_status", Integer.valueOf(messagePacket.status));
        putValue(contentValues, "chat_time", Long.valueOf(messagePacket.time));
        putValue(contentValues, "chat_to_uid", Long.valueOf(messagePacket.toUid));
        // Any positive result from insertInTable counts as success.
        return insertInTable(contentValues) > 0;
    }

    @Override
    public boolean update(MessagePacket messagePacket) {
        return super.update(messagePacket);
    }
}
