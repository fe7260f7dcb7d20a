/*
 * Stores resource-pack records in role_source_pack_table keyed by an integer rid, through one
 * shared instance. insertItem first calls queryItems to skip rids already present, queryItems and
 * getAllItems rebuild entities column by column, and updateItemsByRid rewrites the non-key columns
 * of an existing rid. Every method first checks UserDatabaseOpenHelper.tabIsExist and does nothing
 * when the table is missing, returning false or null.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.netbean.SourcePackEntity;

import java.util.ArrayList;
import java.util.List;

public class RoleSourcePackDaoHelper extends BaseDaoHelper<RoleSourcePackDaoHelper> {

    /**
     * Created lazily by getInstances; the private constructor leaves that method as the only way
     * to get an instance.
     */
    private static RoleSourcePackDaoHelper daoHelper = null;

    private RoleSourcePackDaoHelper() {
    }

    /**
     * Synchronized so two threads calling it at once cannot each create their own instance.
     */
    public static synchronized RoleSourcePackDaoHelper getInstances() {
        return daoHelper != null ? daoHelper : (daoHelper = new RoleSourcePackDaoHelper());
    }

    /**
     * Returns true only when a new row was written; false covers a missing table, an rid that
     * already exists, and a failed insert, since SQLiteDatabase.insert returns -1 on error.
     */
    public boolean insertItem(SourcePackEntity.ResultEntity resultEntity) {
        boolean bool = false;
        // only insert when no row with this rid exists yet
        if (UserDatabaseOpenHelper.tabIsExist("role_source_pack_table") && queryItems(resultEntity.getRid() + "") == null) {
            ContentValues values = new ContentValues();
            putValue(values, "md5", resultEntity.getMd5());
            putValue(values, "rid", resultEntity.getRid());
            putValue(values, "rname", resultEntity.getRname());
            // The entity's url goes into the column named urlKey, which both query methods read
            // back into setUrl.
            putValue(values, "urlKey", resultEntity.getUrl());
            putValue(values, "version", resultEntity.getVersion());
            SQLiteDatabase db = getConnection();
            long insert = db.insert("role_source_pack_table", null, values);
            bool = insert > 0;
        }
        return bool;
    }

    /**
     * rid is matched as text, so callers pass the int id as a string, e.g. 7 becomes "7". If
     * several rows share the rid, each loop pass overwrites resultEntity and the last row wins;
     * with no match the result stays null.
     */
    public SourcePackEntity.ResultEntity queryItems(String rid) {
        SourcePackEntity.ResultEntity resultEntity = null;
        if (UserDatabaseOpenHelper.tabIsExist("role_source_pack_table")) {
            SQLiteDatabase db = getConnection();
            Cursor cursor = db.query("role_source_pack_table", null, "rid=?", new String[]{rid}, null, null, null);
            while (cursor.moveToNext()) {
                SourcePackEntity.ResultEntity entity = new SourcePackEntity.ResultEntity();
                entity.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                entity.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
                entity.setRname(cursor.getString(cursor.getColumnIndex("rname")));
                entity.setUrl(cursor.getString(cursor.getColumnIndex("urlKey")));
                entity.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
                resultEntity = entity;
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return resultEntity;
    }

    /**
     * Returns null when the table does not exist but an empty list when it exists with no rows, so
     * callers must handle both.
     */
    public List<SourcePackEntity.ResultEntity> getAllItems() {
        List<SourcePackEntity.ResultEntity> list = null;
        if (UserDatabaseOpenHelper.tabIsExist("role_source_pack_table")) {
            list = new ArrayList<>();
            String sql = "SELECT * FROM role_source_pack_table";
            SQLiteDatabase db = getConnection();
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                SourcePackEntity.ResultEntity entity = new SourcePackEntity.ResultEntity();
                entity.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                entity.setRid(cursor.getInt(cursor.getColumnIndex("rid")));
                entity.setRname(cursor.getString(cursor.getColumnIndex("rname")));
                entity.setUrl(cursor.getString(cursor.getColumnIndex("urlKey")));
                entity.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
                list.add(entity);
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Leaves rid itself unchanged and uses it only in the where clause; returns false when no row
     * has that rid, in which case insertItem is the way to add it.
     */
    public boolean updateItemsByRid(SourcePackEntity.ResultEntity resultEntity) {
        boolean bool = false;
        if (UserDatabaseOpenHelper.tabIsExist("role_source_pack_table")) {
            ContentValues values = new ContentValues();
            values.put("md5", resultEntity.getMd5());
            values.put("rname", resultEntity.getRname());
            values.put("urlKey", resultEntity.getUrl());
            values.put("version", resultEntity.getVersion());
            SQLiteDatabase db = getConnection();
            int update = db.update("role_source_pack_table", values, "rid=?", new String[]{resultEntity.getRid() + ""});
            closeConnection();
            bool = update > 0;
        }
        return bool;
    }

    @Override
    protected String getTableName() {
        return "role_source_pack_table";
    }
}
