/*
 * Stores and reads feedback chat records in feedback_chat_recorder_table through the base helper's
 * putValue, insertInTable, getConnection and cursor getters. insert turns one FeedbackRecorder
 * into a row; queryOrderByTimeFromTime pages backwards through that history, 15 records at a time,
 * by time.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.yzcontacts.FeedbackRecorder;
import com.ixnetor.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDaoHelper extends BaseDaoHelper<FeedbackRecorder> {
	private static FeedbackDaoHelper feedbackDaoHelper = null;

	public FeedbackDaoHelper() {
		super();
	}

	/**
	 * Creates one shared instance on first call; synchronized so two threads calling at once
	 * cannot both see null and build two.
	 */
	public synchronized static FeedbackDaoHelper getInstances() {
		if (feedbackDaoHelper == null) feedbackDaoHelper = new FeedbackDaoHelper();
		return feedbackDaoHelper;
	}

	@Override protected String getTableName() {
		return DBConstants.TABLE_USER_FEEDBACK_CHAT_RECORDER;
	}


	@Override public boolean insert(FeedbackRecorder feedbackRecorder) {
		// All five feedback columns are filled, matching the five the query reads back.
		ContentValues cv = new ContentValues();
		putValue(cv, DBConstants.COLUMN_FEEDBACK_CONTENT, feedbackRecorder.content);
		putValue(cv, DBConstants.COLUMN_FEEDBACK_MSG_TYPE, feedbackRecorder.msgType);
		putValue(cv, DBConstants.COLUMN_FEEDBACK_RECEIVE_OR_SEND, feedbackRecorder.receiveOrSend);
		putValue(cv, DBConstants.COLUMN_FEEDBACK_SOURCE, feedbackRecorder.source);
		putValue(cv, DBConstants.COLUMN_FEEDBACK_TIME, feedbackRecorder.time);
		return insertInTable(cv) > 0;
	}


	/**
	 * 查询早于time的最近15条记录，按时间升序返回
	 */
	public List<FeedbackRecorder> queryOrderByTimeFromTime(long time) {
		// The inner select takes the 15 newest rows strictly older than time by sorting
		// descending, and the outer select re-sorts them ascending. Example: rows with times 1 to
		// 40 and time = 30 give 29 down to 15 inside, returned as 15 to 29. The long is
		// concatenated into the SQL text.
		String sql = "select T.* from (select * from " + getTableName() + " where " + DBConstants.COLUMN_FEEDBACK_TIME + "<" +
				time +
				" order by " +
				DBConstants.COLUMN_FEEDBACK_TIME + " desc limit 15) T ORDER BY " +
				DBConstants.COLUMN_FEEDBACK_TIME + " asc";
		LogUtils.i("sql:" + sql);
		List<FeedbackRecorder> feedbackRecorderList = new ArrayList<>();
		// Without a connection the method returns an empty list, never null.
		if (getConnection() != null) {
			Cursor cursor = getConnection().rawQuery(sql, null);
			while (cursor.moveToNext()) {
				FeedbackRecorder feedbackRecorder = new FeedbackRecorder();
				// The _id column is not read, so returned records carry only the five feedback
				// fields.
				feedbackRecorder.time = getLong(cursor, DBConstants.COLUMN_FEEDBACK_TIME);
				feedbackRecorder.content = getString(cursor, DBConstants.COLUMN_FEEDBACK_CONTENT);
				feedbackRecorder.msgType = getInt(cursor, DBConstants.COLUMN_FEEDBACK_MSG_TYPE);
				feedbackRecorder.source = getString(cursor, DBConstants.COLUMN_FEEDBACK_SOURCE);
				feedbackRecorder.receiveOrSend = getInt(cursor, DBConstants.COLUMN_FEEDBACK_RECEIVE_OR_SEND);
				feedbackRecorderList.add(feedbackRecorder);
			}
			cursor.close();
		}

		return feedbackRecorderList;
	}

}
