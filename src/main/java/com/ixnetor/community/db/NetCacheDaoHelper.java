/*
 * Caches HTTP response JSON in the http_cache table, keyed by a URL key and stamped with a save
 * time. Callers can read an entry back by key and purge entries older than a cutoff.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;

public class NetCacheDaoHelper extends BaseDaoHelper<DBBean.CacheBean> {
    @Override
    protected String getTableName() {
        return "http_cache";
    }

    private static NetCacheDaoHelper instance;

    /**
     * Lazily creates the shared instance on the first call and returns the same one afterwards.
     */
    public static NetCacheDaoHelper getInstance() {
        if (instance == null) {
            instance = new NetCacheDaoHelper();
        }
        return instance;

    }

    public boolean insertCache(String urlKey, String jsonData, long currentTimeMillis) {
        ContentValues values = newContentValues();
        putValue(values, "http_url_key", urlKey);
        putValue(values, "http_time", Long.valueOf(currentTimeMillis));
        putValue(values, "http_json_data", jsonData);
        return insertInTable(values) > 0;
    }


    /**
     * Returns null when no row matches. If several rows share the key, each one overwrites the
     * bean, so the last row read is returned; the cursor and connection are closed before
     * returning.
     */
    public DBBean.CacheBean queryCache(String key) {
        String selection = "http_url_key=?";
        String[] selectionArgs = new String[]{key};
        Cursor cursor = queryInTable(selection, selectionArgs, null);
        DBBean.CacheBean cacheBean = null;
        while (cursor.moveToNext()) {
            cacheBean = new DBBean.CacheBean();
            long time = getLong(cursor, "http_time");
            String jsonData = getString(cursor, "http_json_data");
            cacheBean.jsonData = jsonData;
            cacheBean.time = time;
        }
        closeCursor(cursor);
        closeConnection();
        return cacheBean;
    }

    /**
     * 删除早于指定时间的缓存
     */
    public boolean deleteCache(long outTime) {
        // The comparison is strict: with outTime 5000, a row saved at 4999 is removed and one
        // saved at 5000 stays.
        String whereClause = "http_time<?";
        String[] whereArgs = new String[]{"" + outTime};
        int row = deleteInTable(whereClause, whereArgs);
        return row > 0;
    }
}
