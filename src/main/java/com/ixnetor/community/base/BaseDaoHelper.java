/*
 * Base class for table DAOs. A subclass supplies its table name and gets cursor column readers,
 * ContentValues builders that skip nulls, and insert, update, delete and query calls that run on
 * the shared connection from UserDatabaseOpenHelper. Each table operation first checks
 * getConnection() for null, and in that case returns 0 or null without touching the database. The
 * public query, delete, insert and update methods return null or false unless a subclass overrides
 * them.
 */
package com.ixnetor.community.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.db.UserDatabaseOpenHelper;

import java.util.List;

public abstract class BaseDaoHelper<T> {

	protected SQLiteDatabase getConnection(){
		return UserDatabaseOpenHelper.getConnection();
	}
	
	protected void closeConnection(){
		UserDatabaseOpenHelper.closeConnection();
	}
	
	protected String getString(Cursor cursor,String columnName){
		return cursor.getString(cursor.getColumnIndex(columnName));
	}
	
	protected int getInt(Cursor cursor,String columnName){
		return cursor.getInt(cursor.getColumnIndex(columnName));
	}
	
	protected long getLong(Cursor cursor,String columnName){
		return cursor.getLong(cursor.getColumnIndex(columnName));
	}
	
	protected void closeCursor(Cursor cursor){
		if(cursor!=null){
			cursor.close();
		}
	}
	
	public List<T> query(T t){
		return null;
	}
	
	public boolean delete(T t){
		return false;
	}
	
	public boolean insert(T t){
		return false;
	}
	
	public boolean update(T t){
		return false;
	}
	
	protected abstract String getTableName();

	protected Cursor query(int size, int pageOfADB) {
		return query(size, pageOfADB, null);
	}
	
	/**
	 * The inner query takes the newest rows older than pivotTime, and the outer query flips them
	 * into ascending order. For example, with rows 20, pivotTime 1000 and timeType "time", it
	 * takes the 20 largest times below 1000 and returns them oldest first. This suits a list that
	 * grows upward from its bottom.
	 */
	protected Cursor queryFitStackBottomListView(int rows,long pivotTime,String timeType){
		String sql = "select T.* from (select * from "+getTableName()+" where "+timeType+"<"+pivotTime+" order by "+timeType+" desc limit "+rows+") T ORDER BY "+timeType+" asc";
		return getConnection()==null?null:getConnection().rawQuery(sql, null);
	}
	
	/**
	 * Pages start at zero: size 10 and pageOfADB 2 give limit 10 offset 20, which are rows 21 to
	 * 30. A null orderFlag adds no ORDER BY; otherwise rows are sorted descending by that column.
	 */
	protected Cursor query(int size, int pageOfADB, String orderFlag) {
		if(getConnection()==null){
			return null;
		}
		int offset = size * pageOfADB;
		String sql = "select * from " + getTableName() + (orderFlag == null ? "" : " order by " + orderFlag + " desc")
				+ " limit " + size + " offset " + offset;
		return getConnection().rawQuery(sql, null);
	}

	/**
	 * When the key or value is null the put is skipped, so that column is left out of the
	 * ContentValues instead of being written as NULL, and an update keeps the stored value.
	 */
	protected void putValue(ContentValues values, String key, String value) {
		if (key != null && value != null) {
			values.put(key, value);
		}
	}

	protected void putValue(ContentValues values, String key, Long value) {
		if (key != null && value != null) {
			values.put(key, value);
		}
	}

	protected void putValue(ContentValues values, String key, Integer value) {
		if (key != null && value != null) {
			values.put(key, value);
		}
	}

	protected ContentValues newContentValues() {
		return new ContentValues();
	}

	/**
	 * Returns the row id from SQLiteDatabase.insert, which is -1 on error, or 0 when there is no
	 * connection.
	 */
	protected long insertInTable(ContentValues values) {
		return getConnection()==null?0:getConnection().insert(getTableName(), null, values);
	}

	protected int updateInTable(ContentValues values, String selection,
			String[] selectionArgs) {
		return getConnection()==null?0:getConnection().update(getTableName(), values, selection, selectionArgs);
	}

	protected int deleteInTable(String selection, String[] selectionArgs) {
		return getConnection()==null?0:getConnection().delete(getTableName(), selection, selectionArgs);
	}

	protected Cursor queryInTable(String selection, String[] seletionArgs,String orderBy) {
		return getConnection()==null?null:getConnection().query(getTableName(), null, selection,
				seletionArgs, null, null, null, orderBy);
	}
}
