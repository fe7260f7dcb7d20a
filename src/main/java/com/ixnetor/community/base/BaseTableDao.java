/*
 * Shared helpers for table DAOs: every operation targets the table named by getTableName in the
 * database returned by ChatTableUtil. When that database is null, the write helpers return 0 and
 * the query helpers return null. Subclasses fill ContentValues through putValue, which leaves out
 * null keys and values, then pass them to insert or update.
 */
package com.ixnetor.community.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.database.ChatTableUtil;

/**
 * 类描述：所有数据表操作类的基类。
 */
public abstract class BaseTableDao<T> {


    protected SQLiteDatabase getDatabase() {
        return ChatTableUtil.getDatabase();
    }

    protected void closeDatabase() {
        ChatTableUtil.closeDatabase();
    }

    protected String getString(Cursor cursor, String columnName) {
        // getColumnIndex returns -1 for an unknown column, so a misspelled name shows up as an
        // error from the cursor's get call.
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    protected int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }
    protected long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    protected void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }


    protected abstract String getTableName();

    /**
     * @param limit      一页的大小
     * @param lastStamp  上次的时间戳
     * @param columnName 数据库时间戳name
     */
    protected Cursor queryBefore(int limit, long lastStamp, String columnName) {
        // Keyset paging: limit 20, lastStamp 1000 and column "time" build "select * from <table>
        // where time<1000 order by time desc limit 20", which returns the newest rows strictly
        // older than the stamp. To fetch the next page, pass the smallest stamp of the current
        // page. Returns null when there is no database.
        Cursor cursor = null;
        StringBuffer sb = new StringBuffer();
        sb.append("select * ");
        sb.append("from " + getTableName());
        sb.append(" where ");
        sb.append(columnName + "<" + lastStamp);
        sb.append(" order by " + columnName).append(" desc");
        sb.append(" limit " + limit);
        if (getDatabase() != null) {
            cursor = getDatabase().rawQuery(sb.toString(), null);
        }
        return cursor;
    }

    /**
     * @param count     一页的大小
     * @param page      页码
     * @param orderName 排序字段
     */
    protected Cursor queryPage(int count, int page, String orderName) {
        Cursor cursor = null;
        if (getDatabase() == null) {
            return null;
        }
        // page is 0-based: count 20 with page 2 gives "limit 20 offset 40", which returns rows 41
        // to 60. With a null orderName no order by is added, so SQLite decides the row order.
        String orderSegment = orderName == null ? "" : (" order by " + orderName + " desc");
        String querySegment = "select * from " + getTableName() + orderSegment;
        String pageSegment = " limit " + count + " offset " + count * page;         //--分页
        cursor = getDatabase().rawQuery(querySegment + pageSegment, null);
        return cursor;
    }

    protected void putValue(ContentValues contentValues, String key, String value) {
        // A skipped column is absent from the values, so insert leaves it at its default and
        // update leaves it unchanged.
        if (key != null && value != null) {
            contentValues.put(key, value);
        }
    }

    protected void putValue(ContentValues contentValues, String key, Long value) {
        if (key != null && value != null) {
            contentValues.put(key, value);
        }
    }


    protected void putValue(ContentValues contentValues, String key, Integer value) {

        if (key != null && value != null) {
            contentValues.put(key, value);
        }
    }

    protected ContentValues newContentValues() {
        return new ContentValues();
    }

    protected long insert(ContentValues values) {
        // Returns the new row id; SQLiteDatabase.insert gives -1 on failure, while 0 here means
        // there is no database.
        return getDatabase() == null ? 0 : getDatabase().insert(getTableName(), null, values);
    }

    protected int update(ContentValues values, String where, String[] whereArgs) {
        return getDatabase() == null ? 0 : getDatabase().update(getTableName(), values, where, whereArgs);
    }

    protected int delete(String where, String[] whereArgs) {
        return getDatabase() == null ? 0 : getDatabase().delete(getTableName(), where, whereArgs);
    }

    protected Cursor query(String where, String[] whereArgs, String orderBy) {
        return getDatabase() == null ? null : getDatabase().query(getTableName(), null, where, whereArgs, null, null, orderBy);
    }

}
