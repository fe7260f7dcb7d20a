/*
 * Stores friend groups in set_table as set_id and set_name pairs through the base DAO helpers and
 * one shared instance. insertSet replaces any group with the same id. querySets reads either one
 * group or all groups, sorted by set_id, into BlackListDbBean objects.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友分组表 set_table；行读成 BlackListDbBean：nickName = set_id，uid = set_name
 */
public class SetDao extends BaseTableDao<BlackListDbBean> {

    private static final SetDao INSTANCE = new SetDao();

    public static SetDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTableName() {
        return "set_table";
    }

    public boolean insertSet(String setName, String setId) {
        // Deleting first keeps one row per set_id.
        delete("set_id=?", new String[]{String.valueOf(setId)});
        ContentValues cv = newContentValues();
        putValue(cv, "set_id", setId);
        putValue(cv, "set_name", setName);
        return insert(cv) > 0;
    }

    /**
     * setId 为 null 时返回全部分组
     */
    public List<BlackListDbBean> querySets(String setId) {
        List<BlackListDbBean> list = new ArrayList<>();
        // The list of all groups is ordered by the third argument, set_id; a single lookup passes
        // no order.
        Cursor cursor = setId == null ? query(null, null, "set_id") : query("set_id=?", new String[]{setId}, null);
        while (cursor != null && cursor.moveToNext()) {
            BlackListDbBean bean = new BlackListDbBean();
            // Fields are reused with other meanings: nickName holds the id and uid holds the name.
            bean.nickName = getString(cursor, "set_id");
            bean.uid = getString(cursor, "set_name");
            list.add(bean);
        }
        closeCursor(cursor);
        return list;
    }

    public List<BlackListDbBean> querySetsById(String setId) {
        // Unlike querySets, a null setId becomes the text "null" here, so this method looks for
        // that id instead of returning all groups.
        return querySets(String.valueOf(setId));
    }
}
