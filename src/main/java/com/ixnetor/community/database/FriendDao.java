/*
 * Stores one profile row per friend uid in friends_table through the base DAO helpers, and every
 * caller shares a single instance. Writes go through values(), which maps the nine arguments to
 * their column names. saveFriend chooses between insertFriend, which first deletes any row with
 * the same uid, and updateFriend, which rewrites the columns of the matching row. queryFriends
 * reads rows back into FriendDbBean objects and closes the cursor itself.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友资料表 friends_table，按 uid 一行
 */
public class FriendDao extends BaseTableDao<FriendDbBean> {

    /**
     * Created when the class loads, so every caller gets the same DAO.
     */
    private static final FriendDao INSTANCE = new FriendDao();

    public static FriendDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTableName() {
        return "friends_table";
    }

    /**
     * Both lev and level are kept, in friend_lev and friend_level. The argument order here differs
     * from the order in which the columns are written.
     */
    private ContentValues values(Integer lev, String uid, String remarkName, Integer age, String nickName,
                                 String constellation, String face, Integer sex, Integer level) {
        ContentValues cv = newContentValues();
        putValue(cv, "uid", uid);
        putValue(cv, "friend_remark_name", remarkName);
        putValue(cv, "friend_nickname", nickName);
        putValue(cv, "friend_face", face);
        putValue(cv, "friend_level", level);
        putValue(cv, "friend_lev", lev);
        putValue(cv, "friend_sex", sex);
        putValue(cv, "friend_age", age);
        putValue(cv, "friend_constellation", constellation);
        return cv;
    }

    /**
     * 新写一行，同 uid 的旧行先删掉
     */
    public boolean insertFriend(Integer lev, String uid, String remarkName, Integer age, String nickName,
                                String constellation, String face, Integer sex, Integer level) {
        if (uid == null) {
            return false;
        }
        // Deleting first keeps one row per uid, since the insert alone would add a second row for
        // a uid that is already present.
        delete("uid=?", new String[]{uid});
        // Success means the insert returned a row id above zero.
        return insert(values(lev, uid, remarkName, age, nickName, constellation, face, sex, level)) > 0;
    }

    /**
     * 只改传入的非空字段
     */
    public boolean updateFriend(Integer lev, String uid, String remarkName, Integer age, String nickName,
                                String constellation, String face, Integer sex, Integer level) {
        // uid is passed to values() as null so the uid column is not rewritten; it is used only in
        // the where clause. A null uid returns false without touching the table.
        return uid != null && update(values(lev, null, remarkName, age, nickName, constellation, face, sex, level),
                "uid=?", new String[]{uid}) > 0;
    }

    public boolean saveFriend(Integer lev, String uid, String remarkName, Integer age, String nickName,
                              String constellation, String face, Integer sex, Integer level) {
        // A null uid makes queryFriends return every row, so the branch depends on whether the
        // table is empty. Both branches then return false for a null uid.
        if (queryFriends(uid).isEmpty()) {
            return insertFriend(lev, uid, remarkName, age, nickName, constellation, face, sex, level);
        }
        return updateFriend(lev, uid, remarkName, age, nickName, constellation, face, sex, level);
    }

    public List<FriendDbBean> queryFriends(String uid) {
        List<FriendDbBean> list = new ArrayList<>();
        // A null uid queries with no where clause and returns all friends.
        Cursor cursor = uid == null ? query(null, null, null) : query("uid=?", new String[]{uid}, null);
        // The null check on the cursor makes a failed query yield an empty list.
        while (cursor != null && cursor.moveToNext()) {
            FriendDbBean bean = new FriendDbBean();
            bean.uid = getString(cursor, "uid");
            bean.remarkName = getString(cursor, "friend_remark_name");
            bean.nickName = getString(cursor, "friend_nickname");
            bean.face = getString(cursor, "friend_face");
            bean.level = getInt(cursor, "friend_level");
            bean.lev = getInt(cursor, "friend_lev");
            bean.sex = getInt(cursor, "friend_sex");
            bean.age = getInt(cursor, "friend_age");
            bean.constellation = getString(cursor, "friend_constellation");
            list.add(bean);
        }
        // Closed here after the loop, so callers receive only the copied beans.
        closeCursor(cursor);
        return list;
    }

    public boolean deleteFriend(String uid) {
        // The number of deleted rows decides the result: false when no row had this uid.
        return delete("uid=?", new String[]{String.valueOf(uid)}) > 0;
    }
}
