package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * DAO for rows of "recent_table", keyed by chat type and uid; every public call closes the
 * connection itself before returning.
 */
public class RecentDaoHelper extends BaseDaoHelper<DBBean.RecentDbBean> {
	private static RecentDaoHelper instance;

	/**
	 * Lazily created singleton with no locking, so two threads calling this first at the same
	 * moment can each build an instance.
	 */
	public static RecentDaoHelper getInstance() {
		if (instance == null) {
			instance = new RecentDaoHelper();
		}
		return instance;
	}

	public boolean insertRecent(Integer topPrimary, Long time, Integer chatType, String uid, Integer unreadCount, String content,
								String json, Integer imgType) {
		// Content is stored decoded, so rows never hold the URL-encoded form of a text.
		String textContent = URLEncodeUtils.decodeTextIfEncode(content);
		ContentValues values = new ContentValues();
		values.put("recent_top_primary", topPrimary);
		values.put("recent_time", time);
		values.put("recent_chatType", chatType);
		values.put("recent_uid", uid);
		values.put("recent_unread_count", unreadCount);
		values.put("recent_content", textContent);
		values.put("recent_json", json);
		// A null imgType is stored as SQL NULL; queryRecentSelection reads it back through getInt.
		values.put("recent_img_type", imgType);
		long insertInTable = insertInTable(values);
		closeConnection();
		return insertInTable > 0;
	}

	public boolean insertOrUpdate(Integer topPrimary, Long time, Integer chatType, String uid, Integer unreadCount,
								  String content, String json, Integer imgType) {
		// Existence is checked by chat type plus uid, but updateRecent matches on uid alone when
		// uid is non-empty, so one existing row can lead to several rows being updated.
		DBBean.RecentDbBean queryRecent = queryRecent(chatType, uid);
		if (queryRecent != null) {
			return updateRecent(topPrimary, time, chatType, uid, unreadCount, content, json, imgType);
		} else {
			return insertRecent(topPrimary, time, chatType, uid, unreadCount,
					content, json, imgType);
		}
	}

	public boolean deleteRecent(Integer type, String gid, String uid) {
		String[] args;
		String selection;
		int deleteInTable = 0;
		// a non-empty uid takes precedence over the chat type
		if (StringUtils.isNotEmpty(uid)) {
			selection = "recent_uid=?";
			args = new String[]{uid};
		} else {
			// With no uid and no type there is no selection, and returning here keeps a null
			// selection from deleting every row.
			if (type == null) {
				return false;
			}
			selection = "recent_chatType=?";
			args = new String[]{type + ""};
		}
		deleteInTable = deleteInTable(selection, args);
		closeConnection();
		// True only if at least one row was removed.
		return deleteInTable <= 0 ? false : true;
	}


	public boolean updateRecent(Integer topPrimary, Long time, Integer chatType, String uid, Integer unreadCount,
								String content, String json, Integer imgType) {
		String textContent = URLEncodeUtils.decodeTextIfEncode(content);
		ContentValues values = new ContentValues();
		// putValue is used here rather than put so that fields passed as null can be left out of
		// the update.
		putValue(values, "recent_json", json);
		putValue(values, "recent_top_primary", topPrimary);
		putValue(values, "recent_time", time);
		putValue(values, "recent_chatType", chatType);
		putValue(values, "recent_uid", uid);
		putValue(values, "recent_unread_count", unreadCount);
		putValue(values, "recent_content", textContent);
		putValue(values, "recent_img_type", imgType);
		String selection;
		String[] selectionArgs;

		// Same selection rule as deleteRecent: a non-empty uid wins, else chat type, else nothing
		// is updated.
		if (StringUtils.isNotEmpty(uid)) {
			selection = "recent_uid=?";
			selectionArgs = new String[]{uid};
		} else {
			if (chatType == null) {
				return false;
			}
			selection = "recent_chatType=?";
			selectionArgs = new String[]{chatType + ""};
		}
		// Builds a space-separated list of the arguments for the log line only, e.g. {"123"} gives
		// "123 ".
		StringBuffer args = new StringBuffer();
		for (String arg : selectionArgs) {
			args.append(arg + " ");
		}
		LogUtils.i("修改最近：selection:" + selection + "seletionArgs[]=" + args.toString());
		int updateInTable = updateInTable(values, selection, selectionArgs);
		closeConnection();
		return updateInTable > 0 ? true : false;
	}

	@Override
	protected String getTableName() {
		return "recent_table";
	}

