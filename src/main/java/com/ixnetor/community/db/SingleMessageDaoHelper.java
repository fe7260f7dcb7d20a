/*
 * Stores and reads one-to-one chat messages in a separate SQLite table for each user, reached
 * through one shared instance. Inserts write each message's id, sender, type, time, status flags
 * and JSON payload as columns. Reads turn each cursor row into a message with
 * BaseMessage.BaseBuilder.fromCursor and SingleMessageBuildHelper.build. The picture, voice and
 * HongBao updates first load the row by msgid, change the typed message object, mark it dirty and
 * write its JSON back. Most methods set the static tableName before using the database, and many
 * release it with closeConnection afterwards.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the table-specific methods below do any work. The generic BaseDaoHelper operations at the
 * end return null or false.
 */
public class SingleMessageDaoHelper extends BaseDaoHelper<BaseMessage> {
    /**
     * Created lazily by getInstances and then shared by every caller.
     */
    private static SingleMessageDaoHelper messageDao = null;
    /**
     * Static and shared by all calls and threads, so it holds the table of whichever method set it
     * last. Most methods set it through messageTable, which quotes it. The insert, send-status,
     * read-status and delete methods build the name without quotes.
     */
    private static String tableName;

    /**
     * Private, so instances come only from getInstances.
     */
    private SingleMessageDaoHelper() {
    }

    /**
     * Synchronized so that two callers arriving at the same time cannot each create an instance;
     * every later call returns the same object.
     */
    public static synchronized SingleMessageDaoHelper getInstances() {
        if (messageDao != null) {
            return messageDao;
        } else {
            messageDao = new SingleMessageDaoHelper();
        }

        return messageDao;
    }

    /**
     * Turns a user ID into a quoted SQLite identifier so it can be spliced into SQL text. Any
     * embedded double quote is doubled and the whole name is wrapped in quotes. Example: user ID
     * 42 gives "yz_single_message_table_42" including the quotes. A null ID becomes the text null
     * through String.valueOf.
     */
    private static String messageTable(String user_id) {
        return "\"yz_single_message_table_" + String.valueOf(user_id).replace("\"", "\"\"") + "\"";
    }

    /**
     * 插入数据条目
     */
    public synchronized boolean insertMessageItem(String uid, BaseMessage message) {
        // uid must parse as an int, because the user's table is created from Integer.parseInt(uid)
        // before the write; any other text throws NumberFormatException out of this method.
        boolean insertSuccess = false;
        // 创建数据表格
        UserDatabaseOpenHelper.createSingleMessageRecordeTable(Integer.parseInt
                (uid));

        tableName = "yz_single_message_table_" + uid;
        // One column per message field, filled through the base class's putValue.
        ContentValues values = new ContentValues();
        // 消息ID
        putValue(values, "msgid", message.getMsgid());
        // 消息发送者ID
        putValue(values, "from_uid", message.getFrom_uid());
        // 消息类型
        putValue(values, "msg_type", message.getMsg_type());
        // 消息时间
        putValue(values, "msg_time", message.getMsg_time());
        // 时间状态
        putValue(values, "time_state", message.getTimestate());
        // 消息读没读
        putValue(values, "read_status", message.getRead_status());
        // 发送状态
        putValue(values, "send_status", message.getSend_status());
        // 消息JSON数据
        putValue(values, "json", message.getJson());

        SQLiteDatabase database = getConnection();

        // SQLiteDatabase.insert returns the new row ID, or -1 on failure, so only a positive
        // result counts as success. A missing connection also gives false.
        if (null != database && database.insert("yz_single_message_table_" + uid, null, values) > 0) {
            insertSuccess = true;
        }

        return insertSuccess;
    }

