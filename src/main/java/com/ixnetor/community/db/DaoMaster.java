/*
 * Entry point of the greenDAO schema: it registers NetCacheBeanDao, creates or drops its table,
 * and opens sessions that share the registered configuration. OpenHelper builds the schema at
 * SCHEMA_VERSION the first time a database is created. DevOpenHelper handles a version change by
 * dropping and recreating the tables, which throws away the cached rows.
 */
package com.ixnetor.community.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * greenDAO 的库入口：建表并创建 DaoSession。
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, so raising it makes existing databases go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        NetCacheBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        NetCacheBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // false makes CREATE TABLE fail if the table already exists; onCreate runs on a new
            // database or right after dropAllTables.
            createAllTables(db, false);
        }
    }

    /** 升级时删表重建 */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registers the DAO configuration that newSession hands to each DaoSession.
        registerDaoClass(NetCacheBeanDao.class);
    }

    public DaoSession newSession() {
        // With no argument, sessions use the session identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