	private LinkedList<DBBean.RecentDbBean> queryRecentSelection(String selection, String[] selectionArgs) {
		LogUtils.i("selection：" + selection);
		if (selectionArgs != null) {
			for (String s : selectionArgs) {
				LogUtils.i("selectionArgs:" + s);
			}
		}
		LinkedList<DBBean.RecentDbBean> recentDbBeans = new LinkedList<DBBean.RecentDbBean>();
		Cursor queryInTable = queryInTable(selection, selectionArgs, null);
		// A null cursor yields an empty list rather than an exception.
		while (queryInTable != null && queryInTable.moveToNext()) {
			DBBean.RecentDbBean recentDbBean = new DBBean.RecentDbBean();
			recentDbBean.topPrimary = getInt(queryInTable, "recent_top_primary");
			recentDbBean.chatType = getInt(queryInTable, "recent_chatType");
			recentDbBean.time = getLong(queryInTable, "recent_time");
			recentDbBean.uid = getString(queryInTable, "recent_uid");
			recentDbBean.id = getInt(queryInTable, "_id");
			recentDbBean.content = getString(queryInTable, "recent_content");
			recentDbBean.unreadCount = getInt(queryInTable, "recent_unread_count");
			recentDbBean.json = getString(queryInTable, "recent_json");
			recentDbBean.imgType = getInt(queryInTable,"recent_img_type");
			recentDbBeans.add(recentDbBean);
		}
		// The cursor is closed before the connection, the reverse of queryAllRecentUnread.
		closeCursor(queryInTable);
		closeConnection();
		return recentDbBeans;
	}

	public DBBean.RecentDbBean querySystemRecent(int chatType) {
		List<DBBean.RecentDbBean> recentDbBeans = queryRecentSelection("recent_chatType=?", new String[]{chatType + ""});
		// Returns the first matching row or null; further rows with the same chat type are
		// ignored.
		return CollectionsUtils.isEmpty(recentDbBeans) ? null:recentDbBeans.get(0);
	}

	/**
	 * Sums unread counts over rows with a positive count, so zero or negative counts add nothing.
	 */
	public int queryAllRecentUnread() {
		int count = 0;
		Cursor queryInTable = queryInTable("recent_unread_count>?", new String[]{"0"}, null);
		while (queryInTable != null && queryInTable.moveToNext()) {
			count += getInt(queryInTable, "recent_unread_count");
		}
		closeConnection();
		closeCursor(queryInTable);
		return count;
	}

	public List<DBBean.RecentDbBean> queryAllRecent() {
		return queryRecentSelection(null, null);
	}

	public DBBean.RecentDbBean queryRecent(Integer chatType, String uid) {
		String selection = "recent_chatType=? and ";
		String[] selectionArgs;
		// A null uid matches on chat type alone; an empty uid is still used as a uid filter.
		if (uid == null) {
			selection = "recent_chatType=?";
			selectionArgs = new String[]{chatType + ""};
		} else {
			selection += "recent_uid=?";
			selectionArgs = new String[]{chatType + "", uid};
		}
		List<DBBean.RecentDbBean> recentDbBeans = queryRecentSelection(selection, selectionArgs);
		return CollectionsUtils.isEmpty(recentDbBeans) ? null:recentDbBeans.get(0);
	}

	public DBBean.RecentDbBean queryRecent(String recentID) {
		List<DBBean.RecentDbBean> recent = queryRecentSelection("_id=?", new String[]{recentID});
		return CollectionsUtils.isEmpty(recent) ? null:recent.get(0);
	}

	/**
	 * Not supported here; always returns null.
	 */
	@Override
	public List<DBBean.RecentDbBean> query(DBBean.RecentDbBean recentDbBean) {
		return null;
	}

	/**
	 * Not supported here; always returns false.
	 */
	@Override
	public boolean delete(DBBean.RecentDbBean recentDbBean) {
		return false;
	}

	@Override
	public boolean insert(DBBean.RecentDbBean recentDbBean) {
		LogUtils.i("插入一个最近："+recentDbBean.toString());
		boolean insertOrUpdate = insertRecent(recentDbBean.topPrimary, recentDbBean.time, recentDbBean.chatType,
				recentDbBean.uid, recentDbBean.unreadCount, recentDbBean.content, recentDbBean.json,recentDbBean.imgType);
		LogUtils.i("插入最近成功吗："+insertOrUpdate);
		return insertOrUpdate;
	}

	@Override
	public boolean update(DBBean.RecentDbBean recentDbBean) {
		return updateRecent(recentDbBean.topPrimary, recentDbBean.time, recentDbBean.chatType,
				recentDbBean.uid, recentDbBean.unreadCount, recentDbBean.content, recentDbBean.json,recentDbBean.imgType);
	}

	public boolean insertOrUpdate(DBBean.RecentDbBean t) {
		return insertOrUpdate(t.topPrimary, t.time, t.chatType, t.uid,
				t.unreadCount, t.content, t.json, t.imgType);
	}


}
