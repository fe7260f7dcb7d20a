/*
 * Adds queryAll to table DAOs. It reads every row of getTableName, maps each row through the
 * subclass's getQueryBean, then closes the cursor and the shared connection.
 */
package com.ixnetor.community.base;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQueryAllDaoHelper<T> extends BaseDaoHelper<T> {

	protected List<T> queryAll(){
		List<T> result = new ArrayList<T>();
		Cursor cursor = getConnection().query(getTableName(), null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			T t = getQueryBean(cursor);
			result.add(t);
		}
		closeCursor(cursor);
		closeConnection();
		return result;
	}
	
	protected abstract T getQueryBean(Cursor cursor);
	
	protected abstract String getTableName();

}