    /**
     * 插入数据条目
     */
    public void insertMessageList(String uid, List<BaseMessage> msgList) {
        // Start time for the elapsed milliseconds logged after the batch.
        long startTime = System.currentTimeMillis();

        // Wraps all inserts in one transaction so they commit together. If an insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the batch back. An insert
        // that only returns false does not stop the loop.
        getConnection().beginTransaction();  //手动设置开始事务

        try {
            for (BaseMessage message : msgList) {
                insertMessageItem(uid, message);
            }

            getConnection().setTransactionSuccessful();  //设置事务标志,或成功,否则不提交
        } finally {
            // In finally so the transaction always ends; it commits only when it was marked
            // successful above.
            getConnection().endTransaction();  //处理完成
        }

        LogUtils.debug("------------插入完5000条数据-------------- = "
                        + (System.currentTimeMillis() - startTime)
        );

    }

    /**
     * 查询指定的用户的最后一条聊天记录
     */
    public BaseMessage queryTimeLatestMessageRecordeItem(
                    String user_id) {
        BaseMessage message = null;

        String table = messageTable(user_id);
        tableName = table;

        // Selects rows whose msg_time equals the table maximum. When several rows share that time,
        // only the first row the cursor returns is used. In an empty table MAX is NULL, no row
        // matches, and null is returned.
        String sql = "SELECT * FROM " + table + " a WHERE a."
                        + "msg_time" + " = ( SELECT MAX("
                        + table + "." + "msg_time" + ")"
                        + " FROM "
                        + table + ")";

        SQLiteDatabase database = getConnection();
        if (null == database) {
            return null;
        }

        Cursor cursor = null;

        try {

            cursor = database.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                BaseMessage.BaseBuilder builder = BaseMessage.BaseBuilder.fromCursor(cursor);
                message = SingleMessageBuildHelper.build(builder);
            }
        } catch (SQLiteException e) {
            // On a SQLite error the result is reset to null. Any other Throwable is swallowed, and
            // whatever message was already built is returned.
            e.printStackTrace();
            message = null;
        } catch (Throwable e) {
            // 其他异常时返回已有结果
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return message;
    }

