/*
 * Singleton DAO over defriend_table built on BaseTableDao helpers: it adds rows, deletes by uid,
 * checks for a uid and reads every stored uid.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 只存 uid 的表 defriend_table
 */
public class DefriendDao extends BaseTableDao<DefriendDbBean> {

    private static final DefriendDao INSTANCE = new DefriendDao();

    public static DefriendDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTableName() {
        return "defriend_table";
    }

    public boolean addDefriend(String uid) {
        ContentValues cv = newContentValues();
        putValue(cv, "uid", uid);
        // Nothing checks for an existing row, so adding a uid twice stores two rows;
        // removeDefriend then deletes both.
        return insert(cv) > 0;
    }

    public boolean removeDefriend(String uid) {
        // String.valueOf turns a null uid into the text "null", so nothing matches rather than
        // throwing.
        return delete("uid=?", new String[]{String.valueOf(uid)}) > 0;
    }

    public boolean isDefriended(String uid) {
        Cursor cursor = query("uid=?", new String[]{String.valueOf(uid)}, null);
        // True as soon as one matching row exists; a null cursor counts as not found.
        boolean found = cursor != null && cursor.moveToNext();
        closeCursor(cursor);
        return found;
    }

    public List<DefriendDbBean> getAllDefriends() {
        List<DefriendDbBean> list = new ArrayList<>();
        Cursor cursor = query(null, null, null);
        // A null cursor gives an empty list.
        while (cursor != null && cursor.moveToNext()) {
            DefriendDbBean bean = new DefriendDbBean();
            bean.uid = getString(cursor, "uid");
            list.add(bean);
        }
        closeCursor(cursor);
        return list;
    }
}
