/*
 * Keeps friend applications in new_friend_table, keyed by new_friend_uid. saveFriend looks the uid
 * up with findByUid and then calls insertFriend or updateFriend. readEntry turns rows back into
 * FriendApplicationDbBean, and insertEntry writes a bean through the same shifted field-to-column
 * mapping, so those two must change together. listByTime returns all applications newest first,
 * which ChatQueries uses for the new-friend recent entry.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseListDao;
import com.ixnetor.community.database.RecentTableUtil.FriendApplicationDbBean;
import com.ixnetor.community.utils.TextUtil;

import java.util.List;

public class NewFriendDao extends BaseListDao<FriendApplicationDbBean> {

	@Override
	protected String getTableName() {
		return "new_friend_table";
	}

	/**
	 * A blank uid returns false without touching the table.
	 */
	public boolean insertFriend(String uid, String faceImg, String nickName, Integer sex, Integer age, String px, String content, Long time, Integer readState) {
		boolean isSuccess = false;
		if (!(TextUtil.isBlank(uid))) {
			ContentValues cv = new ContentValues();
			putValue(cv, "new_friend_uid", uid);
			putValue(cv, "new_friend_face", faceImg);
			putValue(cv, "new_friend_nick_name", nickName);
			putValue(cv, "new_friend_sex", sex);
			putValue(cv, "new_friend_age", age);
			putValue(cv, "new_friend_constellation", px);
			putValue(cv, "new_friend_content", content);
			putValue(cv, "new_friend_time", time);
			putValue(cv, "new_friend_unread", readState);
			long id = insert(cv);
			closeDatabase();
			isSuccess = id > 0;
		}
		return isSuccess;
	}

	/**
	 * Overwrites all nine columns on every row whose new_friend_uid equals uid. A blank uid
	 * returns false.
	 */
	public boolean updateFriend(String uid, String faceImg, String nickName, Integer sex, Integer age, String px, String content, Long time, Integer readState) {
		boolean isSuccess = false;
		if (!(TextUtil.isBlank(uid))) {
			ContentValues cv = new ContentValues();
			putValue(cv, "new_friend_uid", uid);
			putValue(cv, "new_friend_face", faceImg);
			putValue(cv, "new_friend_nick_name", nickName);
			putValue(cv, "new_friend_sex", sex);
			putValue(cv, "new_friend_age", age);
			putValue(cv, "new_friend_constellation", px);
			putValue(cv, "new_friend_content", content);
			putValue(cv, "new_friend_time", time);
			putValue(cv, "new_friend_unread", readState);

			String selection = "new_friend_uid=?";
			String[] selectionArgs = new String[] { uid };
			int i = update(cv, selection, selectionArgs);
			isSuccess = (i > 0);
		}
		return isSuccess;
	}

	/**
	 * For a blank uid, findByUid returns null and insertFriend then refuses the row, so the result
	 * is false.
	 */
	public boolean saveFriend(String uid, String faceImg, String nickName, Integer sex, Integer age, String px, String content, Long time, Integer readState) {
		FriendApplicationDbBean app = findByUid(uid);
		boolean isSuccess = false;
		if (app == null) {
			isSuccess = insertFriend(uid, faceImg, nickName, sex, age, px, content, time, readState);
		} else {
			isSuccess = updateFriend(uid, faceImg, nickName, sex, age, px, content, time, readState);
		}
		return isSuccess;
	}

	public boolean insertEntry(FriendApplicationDbBean bean) {
		// Bean fields feed the parameters positionally: faceImg goes to new_friend_uid, nickName
		// to new_friend_face, uid to new_friend_nick_name, applyWay to new_friend_age and
		// accessState to new_friend_constellation. readEntry reverses this, so a bean read and
		// saved again keeps each field in place.
		return saveFriend(bean.faceImg, bean.nickName, bean.uid, bean.sex, bean.applyWay, bean.accessState, bean.reason, bean.time, bean.readState);
	}

	public FriendApplicationDbBean findByUid(String uid) {
		FriendApplicationDbBean bean = null;
		if (!TextUtil.isBlank(uid)) {
			String selection = "new_friend_uid=?";
			String[] selectionArgs = new String[] { uid };
			Cursor cursor = query(selection, selectionArgs, null);
			if (cursor != null) {
				// If several rows share the uid, the last one read is returned.
				while (cursor.moveToNext()) {
					bean = readEntry(cursor);
				}
				closeCursor(cursor);
				closeDatabase();
			}
		}
		return bean;
	}

	public List<FriendApplicationDbBean> listByTime() {
		String sortOrder = "new_friend_time DESC";
		return queryAll(sortOrder);
	}

	@Override
	protected FriendApplicationDbBean readEntry(Cursor cursor) {
		FriendApplicationDbBean bean = new FriendApplicationDbBean();
		bean.faceImg = getString(cursor, "new_friend_uid");
		bean.nickName = getString(cursor, "new_friend_face");
		bean.uid = getString(cursor, "new_friend_nick_name");
		bean.sex = getInt(cursor, "new_friend_sex");
		bean.applyWay = getInt(cursor, "new_friend_age");
		bean.accessState = getString(cursor, "new_friend_constellation");
		bean.reason = getString(cursor, "new_friend_content");
		bean.time = (getLong(cursor, "new_friend_time"));
		bean.readState = getInt(cursor, "new_friend_unread");
		return bean;
	}

	public boolean deleteByUid(String uid) {
		String selection = "new_friend_uid=?";
		// Concatenating with "" turns a null uid into the text "null", so a null argument matches
		// only rows that store that text.
		String[] selectionArgs = new String[] { "" + uid };
		int i = delete(selection, selectionArgs);
		closeDatabase();
		return i > 0;
	}

	public boolean clearAll() {
		// Deletes every row. The result is true only if at least one row existed.
		return delete((String) null, (String[]) null) > 0;
	}

	public boolean deleteEntry(FriendApplicationDbBean bean) {
		return deleteByUid(bean.faceImg);
	}

	// 为了相同的类，不被重复初始化
	private NewFriendDao() {
	}

	/**
	 * The holder class is loaded, and INSTANCE built, on the first getInstance call.
	 */
	private static class InstanceHolder {
		private static final NewFriendDao INSTANCE = new NewFriendDao();
	}

	public static NewFriendDao getInstance() {
		return InstanceHolder.INSTANCE;
	}

}