    /**
     * 分页查询最后的聊天记录
     *
     * @param user_id  聊天记录属于的用户ID
     * @param pageSize 页大小
     */
    public List<BaseMessage> queryRecentMessageRecordList(
                    String user_id, int startPosition, int pageSize) {
        String table = messageTable(user_id);
        tableName = table;

        List<BaseMessage> messageList = new ArrayList<BaseMessage>();

        // The inner query takes pageSize rows, newest first, after skipping startPosition rows
        // (LIMIT offset,count). The outer query puts them back oldest first. Example: with 50
        // rows, startPosition 0 and pageSize 20 return the 20 newest in ascending time.
        // startPosition 20 then returns the next 20 older ones.
        String sql = "SELECT * FROM " + "(SELECT * FROM " + table
                        + " a" + " ORDER BY a." + "msg_time" + " DESC LIMIT "
                        + startPosition + "," + pageSize + ")" + " ORDER BY " +
                        "msg_time" + " ASC";

        SQLiteDatabase database = getConnection();
        if (null == database) {
            // Returns null rather than an empty list when there is no connection, so callers must
            // handle both.
            return null;
        }

        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                BaseMessage.BaseBuilder builder = BaseMessage.BaseBuilder.fromCursor(cursor);
                messageList.add(SingleMessageBuildHelper.build(builder));
            }
        } catch (SQLiteException e) {
            // After an error the list holds only the rows read so far, and it is still returned.
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常时返回已读取的部分
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return messageList;
    }

    /**
     * 查询全部聊天记录--加互斥锁
     */
    public synchronized List<BaseMessage> queryRecentMessageRecordList(
                    String user_id) {
        // Opens a transaction around a plain read. The finally block below marks it successful and
        // ends it whatever happens in the query.
        getConnection().beginTransaction();  //手动设置开始事务
        String table = messageTable(user_id);
        tableName = table;
        List<BaseMessage> messageList = new ArrayList<BaseMessage>();
        // Every row oldest first, with no paging.
        String sql = "SELECT * FROM " + table
                        + " a ORDER BY a." + "msg_time" + " ASC";
        SQLiteDatabase database = getConnection();
        if (null == database) {
            return null;
        }

        Cursor cursor = null;

        try {
            cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                BaseMessage.BaseBuilder builder = BaseMessage.BaseBuilder.fromCursor(cursor);
                messageList.add(SingleMessageBuildHelper.build(builder));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }

            // Ending in finally keeps the transaction from staying open after a SQLiteException.
            getConnection().setTransactionSuccessful();  //设置事务标志,或成功,否则不提交
            getConnection().endTransaction();  //处理完成
        }

        return messageList;
    }

    /**
     * 根据消息类型查询消息
     */
    public List<BaseMessage> querySingleMessageRecordListByMessageType(
                    String user_id, int messageType) {
        String table = messageTable(user_id);
        tableName = table;
        List<BaseMessage> messageList = new ArrayList<BaseMessage>();

        // messageType is an int, so it goes straight into the SQL text. Matching rows come back in
        // ascending msg_time, SQLite's default order.
        String sql = "select * from " + table
                        + " a where a." + "msg_type" + "="
                        + messageType + "  ORDER BY a." + "msg_time";

        Cursor cursor = null;

        try {

            cursor = getConnection().rawQuery(sql, null);
            SQLiteDatabase database = getConnection();
            if (null == database) {
                // Returns an empty list here, where the other list queries return null.
                return messageList;
            }

            while (cursor.moveToNext()) {
                BaseMessage.BaseBuilder builder = BaseMessage.BaseBuilder.fromCursor(cursor);
                messageList.add(SingleMessageBuildHelper.build(builder));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他异常时返回已读取的部分
        } finally {
            if (null != cursor) {
                cursor.close();
            }

            // Releases the connection after every call, unlike the paged and full-history reads
            // above.
            closeConnection();
        }

        return messageList;
    }


    /**
     * 根据消息Id查询消息
     */
    public synchronized BaseMessage queryMessageByMsgId(
                    String msgId, String user_id) {
        // Synchronized. The update methods below use it to load the current state of a message
        // before rewriting its JSON.
        String table = messageTable(user_id);
        tableName = table;
        BaseMessage message = null;
        SQLiteDatabase database = getConnection();
        if (null == database) {
            return null;
        }

        Cursor cursor = null;

        try {
            // msgid is bound as a parameter. If several rows share the id, only the first is used.
            cursor = database.query(
                            table,
                            null, "msgid" + "=?", new String[]{msgId},
                            null, null, null
            );
            if (cursor.moveToNext()) {
                BaseMessage.BaseBuilder builder = BaseMessage.BaseBuilder.fromCursor(cursor);
                message = SingleMessageBuildHelper.build(builder);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            message = null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            // Closes the connection on every exit; callers that update afterwards call
            // getConnection again.
            closeConnection();
        }

        return message;

    }

    /**
     * 查询所有符合key_value的消息
     *
     * @param user_id 用户的id
     */
    public synchronized List<BaseMessage> queryMessageByJsonAttr(String user_id, String key,
                                                                 String value) {
        String table = messageTable(user_id);
        tableName = table;
        SQLiteDatabase database = getConnection();
        if (null == database) {
            return null;
        }
        List<BaseMessage> messageList = new ArrayList<BaseMessage>();
        Cursor cursor = null;

        try {
            // LIKE matches the substring "key":"value" anywhere in the stored JSON text, with no
            // spaces around the colon. Example: key b_id and value 7 give the pattern
            // %"b_id":"7"%. Only string values in quotes can match, and % or _ inside key or value
            // act as LIKE wildcards.
            String sql = "select * from " + table + " where " + "json" + " like ?";
            cursor = database.rawQuery(sql, new String[]{"%\"" + key +
                            "\":\"" + value + "\"%"});

            while (cursor.moveToNext()) {
                BaseMessage.BaseBuilder builder = BaseMessage.BaseBuilder.fromCursor(cursor);
                BaseMessage message = SingleMessageBuildHelper.build
                                (builder);
                messageList.add(message);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            // Null on a SQLite error tells the caller the query failed, as opposed to an empty
            // list of matches.
            messageList = null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            closeConnection();
        }

        return messageList;
    }

    /**
     * 更新图片信息的中图地址
     */
    public boolean updateBigPicAddress(String msgId, String user_id,
                                       String bigPicAddress) {
        BaseMessage message = null;
        boolean updateSuccess = false;

        try {
            // The whole message is loaded because the full JSON column is rewritten even though
            // only one field changes.
            message = queryMessageByMsgId(msgId, user_id);

            if (null == message) {
                return false;
            }

            String table = messageTable(user_id);
            tableName = table;
            ContentValues values = new ContentValues();
            SinglePictureMessage pictureMessage = null;

            // For any other type pictureMessage stays null, so nothing is written and false is
            // returned.
            if (message.getMsg_type() == SingleBaseMessage.MSG_TYPE_PICTURE) {
                pictureMessage = (SinglePictureMessage) message;
            }

            if (null != pictureMessage) {
                LogUtils.debug("获取到picture message!");
                // Sets the object path, then marks the message dirty before its JSON is read for
                // the update.
                pictureMessage.setObjectPath(bigPicAddress);
                pictureMessage.setDirty();
                // 消息JSON数据
                values.put("json", pictureMessage
                                .getJson());
                SQLiteDatabase database = getConnection();
                if (null == database) {
                    return false;
                }
                // update returns the number of rows changed, so 0 means no row had this msgid.
                int updateResult = database.update(
                                table, values,
                                "msgid" + "=?",
                                new String[]{msgId});
                closeConnection();
                if (updateResult > 0) {
                    updateSuccess = true;
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return updateSuccess;
    }

    /**
     * 更新图片信息的缩略图地址
     */
    public boolean updateSmallPicAddress(String msgId, String user_id,
                                         String smallPicAddress) {
        BaseMessage message = null;
        boolean updateSuccess = false;

        try {
            message = queryMessageByMsgId(msgId, user_id);

            if (null == message) {
                return false;
            }

            String table = messageTable(user_id);
            tableName = table;
            // The cast relies on picture-type rows being built as SinglePictureMessage. SQLite
            // errors in this method are swallowed without logging, and the method returns false.
            if (message.getMsg_type() == SingleBaseMessage.MSG_TYPE_PICTURE) {
                ContentValues values = new ContentValues();
                SinglePictureMessage pictureMessage = (SinglePictureMessage) message;
                pictureMessage.setThumbnailPath(smallPicAddress);
                pictureMessage.setDirty();
                // 消息JSON数据
                values.put("json", pictureMessage
                                .getJson());
                SQLiteDatabase database = getConnection();
                if (null == database) {
                    return false;
                }
                int updateResult = database.update(table,
                                values, "msgid" + "=?",
                                new String[]{msgId});
                closeConnection();
                if (updateResult > 0) {
                    updateSuccess = true;
                }
            }
        } catch (SQLiteException e) {

        }

        return updateSuccess;
    }

    /**
     * 更新发送状态
     */
    public synchronized boolean updateSendStatus(String msgId, int status, int user_id) {

        // Writes the send_status column directly, without loading the message first.
        boolean updateSuccess = false;

        try {
            // Unquoted name built from the int user_id, the same text used in the update below.
            tableName = "yz_single_message_table_" +
                            user_id;
            ContentValues values = new ContentValues();
            // 这条记录已经发送 成功或失败
            values.put("send_status", status);
            SQLiteDatabase database = getConnection();
            if (null == database) {
                return false;
            }
            int updateResult = database.update("yz_single_message_table_" + user_id,
                            values, "msgid" + "=?",
                            new String[]{msgId});
            closeConnection();
            if (updateResult > 0) {
                updateSuccess = true;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return updateSuccess;
    }

    /**
     * 删表
     */
    public synchronized void deletTable(String user_id) {
        // DROP TABLE without IF EXISTS, so a missing table raises SQLiteException, which is
        // printed and ignored.
        try {
            String table = messageTable(user_id);
            tableName = table;
            String sql = "DROP TABLE " + table;
            SQLiteDatabase database = getConnection();
            if (database == null) {
                return;
            }
            database.execSQL(sql);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新已读未读的状态
     */
    public boolean updateReadStatus(String msgId, int status, int user_id) {
        // Writes only the read_status column, keyed by msgid.
        boolean result = false;
        tableName = "yz_single_message_table_" +
                        user_id;
        ContentValues values = new ContentValues();
        // 这条记录的阅读状态
        values.put("read_status", status);

        SQLiteDatabase database = getConnection();
        if (null == database) {
            return false;
        }

        try {
            if (database.update(
                            "yz_single_message_table_" + user_id,
                            values, "msgid" + "=?",
                            new String[]{msgId}) > 0) {
                result = true;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // Releases the connection whether or not the update succeeded.
            closeConnection();
        }

        return result;
    }

    /**
     * 更新图片上传下载状态
     */
    public synchronized boolean updatePicUpAndDownLoadStatus(String msgId, int state, String
                    user_id) {
        // The state lives inside the message JSON through setState, not in a column of its own.
        BaseMessage message = null;
        boolean updateSuccess = false;

        try {
            message = queryMessageByMsgId(msgId, user_id);

            if (null == message) {
                return false;
            }

            String table = messageTable(user_id);
            tableName = table;
            if (message.getMsg_type() == SingleBaseMessage.MSG_TYPE_PICTURE) {
                SinglePictureMessage pictureMessage = (SinglePictureMessage) message;
                // The message is marked dirty before getJson is read, as in the other JSON
                // updates.
                pictureMessage.setState(state);
                pictureMessage.setDirty();
                ContentValues values = new ContentValues();
                values.put("json", pictureMessage.getJson());

                SQLiteDatabase database = getConnection();

                if (null == database) {
                    return false;
                }

                if (database.update(table,
                                values, "msgid" + "=?", new String[]{msgId})
                                > 0) {
                    updateSuccess = true;
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // finally also runs on the early returns above, so the connection is released on every
            // path.
            closeConnection();
        }

        return updateSuccess;
    }

    /**
     * 更新图片消息中的key
     */
    public synchronized boolean updatePicImageKey(String msgId, String imageKey, String user_id) {
        // Same load, change and write-back flow as the other picture updates, this time setting
        // the object key.
        BaseMessage message = null;
        boolean updateSuccess = false;

        try {
            message = queryMessageByMsgId(msgId, user_id);

            if (null == message) {
                return false;
            }

            String table = messageTable(user_id);
            tableName = table;

            if (message.getMsg_type() == SingleBaseMessage.MSG_TYPE_PICTURE) {
                SinglePictureMessage pictureMessage = (SinglePictureMessage) message;
                pictureMessage.setObjKey(imageKey);
                pictureMessage.setDirty();
                ContentValues values = new ContentValues();
                values.put("json", pictureMessage.getJson());

                SQLiteDatabase database = getConnection();

                if (null == database) {
                    return false;
                }

                if (database.update(table,
                                values, "msgid" + "=?", new String[]{msgId})
                                > 0) {
                    updateSuccess = true;
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }

        return updateSuccess;
    }

    public boolean updateVocieUpAndDownloadStatus(String user_id, String msgId, int state) {
        BaseMessage vocieResultItem = null;
        boolean upadteResult = false;

        try {
            vocieResultItem = queryMessageByMsgId(msgId, user_id);
            if (null == vocieResultItem) {
                return false;
            }

            // This local variable hides the static field, so getTableName does not change after
            // this method runs.
            String tableName = messageTable(user_id);
            // Only voice messages are updated; any other type returns false without writing.
            if (vocieResultItem.getMsg_type() == SingleBaseMessage.MSG_TYPE_VOICE) {
                SingleVoiceMessage vocieItem = (SingleVoiceMessage) vocieResultItem;
                vocieItem.setState(state);
                vocieItem.setDirty();
                ContentValues values = new ContentValues();
                values.put("json", vocieItem.getJson());
                SQLiteDatabase database = getConnection();
                if (database.update(tableName, values, "msgid" + "=?", new
                                String[]{msgId}) > 0) {
                    upadteResult = true;
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }

        return upadteResult;
    }

    /**
     * Changes the state inside the JSON of one message found by msgid, and only when it is a
     * HongBao message.
     */
    public boolean updateHongBaoState(String user_id, String msgId, int state) {
        BaseMessage hongBaoItem = null;
        boolean upadteResult = false;

        try {
            hongBaoItem = queryMessageByMsgId(msgId, user_id);
            if (null == hongBaoItem) {
                return false;
            }

            // Local name, as in the voice update, so the static field is left unchanged.
            String tableName = messageTable(user_id);
            if (hongBaoItem.getMsg_type() == SingleBaseMessage.MSG_TYPE_HONG_BAO) {
                SingleHongBaoMessage hongBao = (SingleHongBaoMessage) hongBaoItem;
                hongBao.setState(state);
                hongBao.setDirty();
                ContentValues values = new ContentValues();
                values.put("json", hongBao.getJson());

                SQLiteDatabase database = getConnection();
                if (database.update(tableName, values, "msgid" + "=?", new String[]{msgId}) > 0) {
                    upadteResult = true;
                }

            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }

        return upadteResult;
    }

    public boolean updateHongBaoStateByBId(String user_id, String bId, int state) {
        try {
            // Finds messages whose JSON holds "b_id":"<bId>". A null list means a SQLite error or
            // no connection.
            List<BaseMessage> hongBaoList = queryMessageByJsonAttr(user_id, "b_id", bId);
            if (null == hongBaoList) {
                return false;
            }

            SingleHongBaoMessage hongBaoItem = null;
            // Picks the first HongBao message whose getType() is not 3, in the order SQLite
            // returns rows, since the query has no ORDER BY. Only that one message is updated.
            for (BaseMessage item : hongBaoList) {
                if (item.getMsg_type() == SingleBaseMessage.MSG_TYPE_HONG_BAO) {
                    SingleHongBaoMessage hongBao = (SingleHongBaoMessage) item;
                    if (hongBao.getType() != 3) {
                        hongBaoItem = hongBao;
                        break;
                    }
                }
            }

            if (null != hongBaoItem) {
                String tableName = messageTable(user_id);
                if (hongBaoItem.getMsg_type() == SingleBaseMessage.MSG_TYPE_HONG_BAO) {
                    hongBaoItem.setState(state);
                    hongBaoItem.setDirty();
                    ContentValues values = new ContentValues();
                    values.put("json", hongBaoItem.getJson());

                    SQLiteDatabase database = getConnection();
                    // The row is matched by the chosen message's msgid, not by bId.
                    if (database.update(tableName, values, "msgid" + "=?", new
                                    String[]{hongBaoItem.getMsgid()}) > 0) {
                        return true;
                    }

                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the return true above.
            closeConnection();
        }

        return false;
    }


    /**
     * 删除表中特定条目数据
     */
    public boolean deleteMessageItem(String msgId, int user_id) {
        // Returns true only when at least one row with this msgid was removed.
        boolean deleteStatus = false;
        tableName = "yz_single_message_table_" + user_id;
        int delete_result = 0;
        try {
            // A SQLiteException leaves delete_result at 0, so the method reports false.
            delete_result = getConnection().delete(
                            "yz_single_message_table_" + user_id,
                            "msgid" + "= ?", new String[]{msgId});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (delete_result > 0) {
            deleteStatus = true;
        }
        return deleteStatus;
    }


    /**
     * The generic operations are not implemented for messages. Callers use the per-user methods
     * above instead.
     */
    @Override
    public List<BaseMessage> query(BaseMessage baseMessage) {
        return null;
    }

    @Override
    public boolean delete(BaseMessage baseMessage) {
        return false;
    }

    @Override
    public boolean insert(BaseMessage baseMessage) {
        return false;
    }

    @Override
    public boolean update(BaseMessage baseMessage) {
        return false;
    }

    /**
     * Returns the table set by the most recent method call on any thread, which is quoted or
     * unquoted depending on which method ran.
     */
    @Override
    protected String getTableName() {
        return tableName;
    }

}
