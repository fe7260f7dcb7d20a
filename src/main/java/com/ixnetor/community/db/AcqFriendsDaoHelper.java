/*
 * Keeps acq_friends_table, whose rows link a friend uid to an acqid, through BaseDaoHelper's table
 * helpers. The AcqFriendBean overrides pass acqFriendUid and acqId on to the methods here.
 * insertOrUpdateAcqFriend queries first and then inserts or updates. Each method that reaches the
 * table closes the connection before returning.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.db.DBBean.AcqFriendBean;
import com.ixnetor.community.utils.CollectionsUtils;

import java.util.ArrayList;
import java.util.List;

public class AcqFriendsDaoHelper extends BaseDaoHelper<AcqFriendBean> {

	private static AcqFriendsDaoHelper instance = null;

	public static AcqFriendsDaoHelper getInstance() {
		if (instance == null) {
			instance = new AcqFriendsDaoHelper();
		}
		return instance;
	}

	/**
	 * The uid comes first in the parameters but is stored in the uid column, while acqId goes to
	 * acqid.
	 */
	public boolean insertAcqFriend(String acqUid, String acqId) {
		ContentValues values = new ContentValues();
		values.put("acqid", acqId);
		values.put("uid", acqUid);
		long id = insertInTable(values);
		closeConnection();
		return id > 0;
	}

	public boolean insertOrUpdateAcqFriend(String acqUid, String acqId) {
		// The lookup matches on uid alone whenever uid is set. Example: uid "7" stored under acq
		// "a", then a call with ("7", "b"), finds that row, and the update moves it to "b" instead
		// of adding a second link.
		List<AcqFriendBean> acqFriendBeans = queryAcqFriend(acqUid, acqId);
		if (CollectionsUtils.isEmpty(acqFriendBeans)) {
			return insertAcqFriend(acqUid, acqId);
		} else {
			return updateAcqFriends(acqUid, acqId);
		}
	}

	public boolean deleteAcqFriends(String acqUid, String acqId) {
		String selection = null;
		String[] args = null;
		// With both set only that link is deleted; otherwise acqId takes priority over acqUid;
		// with both null nothing is deleted and false is returned.
		if (acqId != null && acqUid != null) {
			selection = "acqid=? AND uid=?";
			args = new String[] { acqId, acqUid };
		} else if (acqId != null) {
			selection = "acqid=?";
			args = new String[] { acqId };
		} else if (acqUid != null) {
			selection = "uid=?";
			args = new String[] { acqUid };
		} else {
			return false;
		}
		int delete = deleteInTable(selection, args);
		closeConnection();
		return delete > 0;
	}

	public boolean updateAcqFriends(String acqUid, String acqId) {
		ContentValues values = new ContentValues();
		values.put("acqid", acqId);
		values.put("uid", acqUid);
		// Rows are matched by uid only, so every row of that uid is set to acqId.
		int result = updateInTable(values, "uid=?", new String[] { acqUid });
		closeConnection();
		return result > 0;
	}

	public List<AcqFriendBean> queryAcqFriend(String uid, String acqId) {
		List<AcqFriendBean> acqFriendBeans = new ArrayList<>();
		Cursor cursor;
		String selection = null;
		String[] selectionArgs = null;
		// uid takes priority: when both are given, acqId is ignored, unlike deleteAcqFriends,
		// which then needs both to match. With neither set, an empty list comes back without a
		// query.
		if (uid != null) {
			selection = "uid=?";
			selectionArgs = new String[] { uid };
		} else if (acqId != null) {
			selection = "acqid=?";
			selectionArgs = new String[] { acqId };
		} else {
			return acqFriendBeans;
		}
		cursor = queryInTable(selection, selectionArgs, null);
		while (cursor != null && cursor.moveToNext()) {
			AcqFriendBean acqDbBean = new AcqFriendBean();
			acqDbBean.acqFriendUid = getString(cursor, "uid");
			acqDbBean.acqId = getString(cursor, "acqid");
			acqFriendBeans.add(acqDbBean);
		}
		closeCursor(cursor);
		closeConnection();
		return acqFriendBeans;
	}

	// ------------------------子类实现的方法-------------------------------------------------
	@Override
	public List<AcqFriendBean> query(AcqFriendBean acqFriendBean) {
		return queryAcqFriend(acqFriendBean.acqFriendUid, acqFriendBean.acqId);
	}

	@Override
	public boolean delete(AcqFriendBean acqFriendBean) {
		return deleteAcqFriends(acqFriendBean.acqFriendUid, acqFriendBean.acqId);
	}

	@Override
	public boolean insert(AcqFriendBean acqFriendBean) {
		return insertAcqFriend(acqFriendBean.acqFriendUid, acqFriendBean.acqId);
	}

	@Override
	public boolean update(AcqFriendBean acqFriendBean) {
		return updateAcqFriends(acqFriendBean.acqFriendUid, acqFriendBean.acqId);
	}

	@Override
	protected String getTableName() {
		return "acq_friends_table";
	}
}
