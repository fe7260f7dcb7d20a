/*
 * Reads and writes rows of acq_table, each an acqid with an acqname, through the insert, update,
 * delete and query helpers of BaseDaoHelper. Every method that touches the table closes the
 * connection afterwards, except deleteAllData. insertOrUpdate first queries by acqid and then
 * inserts or updates. The overrides map the generic AcqDbBean operations onto these methods.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.db.DBBean.AcqDbBean;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.ArrayList;
import java.util.List;

public class AcqDaoHelper extends BaseDaoHelper<AcqDbBean> {

	private static AcqDaoHelper instance = null;

	/**
	 * Creates the shared helper on the first call and returns that same object afterwards.
	 */
	public static AcqDaoHelper getInstance() {
		if (instance == null) {
			instance = new AcqDaoHelper();
		}
		return instance;
	}

	public boolean insertAcq(String acqId, String acqName) {
		ContentValues values = new ContentValues();
		values.put("acqid", acqId);
		values.put("acqname", acqName);
		long id = insertInTable(values);
		closeConnection();
		// Only a row id above 0 counts as a stored row.
		return id > 0;
	}

	public boolean deleteAcq(String acqId) {
		int delete = deleteInTable("acqid=?", new String[] { acqId });
		closeConnection();
		return delete > 0;
	}

	public boolean deleteAllData() {
		// Passes no selection, so the whole table is targeted, and false comes back when no row
		// was removed.
		int delete = deleteInTable(null, null);
		return delete > 0;
	}

	/**
	 * Looks rows up by acqId first: with none it inserts, otherwise it updates the name. A null
	 * acqId makes queryAcq return all rows, so the update path is taken whenever the table has any
	 * row.
	 */
	public boolean insertOrUpdate(String acqId, String acqName) {
		List<AcqDbBean> acqDbBeans = queryAcq(acqId);
		if (CollectionsUtils.isEmpty(acqDbBeans)) {
			return insertAcq(acqId, acqName);
		} else {
			return updateAcq(acqId, acqName);
		}
	}

	public boolean updateAcq(String acqId, String acqName) {
		// Only this path decodes a URL-encoded name before storing it; insertAcq stores acqName as
		// given.
		String name = URLEncodeUtils.decodeTextIfEncode(acqName);

		ContentValues values = new ContentValues();
		values.put("acqname", name);
		int result = updateInTable(values, "acqid=?", new String[] { acqId });
		closeConnection();
		return result > 0;
	}

	public List<AcqDbBean> queryAcq(String acqId) {
		List<AcqDbBean> acqDbBeans = new ArrayList<>();
		Cursor cursor;
		String selection = null;
		String[] selectionArgs = null;
		// A null acqId leaves the selection unset, so every row is read.
		if (acqId != null) {
			selection = "acqid=?";
			selectionArgs = new String[] { acqId };
		} else {
			LogUtils.i("acq为空，获取所有的相识");
		}
		cursor = queryInTable(selection, selectionArgs, null);
		// A null cursor skips the loop, and an empty list is returned.
		while (cursor != null && cursor.moveToNext()) {
			AcqDbBean acqDbBean = new AcqDbBean();
			acqDbBean.acqId = getString(cursor, "acqid");
			acqDbBean.acqName = getString(cursor, "acqname");
			acqDbBeans.add(acqDbBean);
		}
		closeCursor(cursor);
		closeConnection();
		return acqDbBeans;
	}

	// ------------------------子类实现的方法-------------------------------------------------
	@Override
	public List<AcqDbBean> query(AcqDbBean acqDbBean) {
		return queryAcq(acqDbBean.acqId);
	}

	@Override
	public boolean delete(AcqDbBean acqDbBean) {
		return deleteAcq(acqDbBean.acqId);
	}

	@Override
	public boolean insert(AcqDbBean acqDbBean) {
		return insertAcq(acqDbBean.acqId,acqDbBean.acqName);
	}

	@Override
	public boolean update(AcqDbBean acqDbBean) {
		return updateAcq(acqDbBean.acqId,acqDbBean.acqName);
	}

	@Override
	protected String getTableName() {
		return "acq_table";
	}
}
