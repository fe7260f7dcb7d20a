/*
 * Adds a whole-table read to BaseTableDao: queryAll maps each row through the subclass's
 * readEntry, then closes both the cursor and the shared database.
 */
package com.ixnetor.community.base;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListDao<T> extends BaseTableDao<T> {

	protected abstract T readEntry(Cursor c);

	@Override
	protected abstract String getTableName();

	protected List<T> queryAll(String orderBy) {
		List<T> list = new ArrayList<>();
		Cursor cursor =  getDatabase().query(getTableName(), null, null, null, null, null, orderBy);
		while (cursor.moveToNext()) {
			list.add(readEntry(cursor));
		}
		closeCursor(cursor);
		closeDatabase();
		return list;
	}

}
