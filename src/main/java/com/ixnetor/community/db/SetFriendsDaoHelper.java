/*
 * Links friend uids to set ids in set_friends_table through one shared instance. Deletes and
 * queries select by uid when one is given and fall back to set_id only when uid is null, so a
 * uid's rows are found whatever set they are in. insertOrUpdateSetFriend combines querySetFriend
 * with either insertSetFriend or updateSetFriends, and the bean overrides map setFriendUid and
 * setId onto these methods.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.utils.CollectionsUtils;

import java.util.ArrayList;
import java.util.List;

public class SetFriendsDaoHelper extends BaseDaoHelper<DBBean.SetFriendDbBean> {

    private static SetFriendsDaoHelper instance;

    public static SetFriendsDaoHelper getInstance() {
        if (instance == null) {
            instance = new SetFriendsDaoHelper();
        }
        return instance;
    }

    /**
     * Writes directly through the connection instead of a base insert helper, and adds a row
     * without checking for an existing one.
     */
    public boolean insertSetFriend(String uid, String setId) {
        ContentValues values = new ContentValues();
        values.put("set_id", setId);
        values.put("uid", uid);
        SQLiteDatabase connection = getConnection();
        boolean b = connection.insert(getTableName(), null, values) > 0;
        closeConnection();
        return b;
    }

    /**
     * With a uid, the lookup ignores setId: if uid "u1" already sits in set "a" and this is called
     * with "b", the row is found and updated to set "b" rather than a second row being added, so
     * this path keeps one set per uid.
     */
    public boolean insertOrUpdateSetFriend(String uid, String setId) {
        List<DBBean.SetFriendDbBean> queryInFriendsTable = querySetFriend(uid, setId);
        if (CollectionsUtils.isEmpty(queryInFriendsTable)) {
            return insertSetFriend(uid, setId);
        } else {
            return updateSetFriends(uid, setId);
        }
    }

    /**
     * Given a uid, all of that uid's rows are removed whatever setId says; with both arguments
     * null nothing is deleted and false is returned.
     */
    public boolean deleteSetFriend(String uid, String setId) {
        String[] args;
        String selection;
        // uid takes precedence over setId
        if (uid != null) {
            selection = "uid=?";
            args = new String[]{uid};
        } else if (setId != null) {
            selection = "set_id=?";
            args = new String[]{setId};
        } else {
            return false;
        }
        int deleteInTable = deleteInTable(selection, args);
        closeConnection();
        return deleteInTable > 0;
    }

    /**
     * Rewrites set_id for every row of the uid, and returns false when the uid has no row yet.
     */
    public boolean updateSetFriends(String uid, String setId) {
        ContentValues values = new ContentValues();
        values.put("set_id", setId);
        values.put("uid", uid);
        int updateInTable = updateInTable(values, "uid=?", new String[]{uid});
        closeConnection();
        return updateInTable > 0;
    }

    public List<DBBean.SetFriendDbBean> querySetFriend(String uid, String setId) {
        List<DBBean.SetFriendDbBean> setFriendDbBeans = new ArrayList<DBBean.SetFriendDbBean>();
        String[] args;
        String selection;
        if (uid != null) {
            selection = "uid=?";
            args = new String[]{uid};
        } else if (setId != null) {
            selection = "set_id=?";
            args = new String[]{setId};
        } else {
            // Both keys null returns the empty list without querying.
            return setFriendDbBeans;
        }
        Cursor queryInTable = queryInTable(selection, args, null);
        while (queryInTable != null && queryInTable.moveToNext()) {
            DBBean.SetFriendDbBean setFriendDbBean = new DBBean.SetFriendDbBean();
            setFriendDbBean.setFriendUid = getString(queryInTable, "uid");
            setFriendDbBean.setId = getString(queryInTable, "set_id");
            setFriendDbBeans.add(setFriendDbBean);
        }
        closeCursor(queryInTable);
        closeConnection();
        return setFriendDbBeans;
    }

    /**
     * As in querySetFriend, a non-null setFriendUid means the bean's setId is not used for
     * matching.
     */
    @Override
    public List<DBBean.SetFriendDbBean> query(DBBean.SetFriendDbBean setFriendDbBean) {
        return querySetFriend(setFriendDbBean.setFriendUid, setFriendDbBean.setId);
    }

    @Override
    public boolean delete(DBBean.SetFriendDbBean setFriendDbBean) {
        return deleteSetFriend(setFriendDbBean.setFriendUid, setFriendDbBean.setId);
    }

    @Override
    public boolean insert(DBBean.SetFriendDbBean setFriendDbBean) {
        return insertSetFriend(setFriendDbBean.setFriendUid, setFriendDbBean.setId);
    }

    @Override
    public boolean update(DBBean.SetFriendDbBean setFriendDbBean) {
        return updateSetFriends(setFriendDbBean.setFriendUid, setFriendDbBean.setId);
    }

    @Override
    protected String getTableName() {
        return "set_friends_table";
    }
}
