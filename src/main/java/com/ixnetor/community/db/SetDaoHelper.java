/*
 * Keeps named sets with a capacity in set_table through one shared instance wrapping the base
 * helper's table calls. The bean-based overrides at the end forward to insertSet, deleteSet,
 * updateSet and querySet, each of which closes the connection after its single operation.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.ArrayList;
import java.util.List;

public class SetDaoHelper extends BaseDaoHelper<DBBean.SetDbBean> {

	private static SetDaoHelper instance;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static SetDaoHelper getInstance() {
		if (instance == null) {
			instance = new SetDaoHelper();
		}
		return instance;
	}

	/**
	 * The name is passed through URLEncodeUtils.decodeTextIfEncode before storing, so the column
	 * holds the decoded form; updateSet does the same, keeping both write paths consistent.
	 */
	public boolean insertSet(String setName, String setId, int capacity) {
		String decodeTextIfEncode = URLEncodeUtils.decodeTextIfEncode(setName);
		ContentValues values = new ContentValues();
		values.put("set_name", decodeTextIfEncode);
		values.put("set_id", setId);
		values.put("set_capacity", capacity);
		long insertInTable = insertInTable(values);
		closeConnection();
		return insertInTable > 0;
	}

	public boolean deleteSet(String setId) {
		int deleteInTable = deleteInTable("set_id=?", new String[] { setId });
		closeConnection();
		return deleteInTable > 0;
	}

	/**
	 * Passes no selection, so no row filter is applied; returns false when nothing was deleted,
	 * e.g. when the table was already empty.
	 */
	public boolean deleteAllData() {
		int deleteInTable = deleteInTable(null, null);
		closeConnection();
		return deleteInTable > 0;
	}

	/**
	 * set_id is the lookup key and is not among the written values, so a set cannot be moved to a
	 * different id here.
	 */
	public boolean updateSet(String setName, String setId, int capacity) {
		String decodeTextIfEncode = URLEncodeUtils.decodeTextIfEncode(setName);
		ContentValues values = new ContentValues();
		values.put("set_name", decodeTextIfEncode);
		values.put("set_capacity", capacity);
		int updateInTable = updateInTable(values, "set_id=?", new String[] { setId });
		closeConnection();
		return updateInTable > 0;
	}

	public List<DBBean.SetDbBean> querySet(String setId) {
		List<DBBean.SetDbBean> setDbBeans = new ArrayList<DBBean.SetDbBean>();
		String[] args = null;
		String selection = null;
		// a null setId queries all sets
		if (setId != null) {
			selection = "set_id=?";
			args = new String[] { setId };
		}
		// The loop tolerates a null cursor, in which case an empty list is returned.
		Cursor queryInTable = queryInTable(selection, args, null);
		while (queryInTable != null && queryInTable.moveToNext()) {
			DBBean.SetDbBean setDbBean = new DBBean.SetDbBean();
			setDbBean.capacity = queryInTable.getInt(queryInTable.getColumnIndex("set_capacity"));
			setDbBean.setName = queryInTable.getString(queryInTable.getColumnIndex("set_name"));
			setDbBean.setId = queryInTable.getString(queryInTable.getColumnIndex("set_id"));
			setDbBeans.add(setDbBean);
		}
		closeCursor(queryInTable);
		closeConnection();
		return setDbBeans;
	}

	@Override
	protected String getTableName() {
		return "set_table";
	}

	/**
	 * A bean with a null setId makes this return every set, as querySet does.
	 */
	@Override
	public List<DBBean.SetDbBean> query(DBBean.SetDbBean setDbBean) {
		return querySet(setDbBean.setId);
	}

	@Override
	public boolean delete(DBBean.SetDbBean setDbBean) {
		return deleteSet(setDbBean.setId);
	}

	@Override
	public boolean insert(DBBean.SetDbBean setDbBean) {
		return insertSet(setDbBean.setName, setDbBean.setId, setDbBean.capacity);
	}

	@Override
	public boolean update(DBBean.SetDbBean setDbBean) {
		return updateSet(setDbBean.setName, setDbBean.setId, setDbBean.capacity);
	}
}
