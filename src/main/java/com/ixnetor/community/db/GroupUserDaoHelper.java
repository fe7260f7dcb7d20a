/*
 * Tracks group membership in group_user_table, one row per user-and-group pair. Each row holds a
 * last active time, seat, group nickname, source and an edit-nickname flag. insertOrUpdateUser
 * looks the pair up with queryGroupUser, then calls insertGroupUser or updateGroupUser. The update
 * matches on _id when an id is given, and on uid plus gid otherwise. deleteGroupUser and
 * queryGroupUser each build their filter from whichever ids are non-null, and every named method
 * closes the connection after its database call.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.utils.CollectionsUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupUserDaoHelper extends BaseDaoHelper<DBBean.GroupDbUserBean> {

    private static GroupUserDaoHelper instance;

    /**
     * Builds the helper once, lazily, and returns that instance on every call.
     */
    public static GroupUserDaoHelper getInstance() {
        if (instance == null) {
            instance = new GroupUserDaoHelper();
        }
        return instance;
    }

    public boolean insertGroupUser(String uid, String gid, Long lastActive, int seat,
                                   String groupNickName, String source, Integer editNickName) {
        ContentValues values = new ContentValues();
        putValue(values, "group_user_gid", gid);
        putValue(values, "group_user_uid", uid);
        putValue(values, "group_user_last_active", lastActive);
        putValue(values, "group_user_seat", seat);
        putValue(values, "group_user_nickname", groupNickName);
        putValue(values, "group_user_source", source);
        putValue(values, "group_user_edit_nick_name", editNickName);
        long result = insertInTable(values);
        closeConnection();
        // Returns true when the new row id is positive.
        return result > 0 ? true : false;
    }

    public boolean insertOrUpdateUser(String uid, String gid, Long lastActive,
                                      Integer seat, String groupNickName, String source, Integer editNickName) {
        boolean flag = false;
        // The lookup uses both gid and uid, so the same user's membership in another group does
        // not count as a match.
        List<DBBean.GroupDbUserBean> groupDbUserBeens = queryGroupUser(gid, uid);
        if (CollectionsUtils.isEmpty(groupDbUserBeens)) {
            flag = insertGroupUser(uid, gid, lastActive, seat, groupNickName, source, editNickName);
        } else {
            // Passing a null id makes updateGroupUser match on the uid and gid pair instead of on
            // _id.
            flag = updateGroupUser(null, uid, gid, lastActive, seat, groupNickName, source, editNickName);
        }
        return flag;
    }

    /**
     * A non-null id targets the one row with that _id; a null id targets every row for the uid and
     * gid pair. For example, id 7 gives the clause "_id=?" with args {"7"}, while a null id gives
     * the clause "group_user_uid=? and group_user_gid=?" with args {uid, gid}.
     */
    public boolean updateGroupUser(Integer id, String uid, String gid, Long lastActive,
                                   Integer seat, String groupNickName, String source,
                                   Integer editNickName) {
        ContentValues values = new ContentValues();
        putValue(values, "group_user_gid", gid);
        putValue(values, "group_user_uid", uid);
        putValue(values, "group_user_nickname", groupNickName);
        putValue(values, "group_user_source", source);
        putValue(values, "group_user_edit_nick_name", editNickName);
        putValue(values, "group_user_last_active", lastActive);
        putValue(values, "group_user_seat", seat);
        String where;
        String[] whereArgs;
        if (id == null) {
            where = "group_user_uid=? and group_user_gid=?";
            whereArgs = new String[]{uid, gid};
        } else {
            where = "_id=?";
            whereArgs = new String[]{id + ""};
        }
        long result = updateInTable(values, where, whereArgs);
        closeConnection();
        return result > 0;
    }

    /**
     * With both ids only that one membership is deleted; with one id, that user's or that group's
     * rows are deleted.
     */
    public boolean deleteGroupUser(String uid, String gid) {
        String selection = null;
        String[] selectionArgs = null;
        if (uid != null && gid != null) {
            selection = "group_user_uid=? and group_user_gid=?";
            selectionArgs = new String[]{uid, gid};
        } else if (uid != null) {
            selection = "group_user_uid=?";
            selectionArgs = new String[]{uid};
        } else if (gid != null) {
            selection = "group_user_gid=?";
            selectionArgs = new String[]{gid};
        }
        // If both ids are null, selection and args are still null when they are handed to
        // deleteInTable.
        int result = deleteInTable(selection, selectionArgs);
        closeConnection();
        // True when at least one row was deleted.
        return !(result <= 0);
    }

    /**
     * With both ids, the rows for that pair are returned; with one id, all rows for that group or
     * that user. With neither, an empty list is returned without touching the database.
     */
    public List<DBBean.GroupDbUserBean> queryGroupUser(String gid, String uid) {
        List<DBBean.GroupDbUserBean> groupBeans = new ArrayList<>();
        String selection;
        String[] selectionArgs;
        if (gid != null && uid != null) {
            selection = "group_user_gid=? and group_user_uid=?";
            selectionArgs = new String[]{gid, uid};

        } else if (gid != null) {
            selection = "group_user_gid=?";
            selectionArgs = new String[]{gid};
        } else if (uid != null) {
            selection = "group_user_uid=?";
            selectionArgs = new String[]{uid};
        } else {
            return groupBeans;
        }
        Cursor cursor = queryInTable(selection, selectionArgs, null);
        while (null != cursor && cursor.moveToNext()) {
            DBBean.GroupDbUserBean dbUserBean = new DBBean.GroupDbUserBean();
            // Each column index is looked up by name, so every getColumnIndex call must name a
            // column present in the result.
            dbUserBean.gid = cursor.getString(cursor.getColumnIndex("group_user_gid"));
            dbUserBean.uid = cursor.getString(cursor.getColumnIndex("group_user_uid"));
            dbUserBean.editNickName = cursor.getInt(cursor.getColumnIndex("group_user_edit_nick_name"));
            dbUserBean.seat = cursor.getInt(cursor.getColumnIndex("group_user_seat"));
            dbUserBean.groupNickName = cursor.getString(cursor.getColumnIndex("group_user_nickname"));
            dbUserBean.lastActive = cursor.getLong(cursor.getColumnIndex("group_user_last_active"));
            dbUserBean.source = cursor.getString(cursor.getColumnIndex("group_user_source"));
            dbUserBean.id = cursor.getInt(cursor.getColumnIndex("_id"));
            groupBeans.add(dbUserBean);
        }
        closeCursor(cursor);
        closeConnection();
        return groupBeans;
    }

    @Override
    public List<DBBean.GroupDbUserBean> query(DBBean.GroupDbUserBean dbBean) {
        return null;
    }

    @Override
    public boolean delete(DBBean.GroupDbUserBean dbBean) {
        return deleteGroupUser(dbBean.uid, dbBean.gid);
    }

    @Override
    public boolean insert(DBBean.GroupDbUserBean dbBean) {
        return insertGroupUser(dbBean.uid, dbBean.gid, dbBean.lastActive, dbBean.seat, dbBean.groupNickName, dbBean.source,
                dbBean.editNickName);
    }

    @Override
    public boolean update(DBBean.GroupDbUserBean dbBean) {
        // The bean's id is passed through unchanged, so a null id falls back to matching on uid
        // and gid.
        return updateGroupUser(dbBean.id, dbBean.uid, dbBean.gid, dbBean.lastActive, dbBean.seat,
                dbBean.groupNickName, dbBean.source, dbBean.editNickName);
    }

    @Override
    protected String getTableName() {
        return "group_user_table";
    }

}
