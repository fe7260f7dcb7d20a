/*
 * Stores and reads one-to-one chat message records in SQLite, with a separate table for each user
 * id named "yz_single_message_table_" followed by that id. Callers get the single shared helper
 * from getInstances. They then insert records, which creates the table on first insert, page or
 * scan records by time, fetch one by msgid, or change single columns by msgid. Every read and
 * write first checks the table with UserDatabaseOpenHelper.tabIsExist, so a missing table gives
 * null or false instead of an SQL error. Each query maps rows into MessageRecordeSingle objects by
 * copying columns to setters in nearly the same way.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageSingleDaoHelper extends BaseDaoHelper<MessageRecordeSingle> {
	/**
	 * Lazily created shared instance; only getInstances assigns it.
	 */
	private static MessageSingleDaoHelper messageDao = null;

	private MessageSingleDaoHelper() {

	}

	/**
	 * Synchronized so that two threads calling at once cannot each build a separate helper; the
	 * first call creates the instance and later calls return that same object.
	 */
	public synchronized static MessageSingleDaoHelper getInstances() {
		if (messageDao != null) {
			return messageDao;
		} else {
			messageDao = new MessageSingleDaoHelper();
			return messageDao;
		}
	}

	// //插入数据表
	public boolean insertMessageItem(MessageRecordeSingle messageRecordeSingle,int myUid) {
		// tabIsExist判断是否存在
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + myUid)) {
			// Creates the per-user table on first use, so callers need not create it before the
			// first insert.
			UserDatabaseOpenHelper.createSingleMessageRecordeTable(myUid);
		}
		// Copies fifteen fields into columns through the base class putValue; the entity's role_id
		// goes to column "role" and timestate to "time_state", and the query methods below read
		// them back under those same names.
		ContentValues values = new ContentValues();
		putValue(values, "msg_time", messageRecordeSingle.getMsg_time());
		putValue(values, "time_state", messageRecordeSingle.getTimestate());
		putValue(values, "msgid", messageRecordeSingle.getMsgid());
		putValue(values, "from_uid", messageRecordeSingle.getFrom_uid());
		putValue(values, "to_uid", messageRecordeSingle.getTo_uid());
		putValue(values, "read_status", messageRecordeSingle.getRead_status());
		putValue(values, "send_status", messageRecordeSingle.getSend_status());
		putValue(values, "role", messageRecordeSingle.getRole_id());
		putValue(values, "action", messageRecordeSingle.getAction());
		putValue(values, "msg_type", messageRecordeSingle.getMsg_type());
		putValue(values, "content", messageRecordeSingle.getContent());
		putValue(values, "role_png", messageRecordeSingle.getRole_png());
		putValue(values, "role_plist", messageRecordeSingle.getRole_plist());
		putValue(values, "action_res", messageRecordeSingle.getAction_res());
		putValue(values, "animation_type", messageRecordeSingle.getAnimation_type());
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so the result is true
		// only when a row was written.
		return getConnection().insert("yz_single_message_table_" + myUid, null, values) > 0;
	}
	
	/**
	 * Inserts a batch inside one transaction; each record goes to the table of its own uid, so one
	 * batch may touch several user tables.
	 */
	public void insertMessageList(List<MessageRecordeSingle> messageLists) {
		long start =System.currentTimeMillis();
		// One transaction around the whole loop avoids a separate commit for each row, which keeps
		// large batches fast.
		getConnection().beginTransaction();
		try {
			// Integer.valueOf throws NumberFormatException if an item's uid is not a decimal
			// integer; that exception skips setTransactionSuccessful, so the finally block rolls
			// back every row of the batch.
			for (MessageRecordeSingle messageQueryResult : messageLists) {
				insertMessageItem(messageQueryResult,
						Integer.valueOf(messageQueryResult.getUid()));
			}
			getConnection().setTransactionSuccessful();
		} finally {
			// endTransaction runs even on failure, keeping begin and end paired on the shared
			// connection.
			getConnection().endTransaction();
		}
		// Logs the elapsed milliseconds since start; the message text is fixed and does not change
		// with the real list size.
		LogUtils.debug("------------插入完5000条数据--------------"+" = "+(System.currentTimeMillis()-start));
	}

	/**
	 * Returns the record with the largest msg_time in the user's table, or null when the table is
	 * missing or empty.
	 */
	public MessageRecordeSingle queryTimeLatestMessageRecordeItem(String  uid) {
		MessageRecordeSingle messageRecordeItem = null;
		long messagTime;
		if (UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid)) {
			// The subquery picks MAX(msg_time) and the outer query returns every row with that
			// time; if two rows tie, the loop below overwrites the item, so the row the cursor
			// yields last wins.
			String sqlString = "SELECT * FROM yz_single_message_table_" + uid + " a"
					+ " WHERE a.msg_time = "
					+ "( SELECT MAX(yz_single_message_table_" + uid
					+ ".msg_time) FROM yz_single_message_table_" + uid + ")";
			SQLiteDatabase db = getConnection();
			db.beginTransaction();
			Cursor cursor = db.rawQuery(sqlString, null);
			db.endTransaction();
			// Columns are looked up by name, so the copy does not depend on the column order that
			// SELECT * returns.
			while (cursor.moveToNext()) {
				messagTime = cursor.getLong(cursor
						.getColumnIndex("msg_time"));
				messageRecordeItem = new MessageRecordeSingle();
				messageRecordeItem.setMsg_time(messagTime);
				messageRecordeItem.setTimestate(cursor.getInt(cursor.getColumnIndex("time_state")));
				messageRecordeItem.setRead_status(cursor.getInt(cursor
						.getColumnIndex("read_status")));
				messageRecordeItem.setRole_id(cursor.getInt(cursor
						.getColumnIndex("role")));
				messageRecordeItem.setAction(cursor.getInt(cursor
						.getColumnIndex("action")));
				messageRecordeItem.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid")));
				messageRecordeItem.setTo_uid(cursor.getString(cursor.getColumnIndex("to_uid")));
				messageRecordeItem.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status")));
				messageRecordeItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
				messageRecordeItem.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
				messageRecordeItem.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));
				messageRecordeItem.setRole_png(cursor.getString(cursor
						.getColumnIndex("role_png")));
				messageRecordeItem.setRole_plist(cursor.getString(cursor
						.getColumnIndex("role_plist")));
				messageRecordeItem.setAction_res(cursor.getString(cursor
						.getColumnIndex("action_res")));
				messageRecordeItem.setAnimation_type(cursor.getInt(cursor
						.getColumnIndex("animation_type")));
			}
			cursor.close();
		}
		// Stays null if the table was missing or no row matched.
		return messageRecordeItem;
	}

	// // 查询数据表的部分数据(分页)
	// //每页查询pageSize条聊天数据
	//倒叙查询最近聊天数据
	public List<MessageRecordeSingle> queryRecentMessageRecordList(String  uid,
			int startPosition,int pageSize) {
		List<MessageRecordeSingle> messageList=null;
		// Returns null, not an empty list, when the table is missing; an existing empty table
		// gives an empty list, so callers must handle both.
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid))
			return null;
		messageList = new ArrayList<MessageRecordeSingle>();
		MessageRecordeSingle messageItem;
		long messagTime;
		// Rows come newest first; LIMIT offset,count skips startPosition rows and takes at most
		// pageSize, e.g. startPosition 20 and pageSize 10 return the 21st to 30th newest messages.
		String sqlString = "SELECT * FROM yz_single_message_table_" + uid + " a"
				+ " ORDER BY a.msg_time DESC " + "LIMIT " + startPosition + "," + pageSize;
		SQLiteDatabase db=getConnection();
		db.beginTransaction();
		Cursor cursor = db.rawQuery(sqlString, null);
		db.endTransaction();
		while (cursor.moveToNext()) {
			messageItem = new MessageRecordeSingle();
			messagTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
			messageItem.setMsg_time(messagTime);
			messageItem.setTimestate(cursor.getInt(cursor.getColumnIndex("time_state")));
			messageItem.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));
			messageItem.setRole_id(cursor.getInt(cursor.getColumnIndex("role")));
			messageItem.setAction(cursor.getInt(cursor.getColumnIndex("action")));
			messageItem.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid")));
			messageItem.setTo_uid(cursor.getString(cursor.getColumnIndex("to_uid")));
			messageItem.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status")));
			messageItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
			messageItem.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
			messageItem.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));
			messageItem.setRole_png(cursor.getString(cursor.getColumnIndex("role_png")));
			messageItem.setRole_plist(cursor.getString(cursor.getColumnIndex("role_plist")));
			messageItem.setAction_res(cursor.getString(cursor.getColumnIndex("action_res")));
			messageItem.setAnimation_type(cursor.getInt(cursor.getColumnIndex("animation_type")));
			messageList.add(messageItem);
		}
		cursor.close();
		return messageList;
	}
	/**
	 * Same mapping as the paged overload, but returns every row of the table, newest first, with
	 * no limit.
	 */
	public List<MessageRecordeSingle> queryRecentMessageRecordList(String  uid) {
		List<MessageRecordeSingle> messageList=null;
		// This outer transaction opens before the existence check, so the early return below must
		// end it to keep begin and end calls balanced.
		getConnection().beginTransaction();
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid)) {
			getConnection().endTransaction();
			return null;
		}
		messageList = new ArrayList<MessageRecordeSingle>();
		MessageRecordeSingle messageItem;
		long messagTime;
		String sqlString = "SELECT * FROM yz_single_message_table_" + uid + " a"
				+ " ORDER BY a.msg_time DESC ";
		SQLiteDatabase db = getConnection();
		db.beginTransaction();
		Cursor cursor = db.rawQuery(sqlString, null);
		db.endTransaction();
		// Each row becomes a new item appended in cursor order, so the list keeps the descending
		// msg_time order of the query.
		while (cursor.moveToNext()) {
			messageItem = new MessageRecordeSingle();
			messagTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
			messageItem.setMsg_time(messagTime);
			messageItem.setTimestate(cursor.getInt(cursor.getColumnIndex("time_state")));
			messageItem.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));
			messageItem.setRole_id(cursor.getInt(cursor.getColumnIndex("role")));
			messageItem.setAction(cursor.getInt(cursor.getColumnIndex("action")));
			messageItem.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid")));
			messageItem.setTo_uid(cursor.getString(cursor.getColumnIndex("to_uid")));
			messageItem.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status")));
			messageItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
			messageItem.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
			messageItem.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));
			messageItem.setRole_png(cursor.getString(cursor.getColumnIndex("role_png")));
			messageItem.setRole_plist(cursor.getString(cursor.getColumnIndex("role_plist")));
			messageItem.setAction_res(cursor.getString(cursor.getColumnIndex("action_res")));
			messageItem.setAnimation_type(cursor.getInt(cursor.getColumnIndex("animation_type")));
			messageList.add(messageItem);
		}
		cursor.close();
		// Marks the outer transaction successful before ending it.
		getConnection().setTransactionSuccessful();
		getConnection().endTransaction();
		return messageList;
	}

	///根据messageType 查询SingleMessageRecorde
	public List<MessageRecordeSingle> querySingleMessageRecordListByMessageType(String  uid, int messageType){
		// Returns every message whose msg_type equals messageType, oldest first by ascending
		// msg_time; returns null when the table is missing.
		List<MessageRecordeSingle> messageList=null;
		// The timing taken here covers only the table-existence check logged below.
		long t=System.currentTimeMillis();
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid))
			return null;
		LogUtils.i("搜索："+(System.currentTimeMillis()-t));
		messageList = new ArrayList<MessageRecordeSingle>();
		MessageRecordeSingle messageItem;
		long messagTime;
		// messageType is an int, so joining it into the SQL can only insert a number.
		String sqlString = "select * from yz_single_message_table_" + uid
				+ " a" + " where a.msg_type="+messageType+"  " + "ORDER BY a.msg_time";
		Cursor cursor = getConnection().rawQuery(sqlString, null);
		while (cursor.moveToNext()) {
			messageItem = new MessageRecordeSingle();
			messagTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
			messageItem.setMsg_time(messagTime);
			messageItem.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));
			messageItem.setRole_id(cursor.getInt(cursor.getColumnIndex("role")));
			messageItem.setAction(cursor.getInt(cursor.getColumnIndex("action")));
			messageItem.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid")));
			messageItem.setTo_uid(cursor.getString(cursor.getColumnIndex("to_uid")));
			messageItem.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status")));
			messageItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
			messageItem.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
			messageItem.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));
			messageItem.setRole_png(cursor.getString(cursor.getColumnIndex("role_png")));
			messageItem.setRole_plist(cursor.getString(cursor.getColumnIndex("role_plist")));
			messageItem.setAction_res(cursor.getString(cursor.getColumnIndex("action_res")));
			messageItem.setAnimation_type(cursor.getInt(cursor.getColumnIndex("animation_type")));
			messageList.add(messageItem);
		}
		cursor.close();
		// Releases the connection through the base class after the cursor is closed; the cursor
		// must be closed first because it reads from this connection.
		closeConnection();
		return messageList;
	}

    /**
     *
     * @param msgid
     * @return 根据msgid 返回MessageRecordeSingle对象
     */
    public MessageRecordeSingle queryMessageByMsgId(String msgid,String  uid){
        // Returns null when the table is missing, and also when no row has this msgid.
        if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid))
            return null;
        List<MessageRecordeSingle> messageList = new ArrayList<MessageRecordeSingle>();
        MessageRecordeSingle messageItem = null;
        long messagTime;
        // The msgid is bound as a selection argument and not joined into the SQL, so quotes in it
        // cannot change the statement.
        Cursor cursor = getConnection().query("yz_single_message_table_" + uid, null, "msgid=?", new String[]{msgid},null, null, null );
        // If several rows share the msgid, each pass replaces messageItem, so the last row read is
        // returned.
        while (cursor.moveToNext()) {
            messageItem = new MessageRecordeSingle();
            messagTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
            messageItem.setMsg_time(messagTime);
            messageItem.setTimestate(cursor.getInt(cursor
                    .getColumnIndex("time_state")));
            messageItem.setRead_status(cursor.getInt(cursor
                    .getColumnIndex("read_status")));
            messageItem.setRole_id(cursor.getInt(cursor.getColumnIndex("role")));
            messageItem.setAction(cursor.getInt(cursor.getColumnIndex("action")));
            messageItem.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid")));
            messageItem.setTo_uid(cursor.getString(cursor.getColumnIndex("to_uid")));
            messageItem.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status")));
            messageItem.setContent(cursor.getString(cursor.getColumnIndex("content")));
            messageItem.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));
            messageItem.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));
            messageItem.setRole_png(cursor.getString(cursor.getColumnIndex("role_png")));
            messageItem.setRole_plist(cursor.getString(cursor.getColumnIndex("role_plist")));
            messageItem.setAction_res(cursor.getString(cursor.getColumnIndex("action_res")));
            messageItem.setAnimation_type(cursor.getInt(cursor.getColumnIndex("animation_type")));
            messageList.add(messageItem);
        }
        cursor.close();
        closeConnection();
        return messageItem;
    }
	// 更新数据表
	public boolean updateBigPicAddress(String msgId, int uid,String smallAddress) {
		// Writes smallAddress into column role_png of the row with this msgid; returns false when
		// the table is missing or no row matched.
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid))
			return false;
		boolean b = false;
		ContentValues values = new ContentValues();
		values.put("role_png", smallAddress);
		// update returns the number of changed rows; zero means no row had this msgid.
		int raw = getConnection().update("yz_single_message_table_" + uid, values,"msgid=?",new String[] { msgId });
		closeConnection();
		if (raw > 0) {
			b = true;
		}
		return b;
	}

	/**
	 * Writes the address into column role_plist of the matching row; the result is true only when
	 * at least one row changed.
	 */
	public boolean updateSmallPicAddress(String msgid,int uid, String smallAddress) {
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid))
			return false;
		boolean b = false;
		ContentValues values = new ContentValues();
		values.put("role_plist", smallAddress);
		int raw = getConnection().update("yz_single_message_table_" + uid, values,"msgid=?",new String[] { msgid });
		closeConnection();
		if (raw > 0) {
			b = true;
		}
		return b;
	}
	/**
	 * Sets send_status for the row with this msgid; returns false when the table is missing or
	 * nothing matched.
	 */
	public boolean updateSendStatus(String msgid,int SendSatus,int uid) {
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid))
			return false;
		boolean b = false;
		ContentValues values = new ContentValues();
		values.put("send_status", SendSatus);
		int raw = getConnection().update("yz_single_message_table_" + uid, values,"msgid=?",new String[] { msgid });
		closeConnection();
		if (raw > 0) {
			b = true;
		}
		return b;
	}

	// 删除数据表
	public void deletTable(String uid) {
		// Drops the whole per-user table, erasing all of that user's messages; a missing table
		// does nothing, and the next insertMessageItem creates the table again.
		if (UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid)) {
			String sqlString = "DROP TABLE yz_single_message_table_" + uid;
			SQLiteDatabase db = getConnection();
			// execSQL runs only when a connection was obtained.
			if (db != null) {
				db.execSQL(sqlString);
			}

		}
	}
	
	//更新已读状态
	public boolean upDateReadStatus(String msgid,int readStatus,int uid){
		// Sets read_status by msgid; the result is true only when a row changed.
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid))
			return false;
		boolean b = false;
		ContentValues values = new ContentValues();
		values.put("read_status", readStatus);
		int raw = getConnection().update("yz_single_message_table_" + uid, values,
				"msgid=?", new String[] { msgid });
		closeConnection();
		if (raw > 0) {
			b = true;
		}
		return b;
	}
	
	/**
	 * Stores the status string in column action_res of the matching row; uid is a String here but
	 * builds the same table name as the int versions.
	 */
	public boolean updatePicUpAndDownLoadState(String msgid,String status,String uid){
		if (!UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid))
			return false;
		boolean b = false;
		ContentValues values = new ContentValues();
		values.put("action_res", status);
		int raw = getConnection().update("yz_single_message_table_" + uid, values,
				"msgid=?", new String[] { msgid });
		closeConnection();
		if (raw > 0) {
			b = true;
		}
		return b;
	}


	/**
	 * Returns null; the methods above build their table names from a uid and do not use this.
	 */
	@Override
	protected String getTableName() {
		return null;
	}

	/**
	 * The base-class bean operations here return fixed values, null or false, and touch no table;
	 * the uid-based methods above do the actual reads and writes.
	 */
	@Override
	public List<MessageRecordeSingle> query(MessageRecordeSingle bean) {
		return null;
	}

	@Override
	public boolean delete(MessageRecordeSingle bean) {
		return false;
	}

	@Override
	public boolean insert(MessageRecordeSingle bean) {
		return false;
	}

	public boolean deleteMessageItem(String msgid, int uid) {
		// Starts as true, so a missing table is reported as success.
		boolean b=true;
	    // When the table exists, the result is true only if delete removed at least one row with
	    // this msgid.
	    if (UserDatabaseOpenHelper.tabIsExist("yz_single_message_table_" + uid)) {
	    	b= (getConnection().delete("yz_single_message_table_" + uid, "msgid= ?",
					new String[] { msgid }))>0;
	    }
		return b;
	}

	@Override
	public boolean update(MessageRecordeSingle bean) {
		return false;
	}
}
