/*
 * greenDAO mapping between NetCacheBean and the NET_CACHE_BEAN table, with the string key as
 * primary key. The Properties ordinals 0 to 2 are the column positions that bindValues and
 * readEntity rely on. The column order in createTable, the property ordinals and the bind and read
 * offsets must therefore stay in step.
 */
package com.ixnetor.community.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * NET_CACHE_BEAN 表的 DAO。
 */
public class NetCacheBeanDao extends AbstractDao<NetCacheBean, String> {
    public static final String TABLENAME = "NET_CACHE_BEAN";

    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }

    public NetCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS "NET_CACHE_BEAN". KEY is
        // NOT NULL, so an entity without a key cannot be stored.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"KEY\" TEXT PRIMARY KEY NOT NULL, \"JSON\" TEXT, \"TIME\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NetCacheBean entity) {
        // Clearing first matters because a null field skips its bind. Without it, a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
        if (entity.getKey() != null) {
            // Bind index 1 is column position 0: SQLite bind indexes start at 1, while Property
            // ordinals start at 0.
            stmt.bindString(1, entity.getKey());
        }
        if (entity.getJson() != null) {
            stmt.bindString(2, entity.getJson());
        }
        if (entity.getTime() != null) {
            stmt.bindLong(3, entity.getTime());
        }
    }

    @Override
    protected String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, and the key is its first
        // column.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    protected NetCacheBean readEntity(Cursor cursor, int offset) {
        NetCacheBean entity = new NetCacheBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NetCacheBean entity, int offset) {
        entity.setKey(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A null TIME stays null instead of becoming 0.
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(NetCacheBean entity, long rowId) {
        // The caller supplies the key, so the SQLite row id is ignored and the existing key is
        // returned.
        return entity.getKey();
    }

    @Override
    protected String getKey(NetCacheBean entity) {
        return entity == null ? null : entity.getKey();
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO update stored rows of this entity in place.
        return true;
    }
}
