/*
 * Stores one row of per-group settings in group_config_table, keyed by the gid column. Each row
 * holds a theme and its start time, draft text, a hot value and hot user, and a background and
 * background colour. insertOrUpdateGroupConfig first looks the gid up through queryGroupConfig,
 * then either inserts a new row or hands off to updateGroupConfig, which writes the same eight
 * columns filtered by gid=?. queryGroupConfig closes its cursor and then the connection before
 * returning.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.utils.LogUtils;

public class GroupConfigDaoHelper extends BaseDaoHelper<DBBean.GroupConfig> {

    private static GroupConfigDaoHelper instance;

    /**
     * Creates the shared helper lazily on the first call and returns that same object on every
     * later call.
     */
    public static GroupConfigDaoHelper getInstance() {
        if (instance == null) {
            instance = new GroupConfigDaoHelper();
        }
        return instance;
    }


    @Override
    protected String getTableName() {
        return "group_config_table";
    }

    /**
     * Returns true when a new row gets a positive row id, or when the update changes at least one
     * row. The values built here are used only on the insert branch; the update branch builds its
     * own.
     */
    public boolean insertOrUpdateGroupConfig(String gid, String theme, String draft, Long startTime, Long hot, String hotUser, Integer backgroundColor, String background) {

        boolean flag;
        ContentValues values = new ContentValues();
        putValue(values, "gid", gid);
        putValue(values, "group_config_theme", theme);
        putValue(values, "group_cofing_draft", draft);
        putValue(values, "group_config_theme_start_time", startTime);
        putValue(values, "group_cofing_hot", hot);
        putValue(values, "group_cofing_background", background);
        putValue(values, "group_cofing_background_color", backgroundColor);
        putValue(values, "group_cofing_hot_user", hotUser);
        // A null result means no row has this gid yet, which selects the insert path.
        DBBean.GroupConfig groupConfig = queryGroupConfig(gid);
        if (groupConfig == null) {
            long id = insertInTable(values);
            flag = id > 0;
        } else {
            flag = updateGroupConfig(gid, theme, draft, startTime, hot, hotUser, backgroundColor, background);
        }
        closeConnection();
        return flag;
    }


    public boolean updateGroupConfig(String gid, String theme, String draft, Long startTime, Long hot, String hotUser, Integer backgroundColor, String background) {
        ContentValues values = new ContentValues();
        putValue(values, "gid", gid);
        putValue(values, "group_config_theme", theme);
        putValue(values, "group_cofing_draft", draft);
        putValue(values, "group_config_theme_start_time", startTime);
        putValue(values, "group_cofing_hot", hot);
        putValue(values, "group_cofing_hot_user", hotUser);
        putValue(values, "group_cofing_background_color", backgroundColor);
        putValue(values, "group_cofing_background", background);
        // gid is both written and used as the filter, so the row keeps its key. The result counts
        // matched rows, so 0 means no row with this gid existed.
        long result = updateInTable(values, "gid=?", new String[]{gid});
        closeConnection();
        return result > 0;

    }

    public boolean deleteGroupConfig(String gid) {
        int result = deleteInTable("gid=?", new String[]{gid});
        return result > 0;
    }

    /**
     * Returns null when no row matches. If several rows share the gid, each pass of the loop
     * replaces config, so the last row read is the one returned.
     */
    public DBBean.GroupConfig queryGroupConfig(String gid) {
        LogUtils.i("gid-----------------:" + gid);
        Cursor cursor = queryInTable("gid=?", new String[]{gid}, null);
        DBBean.GroupConfig config = null;
        while (null != cursor && cursor.moveToNext()) {
            String theme = getString(cursor, "group_config_theme");
            String draft = getString(cursor, "group_cofing_draft");
            long startTime = getLong(cursor, "group_config_theme_start_time");
            String hotUser = getString(cursor, "group_cofing_hot_user");
            long hot = getLong(cursor, "group_cofing_hot");
            int backgroundColor = getInt(cursor, "group_cofing_background_color");
            String background = getString(cursor, "group_cofing_background");
            int id = getInt(cursor, "_id");
            config = new DBBean.GroupConfig();
            config.draft = draft;
            config.themeStartTime = startTime;
            config.theme = theme;
            config.background = background;
            config.backgroundColor = backgroundColor;
            config.id = id;
            config.hot = hot;
            config.hotUser = hotUser;
            // gid comes from the argument rather than the cursor; it equals the stored value
            // because the query filtered on it.
            config.gid = gid;
        }
        closeCursor(cursor);
        closeConnection();
        return config;
    }

}
