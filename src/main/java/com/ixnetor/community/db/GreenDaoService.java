package com.ixnetor.community.db;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.AccountInfoUtils;

public class GreenDaoService {

    private static GreenDaoService instance;

    /**
     * The database file is named after the uid current at first access, for example "12345.db".
     * Later account switches keep using that same file for the life of the process.
     */
    public static synchronized GreenDaoService getInstance() {
        if (instance == null) {
            instance = new GreenDaoService();
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(YzApplication.context, AccountInfoUtils.getCurrentUid() + ".db", null);
            daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
            daoSession = daoMaster.newSession();
        }

        return instance;
    }

    /**
     * These are static and are set only inside getInstance, so the instance methods must be
     * reached through getInstance.
     */
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public void insertOrReplaceNetCache(NetCacheBean netCacheBean) {
        daoSession.getNetCacheBeanDao().insertOrReplace(netCacheBean);
    }

    public NetCacheBean getNetCache(String key) {
        return daoSession.getNetCacheBeanDao().load(key);
    }

    public void deleteAllCache() {
        daoSession.getNetCacheBeanDao().deleteAll();
    }
}
