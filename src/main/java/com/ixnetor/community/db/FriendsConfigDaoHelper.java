/*
 * Keeps a settings row per uid in a local table: theme, background, draft text, theme start time
 * and background color. insertOrUpdateFriendConfig treats a null result from queryFriendConfig as
 * "no row". In that case it inserts the values it prepared; otherwise it calls updateFriendConfig.
 * queryFriendConfig maps the row back into a DBBean.FriendConfig.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;

public class FriendsConfigDaoHelper extends BaseDaoHelper<DBBean.FriendConfig>{

	private static FriendsConfigDaoHelper instance;

	public static FriendsConfigDaoHelper getInstance() {
		if (instance == null)
			instance = new FriendsConfigDaoHelper();
		return instance;
	}


	@Override
	protected String getTableName() {
		return "friend_config_table";
	}

	/**
	 * Boxed Long and Integer let callers pass null for the time and the color; the values go
	 * through putValue rather than ContentValues.put.
	 */
	public boolean insertOrUpdateFriendConfig(String uid, String theme, String background, String draft, Long themeStartTime, Integer backgroundColor) {
		boolean result;
		ContentValues values = new ContentValues();
		putValue(values, "friend_config_theme", theme);
		putValue(values, "friend_config_background", background);
		putValue(values, "friend_config_draft", draft);
		putValue(values, "friend_config_start_time", themeStartTime);
		putValue(values, "friend_config_background_color", backgroundColor);
		putValue(values, "uid", uid);
		// The lookup result is used only as a presence test; null means there is no row for this
		// uid.
		if (queryFriendConfig(uid) == null) {
			long i = insertInTable(values);
			result = i > 0;
		} else {
			// The update path builds its own values instead of reusing the ones prepared above.
			result = updateFriendConfig(uid, theme, background, draft, themeStartTime, backgroundColor);
		}
		closeConnection();
		return result;
	}

	public boolean updateFriendConfig(String uid, String theme, String background, String draft, Long themeStartTime, Integer backgroundColor) {
		ContentValues values = new ContentValues();
		putValue(values, "friend_config_theme", theme);
		putValue(values, "friend_config_background", background);
		putValue(values, "friend_config_draft", draft);
		putValue(values, "friend_config_background_color", backgroundColor);
		putValue(values, "uid", uid);
		putValue(values, "friend_config_start_time", themeStartTime);

		// Every row with this uid is updated.
		String whereClause = "uid=?";
		String[] whereArgs = new String[]{uid};

		long l = updateInTable(values, whereClause, whereArgs);
		closeConnection();
		return l > 0;
	}

	public boolean deleteFriendConfig(String uid) {
		String whereClause = "uid=?";
		String[] whereArgs = new String[]{uid};

		int delRow = deleteInTable(whereClause, whereArgs);
		return delRow > 0;
	}

	public DBBean.FriendConfig queryFriendConfig(String uid) {
		String whereClause = "uid=?";
		String[] whereArgs = new String[]{uid};

		// The null third argument means no ordering is given.
		Cursor cursor = queryInTable(whereClause, whereArgs, null);
		DBBean.FriendConfig friendConfig = null;
		// If several rows share the uid, the loop leaves the last one in friendConfig.
		while (cursor != null && cursor.moveToNext()) {
			String theme = getString(cursor, "friend_config_theme");
			String background = getString(cursor, "friend_config_background");
			String draft = getString(cursor, "friend_config_draft");
			long themeStartTime = getLong(cursor, "friend_config_start_time");
			int backgroundColor = getInt(cursor, "friend_config_background_color");
			int id = getInt(cursor, "_id");

			friendConfig = new DBBean.FriendConfig();
			friendConfig.background = background;
			friendConfig.draft = draft;
			friendConfig.backgroundColor = backgroundColor;
			friendConfig.themeStartTime = themeStartTime;
			friendConfig.theme = theme;
			friendConfig.id = id;
			// uid is copied from the argument, not read from the row; the row holds the same value
			// because it matched uid=?.
			friendConfig.uid = uid;
		}
		closeCursor(cursor);
		closeConnection();
		// Null when no row matched or the cursor was null.
		return friendConfig;
	}
}
