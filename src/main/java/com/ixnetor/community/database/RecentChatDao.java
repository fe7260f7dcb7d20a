/*
 * Reads and writes recent_table, whose rows ChatQueries.listRecentChats joins into the recent
 * list. upsertRecent looks a row up by chat type and target id, then calls updateRecent or
 * insertRecent, and both of those pass content through UrlUtil.decodeIfSafe first. Reads go
 * through queryRecent, which builds RecentDbBean objects and closes the database afterwards. The
 * lookup in findByTypeAndUid and the WHERE clause in updateRecent do not match rows the same way.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;
import com.ixnetor.community.database.RecentTableUtil.RecentDbBean;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.UrlUtil;

import java.util.LinkedList;
import java.util.List;

public class RecentChatDao extends BaseTableDao<RecentDbBean> {

	@Override
	protected String getTableName() {
		return "recent_table";
	}

	private static RecentChatDao instance=null;
	
	public static RecentChatDao getInstance() {
		if(instance==null){
			instance=new RecentChatDao();
		}
		return instance;
	}

	/**
	 * Every call adds a new row, so one row per conversation depends on going through
	 * upsertRecent. Returns true when the insert id is above 0.
	 */
	public boolean insertRecent(Integer topPrimary, Long recensTime, Integer chatType, String targetId, Integer unreadCount, String content, String json, Integer imgType, Integer level) {

		content = UrlUtil.decodeIfSafe(content);
		ContentValues cv = new ContentValues();
		cv.put("recent_top_primary", topPrimary);
		cv.put("recent_time", recensTime);
		cv.put("recent_chatType", chatType);
		cv.put("recent_uid", targetId);
		cv.put("recent_unread_count", unreadCount);
		cv.put("recent_content", content);
		cv.put("recent_json", json);
		cv.put("recent_img_type", imgType);
		cv.put("recent_level", level);
		long id = insert(cv);
		closeDatabase();
		return id > 0;
	}

	/**
	 * Updates when findByTypeAndUid finds a row and inserts otherwise. For example, chatType 0
	 * with targetId "42" updates the existing type-0 row for "42". Because updateRecent matches on
	 * recent_uid alone, that update also rewrites rows of other chat types that share the uid.
	 */
	public boolean upsertRecent(Integer topPrimary, Long recensTime, Integer chatType, String targetId, Integer unreadCount, String content, String json, Integer imgType, Integer level) {
		RecentDbBean recent = findByTypeAndUid(chatType, targetId);
		boolean isUpdate = false;
		if (recent != null) {
			Logger.logWarn("更新一条最近聊天的数据：" + "topPrimary=》" + topPrimary
					+ " chatType=》" + chatType + " uid==>" + targetId + " unreadCount" + unreadCount + " content : ==>" + content + " json:" + json + " imageType " + imgType);
			isUpdate = updateRecent(topPrimary, recensTime, chatType, targetId, unreadCount, content, json, imgType, level);
		} else {
			Logger.logWarn("更新一条最近聊天的数据：" + "topPrimary=》" + topPrimary
					+ " chatType=》" + chatType + " uid==>" + targetId + " unreadCount" + unreadCount + " content : ==>" + content + " json:" + json + " imageType " + imgType);
			isUpdate = insertRecent(topPrimary, recensTime, chatType, targetId, unreadCount, content, json, imgType, level);
		}
		return isUpdate;
	}

	/**
	 * A non-blank targetId deletes every row for that uid, whatever its type. Otherwise topPrimary
	 * is used as the recent_chatType value, and a null topPrimary returns false without deleting
	 * anything.
	 */
	public boolean deleteRecent(Integer topPrimary, String recensTime, String targetId) {
		String selection = null;
		String[] selectionArgs = null;
		if (TextUtil.isNotBlank(targetId)) {
			selection = "recent_uid=?";
			selectionArgs = new String[] { targetId };
		} else {
			if (topPrimary == null) {
				return false;
			}
			selection = "recent_chatType=?";
			selectionArgs = new String[] { "" + topPrimary };
		}
		int l = delete(selection, selectionArgs);
		closeDatabase();
		return l > 0;
	}

	public boolean updateRecent(Integer topPrimary, Long recensTime, Integer chatType, String targetId, Integer unreadCount, String content, String json, Integer imgType, Integer level) {

		content = UrlUtil.decodeIfSafe(content);
		ContentValues cv = new ContentValues();

		putValue(cv, "recent_json", json);
		putValue(cv, "recent_top_primary", topPrimary);
		putValue(cv, "recent_time", recensTime);
		putValue(cv, "recent_chatType", chatType);
		putValue(cv, "recent_uid", targetId);
		putValue(cv, "recent_unread_count", unreadCount);
		putValue(cv, "recent_content", content);
		putValue(cv, "recent_img_type", imgType);
		putValue(cv, "recent_level", level);

		// With a non-blank targetId, the WHERE clause is recent_uid alone, and chatType only
		// changes the stored column. With a blank targetId, every row of that chat type is
		// updated. A null chatType returns false before any write.
		String selection = null;
		String[] selectionArgs = null;
		if (TextUtil.isNotBlank(targetId)) {
			// 如果有 targetId 根据 targetId 更新
			selection = "recent_uid=?";
			selectionArgs = new String[] { targetId };
		} else {
			if (chatType == null) {
				return false;
			}
			selection = "recent_chatType=?";
			selectionArgs = new String[] { "" + chatType };
		}
		StringBuffer buffer = new StringBuffer();
		// The arguments are joined with spaces only for the log line.
		for (int i = 0, len = selectionArgs.length; i < len; i++) {
			buffer.append(selectionArgs[i] + " ");
		}
		Logger.logWarn("修改最近：" + "selection:" + selection + "seletionArgs[]=" + buffer.toString());
		int number = update(cv, selection, selectionArgs);
		closeDatabase();
		return number > 0;
	}

	/**
	 * Logs the query, builds one RecentDbBean per row and closes both the cursor and the database.
	 * recent_img_type lands in the bean's extra field. No matches give an empty list.
	 */
	private LinkedList<RecentDbBean> queryRecent(String selection, String[] selectionArgs) {

		Logger.logWarn("selection：" + selection);
		if (selectionArgs != null) {
			for (String str : selectionArgs) {
				Logger.logWarn("selectionArgs:" + str);
			}
		}
		LinkedList<RecentDbBean> chatLists = new LinkedList<RecentTableUtil.RecentDbBean>();
		Cursor cursor = query(selection, selectionArgs, null);
		while (cursor != null && cursor.moveToNext()) {
			RecentDbBean chat = new RecentDbBean();

			chat.topPrimary = getInt(cursor, "recent_top_primary");
			chat.chatType = getInt(cursor, "recent_chatType");
			chat.time = (getLong(cursor, "recent_time"));
			chat.uid = getString(cursor, "recent_uid");
			chat.id = getInt(cursor, "_id");
			chat.content = getString(cursor, "recent_content");
			chat.unreadCount = getInt(cursor, "recent_unread_count");
			chat.json = getString(cursor, "recent_json");
			chat.extra = (getInt(cursor, "recent_img_type"));
			chat.level = (getInt(cursor, "recent_level"));
			chatLists.add(chat);
		}
		closeCursor(cursor);
		closeDatabase();
		return chatLists;
	}

	/**
	 * Returns the first row of that type in cursor order, or null.
	 */
	public RecentDbBean findByType(int chatType) {

		String selection = "recent_chatType=?";
		String[] selectionArgs = new String[] { "" + chatType };
		List<RecentDbBean> list = queryRecent(selection, selectionArgs);
		return ListUtils.isListEmpty(list) ? null : list.get(0);
	}

	public RecentDbBean findByTypeAndUid(Integer chatType, String targetId) {

		String selection = null;
		String[] selectionArgs = null;
		// A null targetId matches on type alone, so any row of that type is found, while an empty
		// string matches only rows whose recent_uid is empty. updateRecent instead treats empty
		// and null the same way.
		if (targetId == null) {

			selection = "recent_chatType=?";
			selectionArgs = new String[] { "" + chatType };
		} else {
			selection = "recent_chatType=?" + " and " + "recent_uid" + "=?";
			selectionArgs = new String[] { "" + chatType, targetId };
		}
		List<RecentDbBean> list = queryRecent(selection, selectionArgs);
		return ListUtils.isListEmpty(list) ? null : list.get(0);
	}

}
