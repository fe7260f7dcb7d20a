/*
 * Stores per-role animation entries in yz_role_animations_action_table, calling SQLiteDatabase
 * directly on the connection from BaseDaoHelper; getTableName returns null. insertItem creates the
 * table if it is absent. It then inserts a raid that is not stored yet, or, when the incoming
 * edition is higher, rewrites that raid's name, file, day, night and md5. queryAction filters by
 * role and by a nature code chosen from AnimationType, and deleteActionTable removes one role's
 * rows.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.ActionBean;

import java.util.ArrayList;
import java.util.List;

public class ActionDaoHelper extends BaseDaoHelper<ActionBean> {

	private static ActionDaoHelper actionDaoHelper = null;

	private ActionDaoHelper() {

	}

	/**
	 * Synchronized, so concurrent first calls still create a single helper.
	 */
	public static synchronized ActionDaoHelper getInstances() {
		if (actionDaoHelper == null) {
			actionDaoHelper = new ActionDaoHelper();
		}
		return actionDaoHelper;
	}

	/**
	 * Returns true only when a new row was inserted. An update for a higher edition returns false,
	 * and so does an existing raid with the same or a lower edition. rid is written to role_rid
	 * only on insert.
	 */
	public boolean insertItem(ActionBean itemBean, String rid) {
		if (!UserDatabaseOpenHelper.tabIsExist("yz_role_animations_action_table")) {
			UserDatabaseOpenHelper.createAnimaionActionTable();
		}
		long rowId = 0;
		// The lookup is by raid alone, across all roles, so a raid already stored for another role
		// is not inserted again for this rid.
		ActionBean action = queryByRaid(itemBean.getRaid());
		if (action == null) { // 数据表里面还木有这条数据
			ContentValues values = new ContentValues();
			values.put("role_rid", rid);
			values.put("rapid", itemBean.getRapid());
			values.put("ratid", itemBean.getRatid());
			values.put("nature", itemBean.getNature());
			values.put("raid", itemBean.getRaid());
			values.put("raname", itemBean.getRaname());
			values.put("resfile", itemBean.getResfile());
			values.put("edition", itemBean.getEdition());
			// An empty day or night is not written. On insert the column is left unset, and
			// updateActionItemByRaid likewise keeps the stored value.
			if (!TextUtils.isEmpty(itemBean.getDay())) {
				values.put("day", itemBean.getDay());
			}
			if (!TextUtils.isEmpty(itemBean.getNight())) {
				values.put("night", itemBean.getNight());
			}
			values.put("md5", itemBean.getMd5());
			SQLiteDatabase conn = getConnection();
			rowId = conn.insert("yz_role_animations_action_table", null, values);
			closeConnection();
		} else if (itemBean.getEdition() > action.getEdition()) {// 需要更新服务区传来的版本大于上一版就需要更新
			updateActionItemByRaid(itemBean);
		}

		return rowId > 0;
	}

	/**
	 * Returns false without writing when the table does not exist. Otherwise it rewrites the
	 * descriptive columns of every row with this raid, leaving rapid, ratid, nature, role_rid and
	 * edition as they are.
	 */
	private boolean updateActionItemByRaid(ActionBean actionBean) {
		boolean result = false;
		if (UserDatabaseOpenHelper.tabIsExist("yz_role_animations_action_table")) {
			int rowId;
			ContentValues values = new ContentValues();
			values.put("raname", actionBean.getRaname());
			values.put("resfile", actionBean.getResfile());
			if (!TextUtils.isEmpty(actionBean.getDay())) {
				values.put("day", actionBean.getDay());
			}
			if (!TextUtils.isEmpty(actionBean.getNight())) {
				values.put("night", actionBean.getNight());
			}
			values.put("md5", actionBean.getMd5());
			rowId = getConnection().update("yz_role_animations_action_table", values,
					"raid=?", new String[] { actionBean.getRaid() });
			closeConnection();
			result = rowId > 0;
		}
		return result;
	}

	public List<ActionBean> queryAction(String rid, AnimationType type) {
		List<ActionBean> items = new ArrayList<>();
		Cursor cursor;
		// A null rid or a missing table yields an empty list without a query.
		if (rid != null && UserDatabaseOpenHelper.tabIsExist("yz_role_animations_action_table")) {
			int nature = 0;
			// Action maps to nature 1, Raillery to 2 and Expression to 3; the rows must carry the
			// same codes to be found.
			switch (type) {
			case Action:
				nature = 1;
				break;
			case Raillery:
				nature = 2;
				break;
			case Expression:
				nature = 3;
				break;
			}
			// Both filter values are bound as strings, with nature turned to text by
			// concatenation.
			cursor = getConnection().query("yz_role_animations_action_table", null,
					"nature=? AND role_rid = ?", new String[] { "" + nature,rid }, null, null,
					"nature ASC");
			while (cursor.moveToNext()) {
				ActionBean actionBean = new ActionBean();
				actionBean.setNature(cursor.getString(cursor.getColumnIndex("nature")));
				actionBean.setRapid(cursor.getString(cursor.getColumnIndex("rapid")));
				actionBean.setRaid(cursor.getString(cursor.getColumnIndex("raid")));
				actionBean.setRaname(cursor.getString(cursor.getColumnIndex("raname")));
				actionBean.setRatid(cursor.getString(cursor.getColumnIndex("ratid")));
				actionBean.setResfile(
						cursor.getString(cursor.getColumnIndex("resfile")));
				actionBean.setEdition(cursor.getInt(cursor.getColumnIndex("edition")));
				actionBean.setDay(getString(cursor, "day"));
				actionBean.setNight(getString(cursor, "night"));
				actionBean.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
				items.add(actionBean);
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * When several rows share the raid, the loop keeps overwriting, so the last row read is
	 * returned. The result is null when none match or the table is missing. A null actionID is
	 * bound as the text "null" by String.valueOf.
	 */
	public ActionBean queryByRaid(String actionID) {
		Cursor cursor;
		ActionBean actionBean = null;
		if (UserDatabaseOpenHelper.tabIsExist("yz_role_animations_action_table")) {
			cursor = getConnection().query("yz_role_animations_action_table", null,
					"raid=?", new String[] { String.valueOf(actionID) }, null,
					null, null);
			while (cursor.moveToNext()) {
				actionBean = new ActionBean();
				actionBean.setNature(cursor.getString(cursor.getColumnIndex("nature")));
				actionBean.setRapid(cursor.getString(cursor.getColumnIndex("rapid")));
				actionBean.setRaid(cursor.getString(cursor.getColumnIndex("raid")));
				actionBean.setRaname(cursor.getString(cursor.getColumnIndex("raname")));
				actionBean.setRatid(cursor.getString(cursor.getColumnIndex("ratid")));
				actionBean.setResfile(
						cursor.getString(cursor.getColumnIndex("resfile")));
				actionBean.setEdition(cursor.getInt(cursor.getColumnIndex("edition")));
				actionBean.setDay(getString(cursor, "day"));
				actionBean.setNight(getString(cursor, "night"));
				actionBean.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
		}
		return actionBean;
	}

	@Override
	protected String getTableName() {
		return null;
	}

	/**
	 * Selects the nature code that queryAction filters on.
	 */
	public enum AnimationType {
		Action, Raillery, Expression
	};

	public void deleteActionTable(String rid) {
		// The actions of every role share one table, so only the rows whose role_rid
		// matches rid are removed.
		SQLiteDatabase conn = getConnection();
		conn.delete("yz_role_animations_action_table", "role_rid=?", new String[] { rid });
	}

}
