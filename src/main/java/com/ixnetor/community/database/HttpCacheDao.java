/*
 * Stores JSON responses in the http_cache table under an http_url_key, together with the time they
 * were saved, and reads them back by key.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;
import com.ixnetor.community.database.RecentTableUtil.CacheItemBean;

public class HttpCacheDao extends BaseTableDao<CacheItemBean> {

	private static HttpCacheDao instance = null;

	@Override
	protected String getTableName() {
		return "http_cache";
	}

	public static HttpCacheDao getInstance() {
		if (instance == null) {
			instance = new HttpCacheDao();
		}
		return instance;
	}
	
	
	/**
	 * Each call inserts a new row even when the key already exists. It returns true only when
	 * insert yields a row id above 0.
	 */
	public boolean saveCache(String key, String jsonData,long time) {
		
		ContentValues contentValues = newContentValues();
        putValue(contentValues, "http_url_key", key);
        putValue(contentValues, "http_time", time);
        putValue(contentValues, "http_json_data", jsonData);
		long id = insert(contentValues);
		return id > 0;
	}

	
	public CacheItemBean getCache(String key) {
		String selection = "http_url_key=?";
		String[] selectionArgs = new String[] { key };
		CacheItemBean bean = null;
		Cursor cursor = query(selection, selectionArgs, null);
		// When several rows share the key, the last one the cursor returns wins; when none match,
		// the result is null. The stored JSON goes into bean.key and the save time into
		// bean.timestamp.
		while (cursor.moveToNext()) {
			bean = new CacheItemBean();
			long time=  (getLong(cursor,"http_time"));
			String data=  (getString(cursor,"http_json_data"));
			bean.key = data;
			bean.timestamp = time;
		}
		closeCursor(cursor);
		closeDatabase();
		return bean;
	}

}
