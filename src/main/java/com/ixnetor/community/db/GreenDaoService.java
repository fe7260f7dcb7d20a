/*
 * Gives access to a greenDAO session over a database file for each account, and uses it to store,
 * load and clear NetCacheBean entries. getInstance switches the static DaoMaster and DaoSession
 * whenever the current uid changes. The cache methods read that static session, so they act on
 * whichever file getInstance opened last.
 */
package com.ixnetor.community.db;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.AccountInfoUtils;

public class GreenDaoService {

    private static GreenDaoService instance;
    private static String currentDbName;

    /**
     * The database file is named after the current uid, for example "12345.db".
     * When the account changes, the file for the new uid is opened.
     */
    public static synchronized GreenDaoService getInstance() {
        String dbName = AccountInfoUtils.getCurrentUid() + ".db";
        // Reopens only on the first call or after an account change; the same instance object is
        // kept across switches.
        if (instance == null || !dbName.equals(currentDbName)) {
            if (instance == null) {
                instance = new GreenDaoService();
            }
            currentDbName = dbName;
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(YzApplication.context, dbName, null);
            // A writable database is opened at once, so the file is created on first use.
            daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }

        return instance;
    }

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public void insertOrReplaceNetCache(NetCacheBean netCacheBean) {
        daoSession.getNetCacheBeanDao().insertOrReplace(netCacheBean);
    }

    public NetCacheBean getNetCache(String key) {
        // Looks the entry up by its primary key; greenDAO's load returns null when nothing
        // matches.
        return daoSession.getNetCacheBeanDao().load(key);
    }

    public void deleteAllCache() {
        // Clears the cache table of the currently opened account database only.
        daoSession.getNetCacheBeanDao().deleteAll();
    }
}
