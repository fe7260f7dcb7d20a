/*
 * Keeps a local list of friends by uid, with a remark name and a count stored in friend_touch_day,
 * and offers a size count and a membership check over it. insertOrUpdateFriend reads with
 * queryFriends to choose between insertFriends and updateFriends, and both writers decode the
 * remark name first. The base-class query, insert, update and delete overrides forward a
 * FriendDbBean's fields to these methods. Most methods close the connection when finished.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendsDaoHelper extends BaseDaoHelper<DBBean.FriendDbBean> {
    private static FriendsDaoHelper instance;

    public static FriendsDaoHelper getInstance() {
        if (instance == null)
            instance = new FriendsDaoHelper();
        return instance;
    }

    @Override
    protected String getTableName() {
        return "friends_table";
    }

    /**
     * chatDay is an Integer, so a null is stored as SQL NULL through ContentValues.put.
     */
    public boolean insertFriends(String uId, String remarkName, Integer chatDay) {
        remarkName = URLEncodeUtils.decodeTextIfEncode(remarkName);
        ContentValues contentValues = new ContentValues();
        contentValues.put("friend_remark_name", remarkName);
        contentValues.put("friend_touch_day", chatDay);
        contentValues.put("uid", uId);
        long insertInTable = insertInTable(contentValues);
        closeConnection();
        return insertInTable > 0;
    }

    public boolean insertOrUpdateFriend(String uid, String remarkName, Integer chatDay) {
        // With a null uid, queryFriends returns every row, so the choice then depends only on
        // whether the table is empty.
        List<DBBean.FriendDbBean> list = queryFriends(uid);
        if(CollectionsUtils.isEmpty(list))
            return insertFriends(uid, remarkName, chatDay);
        // An existing row for the uid, whether one or several, leads to an update of all of them.
        return updateFriends(uid, remarkName, chatDay);
    }

    public boolean deleteFriends(String uid) {
        String whereClause = "uid=?";
        String[] whereArgs = new String[]{uid};

        int num = deleteInTable(whereClause, whereArgs);
        closeConnection();
        return num > 0;
    }

    public boolean updateFriends(String uId, String remarkName, Integer chatDay) {
        remarkName = URLEncodeUtils.decodeTextIfEncode(remarkName);
        ContentValues contentValues = new ContentValues();
        // Unlike insertFriends, this path goes through putValue.
        putValue(contentValues, "friend_remark_name", remarkName);
        putValue(contentValues, "friend_touch_day", chatDay);
        String whereClause = "uid=?";
        String[] whereArgs = new String[]{uId};
        int num = updateInTable(contentValues, whereClause, whereArgs);
        closeConnection();
        return num > 0;
    }

    public int queryFriendsSize() {
        // A null selection and null arguments select every row, so the count is the whole table
        // size.
        Cursor cursor = queryInTable(null, null, null);
        int count = cursor.getCount();
        closeCursor(cursor);
        closeConnection();
        return count;
    }

    public List<DBBean.FriendDbBean> queryFriends(String uId) {
        List<DBBean.FriendDbBean> friendDbBeans = new ArrayList<>();
        String whereClause = null;
        String[] whereArgs = null;
        // A null uid drops the filter and logs it, so the call returns all friends.
        if (uId != null) {
            whereClause = "uid=?";
            whereArgs = new String[]{uId};
        } else {
            LogUtils.i("uid为空，返回所有好友");
        }
        Cursor cursor = queryInTable(whereClause, whereArgs, null);
        while (cursor != null && cursor.moveToNext()) {
            DBBean.FriendDbBean friendDbBean = new DBBean.FriendDbBean();
            // Columns are read here with getColumnIndex directly instead of the base getString and
            // getInt helpers.
            friendDbBean.remarkName = cursor.getString(cursor.getColumnIndex("friend_remark_name"));
            friendDbBean.uid = cursor.getString(cursor.getColumnIndex("uid"));
            friendDbBean.chatDay = (cursor.getInt(cursor.getColumnIndex("friend_touch_day")));
            friendDbBeans.add(friendDbBean);
        }
        closeCursor(cursor);
        closeConnection();
        return friendDbBeans;
    }

    /**
     * 查询是否是好友
     */
    public boolean isYourFriend(String uId) {
        String whereClause = "uid=?";
        String[] whereArgs = new String[]{uId};
        Cursor cursor = queryInTable(whereClause, whereArgs, null);
        // A null cursor counts as no match.
        int count = cursor == null ? 0 : cursor.getCount();
        closeCursor(cursor);
        // True for one or more matching rows.
        return count > 0;
    }


    @Override
    public List<DBBean.FriendDbBean> query(DBBean.FriendDbBean friendDbBean) {
        // A bean with a null uid therefore yields the whole table.
        return queryFriends(friendDbBean.uid);
    }

    @Override
    public boolean delete(DBBean.FriendDbBean friendDbBean) {
        return deleteFriends(friendDbBean.uid);
    }

    @Override
    public boolean insert(DBBean.FriendDbBean friendDbBean) {
        return insertFriends(friendDbBean.uid, friendDbBean.remarkName, friendDbBean.chatDay);
    }

    @Override
    public boolean update(DBBean.FriendDbBean friendDbBean) {
        return updateFriends(friendDbBean.uid, friendDbBean.remarkName, friendDbBean.chatDay);
    }



}
