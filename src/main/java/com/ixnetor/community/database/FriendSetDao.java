/*
 * Maps friends to groups in set_friends_table, one row per uid and set_id pair, through the base
 * DAO helpers and one shared instance. insertFriendSet adds a pair, updatePairSet replaces all
 * pairs of a uid with a single one, and removePair deletes by uid or by uid and group.
 * queryUserPairs builds its where clause from whichever filters are given.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友与分组的对应表 set_friends_table（uid, set_id）
 */
public class FriendSetDao extends BaseTableDao<UserPairDbBean> {

    private static final FriendSetDao INSTANCE = new FriendSetDao();

    public static FriendSetDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTableName() {
        return "set_friends_table";
    }

    public boolean insertFriendSet(String uid, String setId) {
        ContentValues cv = newContentValues();
        putValue(cv, "uid", uid);
        putValue(cv, "set_id", setId);
        return insert(cv) > 0;
    }

    /**
     * 好友只在一个分组：先删掉他原来的对应
     */
    public boolean updatePairSet(String uid, String setId) {
        // Removing every existing pair of this uid first leaves it in exactly the new group.
        delete("uid=?", new String[]{String.valueOf(uid)});
        return insertFriendSet(uid, setId);
    }

    public boolean removePair(String uid, String setId) {
        if (setId == null) {
            // A null setId removes the uid from all of its groups.
            return delete("uid=?", new String[]{String.valueOf(uid)}) > 0;
        }
        return delete("uid=? and set_id=?", new String[]{String.valueOf(uid), setId}) > 0;
    }

    /**
     * uid 或 setId 为 null 时不按该列筛选
     */
    public List<UserPairDbBean> queryUserPairs(String uid, String setId) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        if (uid != null) {
            where.append("uid=?");
            args.add(uid);
        }
        if (setId != null) {
            where.append(where.length() > 0 ? " and " : "").append("set_id=?");
            args.add(setId);
        }
        List<UserPairDbBean> list = new ArrayList<>();
        // With neither filter the where clause is null and args is an empty array, so every pair
        // is returned.
        Cursor cursor = query(where.length() == 0 ? null : where.toString(), args.toArray(new String[0]), null);
        while (cursor != null && cursor.moveToNext()) {
            UserPairDbBean bean = new UserPairDbBean();
            bean.uid = getString(cursor, "uid");
            // The group id is stored in the field called name.
            bean.name = getString(cursor, "set_id");
            list.add(bean);
        }
        closeCursor(cursor);
        return list;
    }
}
