/*
 * Stores and reads a group's chat messages, with each group kept in its own SQLite table whose
 * name is a fixed prefix followed by the group id. Every SQL statement gets that name from
 * quotedTableName. Each method first asks UserDatabaseOpenHelper.tabIsExist about the plain,
 * unquoted name; only insertMessageItem creates a missing table, while the other methods return
 * null, false or (for delete) true. Reads turn each cursor row into a MessageRecordeGroup, and
 * updates and deletes find rows by msgid. Connections come from BaseDaoHelper's getConnection, and
 * most query and update methods call closeConnection when they finish.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;

import java.util.ArrayList;
import java.util.List;

public class MessageGroupDaoHelper extends BaseDaoHelper<MessageRecordeGroup> {
	/**
	 * The one shared instance. getInstances creates it on the first call and returns it on every
	 * later call.
	 */
	private static MessageGroupDaoHelper messageDao = null;

	private MessageGroupDaoHelper() {
	}

	/**
	 * The method is synchronized so that two threads making the first call at the same moment
	 * cannot each build their own instance.
	 */
	public synchronized static MessageGroupDaoHelper getInstances() {
		if (messageDao != null) {
			return messageDao;
		}

		messageDao = new MessageGroupDaoHelper();
		return messageDao;
	}

	/** 插入消息到群消息表，表不存在时先创建 **/
	public boolean insertMessageItem(MessageRecordeGroup mGroupRecordeEntity, String mGroupId) {
		// A group's table first appears when its first message is stored. The existence check uses
		// the unquoted name, while every SQL statement uses the quoted form from quotedTableName.
		if (!UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {
			UserDatabaseOpenHelper.createGroupMessageRecordTable(mGroupId);
		}
		// These column names must match the ones the query methods read back. Some map to
		// different names: getTouid goes to raillery_touid, getForseat to raillery_forseat,
		// getToseat to raillery_toseat and getLocation to role_loaction. The group id is not
		// stored as a column.
		ContentValues news = new ContentValues();
		putValue(news, "msg_time", mGroupRecordeEntity.getMsg_time());
		putValue(news, "time_state", mGroupRecordeEntity.getTimestate());
		putValue(news, "msgid", mGroupRecordeEntity.getMsgid());
		putValue(news, "from_uid", mGroupRecordeEntity.getFrom_uid());
		putValue(news, "read_status", mGroupRecordeEntity.getRead_status());
		putValue(news, "send_status", mGroupRecordeEntity.getSend_status());

		putValue(news, "role", mGroupRecordeEntity.getRole_id());
		putValue(news, "action", mGroupRecordeEntity.getAction());
		putValue(news, "msg_type", mGroupRecordeEntity.getMsg_type());

		putValue(news, "content", mGroupRecordeEntity.getContent());

		putValue(news, "role_png", mGroupRecordeEntity.getRole_png());
		putValue(news, "role_plist", mGroupRecordeEntity.getRole_plist());

		putValue(news, "action_res", mGroupRecordeEntity.getAction_res());
		putValue(news, "animation_type", mGroupRecordeEntity.getAnimation_type());
		putValue(news, "raillery_touid", mGroupRecordeEntity.getTouid());
		putValue(news, "raillery_forseat", mGroupRecordeEntity.getForseat());
		putValue(news, "raillery_toseat", mGroupRecordeEntity.getToseat());
		putValue(news, "role_loaction", mGroupRecordeEntity.getLocation());
		SQLiteDatabase database = getConnection();
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive id
		// counts as success.
		if (database.insert(quotedTableName(mGroupId), null, news) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Each message is written to the table for its own getGroupid, so one list can cover several
	 * groups. Tables for new groups are created inside the same transaction.
	 */
	public void insertMessageList(List<MessageRecordeGroup> msgList) {
		// Every insert in the loop runs inside one transaction, so the rows are committed together
		// rather than one by one. If an insert throws, setTransactionSuccessful is skipped and
		// endTransaction rolls the rows back.
		getConnection().beginTransaction();
		try {
			for (MessageRecordeGroup messageRecordeEntity : msgList) {
				insertMessageItem(messageRecordeEntity, messageRecordeEntity.getGroupid());
			}
			getConnection().setTransactionSuccessful();
		} finally {
			getConnection().endTransaction();
		}
	}

	/**
	 * Returns a page of messages, newest first, or null rather than an empty list when the group
	 * has no table. LIMIT takes an offset and then a count: with mStartNum 20 and mount 20, the
	 * 21st to 40th newest rows come back.
	 */
	public List<MessageRecordeGroup> queryRecentMessageRecordList(String mGroupId, int mStartNum, int mount) {

		if (!UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {
			return null;
		}
		List<MessageRecordeGroup> messageList = new ArrayList<MessageRecordeGroup>();
		String sql = "SELECT * FROM " + quotedTableName(mGroupId) + " a ORDER BY "
				+ "msg_time" + " DESC LIMIT " + mStartNum + "," + mount;

		SQLiteDatabase database = getConnection();
		// The transaction surrounds only the rawQuery call and ends without being marked
		// successful. This changes nothing for a read, and the rows are then stepped through after
		// it has ended.
		database.beginTransaction();
		Cursor cursor = database.rawQuery(sql, null);
		database.endTransaction();

		while (cursor.moveToNext()) {
			MessageRecordeGroup mGroupRecorde = new MessageRecordeGroup();
			long messagTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
			mGroupRecorde.setMsg_time(messagTime);
			// The group id is not a stored column, so it is filled in from the argument. This is
			// the only query method here that sets it.
			mGroupRecorde.setGroupid(mGroupId);
			mGroupRecorde.setTimestate(cursor.getInt(cursor.getColumnIndex("time_state")));// time_state
			mGroupRecorde.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));// read_status
			mGroupRecorde.setRole_id(cursor.getInt(cursor.getColumnIndex("role"))); // role
			mGroupRecorde.setAction(cursor.getInt(cursor.getColumnIndex("action"))); // action
			mGroupRecorde.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid"))); // from_uid
			mGroupRecorde.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status"))); // send_status
			mGroupRecorde.setContent(cursor.getString(cursor.getColumnIndex("content")));
			mGroupRecorde.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));// msg_type
			mGroupRecorde.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));// msgid
			mGroupRecorde.setRole_png(cursor.getString(cursor.getColumnIndex("role_png")));// role_png
			mGroupRecorde.setRole_plist(cursor.getString(cursor.getColumnIndex("role_plist")));// role_plist
			mGroupRecorde
					.setAction_res(cursor.getString(cursor.getColumnIndex("action_res")));// action_res
			mGroupRecorde
					.setAnimation_type(cursor.getInt(cursor.getColumnIndex("animation_type")));// animation_type
			mGroupRecorde.setTouid(cursor.getInt(cursor.getColumnIndex("raillery_touid")));// touid
			mGroupRecorde.setForseat(cursor.getInt(cursor.getColumnIndex("raillery_forseat")));// forseat
			mGroupRecorde.setToseat(cursor.getInt(cursor.getColumnIndex("raillery_toseat")));// toseat
			mGroupRecorde.setLocation(cursor.getInt(cursor.getColumnIndex("role_loaction")));// location

			messageList.add(mGroupRecorde);
		}

		cursor.close();
		closeConnection();
		return messageList;

	}

	/**
	 * Returns messages of one msg_type, oldest first, capped at 60 rows from the start. If 100
	 * such rows exist, the 60 earliest are returned. time_state and groupid are left unset on the
	 * results.
	 */
	public List<MessageRecordeGroup> queryGroupMessageRecordListByMessageType(String mGroupId, int mageType) {

		if (!UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {
			return null;
		}
		List<MessageRecordeGroup> messageList = new ArrayList<MessageRecordeGroup>();

		String sql = "select * from " + quotedTableName(mGroupId) + " a where a."
				+ "msg_type" + "=" + mageType
				+ "  ORDER BY a.msg_time ASC LIMIT 0,60";

		Cursor cursor = getConnection().rawQuery(sql, null);

		while (cursor.moveToNext()) {
			MessageRecordeGroup mGroupRecorde = new MessageRecordeGroup();
			long messagTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
			mGroupRecorde.setMsg_time(messagTime);
			mGroupRecorde.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));// read_status
			mGroupRecorde.setRole_id(cursor.getInt(cursor.getColumnIndex("role"))); // role
			mGroupRecorde.setAction(cursor.getInt(cursor.getColumnIndex("action"))); // action
			mGroupRecorde.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid"))); // from_uid
			mGroupRecorde.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status"))); // send_status
			mGroupRecorde.setContent(cursor.getString(cursor.getColumnIndex("content"))); // content
			mGroupRecorde.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));// msg_type
			mGroupRecorde.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));// msgid
			mGroupRecorde.setRole_png(cursor.getString(cursor.getColumnIndex("role_png")));// role_png
			mGroupRecorde.setRole_plist(cursor.getString(cursor.getColumnIndex("role_plist")));// role_plist
			mGroupRecorde
					.setAction_res(cursor.getString(cursor.getColumnIndex("action_res")));// action_res
			mGroupRecorde
					.setAnimation_type(cursor.getInt(cursor.getColumnIndex("animation_type")));// animation_type
			mGroupRecorde.setTouid(cursor.getInt(cursor.getColumnIndex("raillery_touid")));// touid
			mGroupRecorde.setForseat(cursor.getInt(cursor.getColumnIndex("raillery_forseat")));// forseat
			mGroupRecorde.setToseat(cursor.getInt(cursor.getColumnIndex("raillery_toseat")));// toseat
			mGroupRecorde.setLocation(cursor.getInt(cursor.getColumnIndex("role_loaction")));// location
			messageList.add(mGroupRecorde);
		}
		cursor.close();
		closeConnection();
		return messageList;

	}

	/**
	 * The subquery finds the largest msg_time. Every row sharing that time matches, and the loop
	 * keeps the last one the cursor gives. The result is null when the table is missing or empty.
	 * The raillery columns are not read here.
	 */
	public MessageRecordeGroup queryTimeLatestMessageRecordeItem(String mGroupId) {
		MessageRecordeGroup mGroupRecorde = null;

		if (UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {

			String sql = "SELECT * FROM " + quotedTableName(mGroupId) + " a"
					+ " WHERE a.msg_time = ( SELECT MAX( "

					+ quotedTableName(mGroupId)
					+ "."

					+ "msg_time" + ") FROM " + quotedTableName(mGroupId)
					+ ")";

			SQLiteDatabase database = getConnection();
			database.beginTransaction();
			Cursor cursor = database.rawQuery(sql, null);
			database.endTransaction();
			// Rows with equal msg_time are fetched in no fixed order, so which one survives is not
			// determined by this query.
			while (cursor.moveToNext()) {// 多行时保留最后一行
				mGroupRecorde = new MessageRecordeGroup();
				long messagTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
				mGroupRecorde.setMsg_time(messagTime);
				mGroupRecorde.setTimestate(cursor.getInt(cursor.getColumnIndex("time_state")));// time_state
				mGroupRecorde.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));// read_status
				mGroupRecorde.setRole_id(cursor.getInt(cursor.getColumnIndex("role"))); // role
				mGroupRecorde.setAction(cursor.getInt(cursor.getColumnIndex("action"))); // action
				mGroupRecorde.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid"))); // from_uid
				mGroupRecorde.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status"))); // send_status
				mGroupRecorde.setContent(cursor.getString(cursor.getColumnIndex("content"))); // content
				mGroupRecorde.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));// msg_type
				mGroupRecorde.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));// msgid
				mGroupRecorde.setRole_png(cursor.getString(cursor.getColumnIndex("role_png")));// role_png
				mGroupRecorde
						.setRole_plist(cursor.getString(cursor.getColumnIndex("role_plist")));// role_plist
				mGroupRecorde
						.setAction_res(cursor.getString(cursor.getColumnIndex("action_res")));// action_res
				mGroupRecorde
						.setAnimation_type(cursor.getInt(cursor.getColumnIndex("animation_type")));// animation_type
				mGroupRecorde.setLocation(cursor.getInt(cursor.getColumnIndex("role_loaction")));// location

			}
			cursor.close();
			closeConnection();
			return mGroupRecorde;
		} else {
			return null;
		}

	}

	/**
	 * msgId is passed as a bound argument, so quotes inside it need no escaping. The record built
	 * for the last matching row is returned, or null when nothing matches or the table is missing.
	 */
	public MessageRecordeGroup queryMessageByMsgId(String msgId, String mGroupId) {
		MessageRecordeGroup mGroupRecorde = null;
		if (UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {

			List<MessageRecordeGroup> messageList = new ArrayList<MessageRecordeGroup>();

			Cursor cursor = getConnection().query(quotedTableName(mGroupId), null,
					"msgid" + "=?", new String[] { msgId }, null, null, null);
			while (cursor.moveToNext()) {
				mGroupRecorde = new MessageRecordeGroup();
				long messagTime = cursor.getLong(cursor.getColumnIndex("msg_time"));
				mGroupRecorde.setMsg_time(messagTime);
				mGroupRecorde.setTimestate(cursor.getInt(cursor.getColumnIndex("time_state")));// time_state
				mGroupRecorde.setRead_status(cursor.getInt(cursor.getColumnIndex("read_status")));// read_status
				mGroupRecorde.setRole_id(cursor.getInt(cursor.getColumnIndex("role"))); // role
				mGroupRecorde.setAction(cursor.getInt(cursor.getColumnIndex("action"))); // action
				mGroupRecorde.setFrom_uid(cursor.getString(cursor.getColumnIndex("from_uid"))); // from_uid
				mGroupRecorde.setSend_status(cursor.getInt(cursor.getColumnIndex("send_status"))); // send_status
				mGroupRecorde.setContent(cursor.getString(cursor.getColumnIndex("content"))); // content
				mGroupRecorde.setMsg_type(cursor.getInt(cursor.getColumnIndex("msg_type")));// msg_type
				mGroupRecorde.setMsgid(cursor.getString(cursor.getColumnIndex("msgid")));// msgid
				mGroupRecorde.setRole_png(cursor.getString(cursor.getColumnIndex("role_png")));// role_png
				mGroupRecorde
						.setRole_plist(cursor.getString(cursor.getColumnIndex("role_plist")));// role_plist
				mGroupRecorde
						.setAction_res(cursor.getString(cursor.getColumnIndex("action_res")));// action_res
				mGroupRecorde
						.setAnimation_type(cursor.getInt(cursor.getColumnIndex("animation_type")));// animation_type
				mGroupRecorde.setLocation(cursor.getInt(cursor.getColumnIndex("role_loaction")));// location
				messageList.add(mGroupRecorde);
			}
			cursor.close();
			closeConnection();
		}
		return mGroupRecorde;

	}

	/**
	 * update returns how many rows changed. The result is true when at least one row had this
	 * msgid, and every row with a duplicate msgid gets the new status.
	 */
	public boolean updateSendStatus(String mMessageId, int mSendStatus, String mGroupId) {

		if (UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {
			ContentValues values = new ContentValues();
			values.put("send_status", mSendStatus);
			int result = getConnection().update(quotedTableName(mGroupId), values,
					"msgid" + "=?", new String[] { mMessageId });
			closeConnection();
			if (result <= 0) {
				return false;
			}
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Works like updateSendStatus but writes read_status instead. It returns false when the table
	 * is missing or no row has the given msgid.
	 */
	public boolean upDateReadStatus(String mMessageId, int mReadStatus, String mGroupId) {

		if (UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {
			ContentValues values = new ContentValues();
			values.put("read_status", mReadStatus);
			int result = getConnection().update(quotedTableName(mGroupId), values,
					"msgid" + "=?", new String[] { mMessageId });
			closeConnection();
			if (result <= 0) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The small picture address is written into the role_plist column, which the queries read back
	 * through setRole_plist.
	 */
	public boolean updateSmallPicAddress(String mMessageId, String mGroupId, String mSmallPicAddress) {

		if (UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {
			ContentValues values = new ContentValues();
			values.put("role_plist", mSmallPicAddress);
			int result = getConnection().update(quotedTableName(mGroupId), values,
					"msgid" + "=?", new String[] { mMessageId });
			closeConnection();

			if (result <= 0) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * The state string is written into the action_res column and comes back through setAction_res.
	 */
	public boolean updatePicUpAndDownLoadState(String mMsgId, String mState, String mGroupId) {

		if (UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("action_res", mState);
			int result = getConnection().update(quotedTableName(mGroupId), contentValues,
					"msgid" + "=?", new String[] { mMsgId });
			closeConnection();
			if (result <= 0) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A missing table counts as success, since there is nothing to delete. Otherwise the result is
	 * true only if at least one row with this msgid was removed.
	 */
	public boolean deleteMessageItem(String messageId, String mGroupId) {
		if (!UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + mGroupId)) {
			return true;
		}
		if (getConnection().delete(quotedTableName(mGroupId),
				"msgid" + "= ?", new String[] { messageId }) <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/** 删除该群的消息表 */
	public void deletTable(String groupid) {

		// The table is dropped only if it exists, and nothing runs if getConnection returns null.
		// A later insert for the same group creates the table again.
		if (UserDatabaseOpenHelper.tabIsExist("yz_group_message_table_" + groupid)) {
			String sql = "DROP TABLE " + quotedTableName(groupid);
			SQLiteDatabase database = getConnection();
			if (database != null) {
				database.execSQL(sql);
			}
		}
	}

	/**
	 * Wraps the full table name in double quotes and doubles any quote inside it, so a group id
	 * can't end the identifier early. For example, the id a"b becomes
	 * "yz_group_message_table_a""b".
	 */
	private static String quotedTableName(String groupId) {
		return "\"" + ("yz_group_message_table_" + groupId).replace("\"", "\"\"") + "\"";
	}

	/**
	 * There is no single table name here: every method builds its own per-group name through
	 * quotedTableName instead.
	 */
	@Override
	protected String getTableName() {
		return null;
	}

	/**
	 * The inherited query is not supported and always returns null. Use the group-specific query
	 * methods above.
	 */
	@Override
	public List<MessageRecordeGroup> query(MessageRecordeGroup messageQueryResult) {
		return null;
	}
}
