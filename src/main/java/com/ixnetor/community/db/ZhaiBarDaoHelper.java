/*
 * Keeps bar records, as ZhaiBarDbBean beans, in zhaibar_table, keyed by the zhaibar_id column
 * rather than by a row id. Insert, update and delete all locate or write rows by that bar id.
 * updateOrInsertZhaiBar pairs a lookup through queryZhaiBar with one of the two writes to act as
 * an upsert. Each method closes the connection after its own table call, so the upsert opens and
 * closes it twice. The only instance comes from a lazily initialized holder class.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.db.DBBean.ZhaiBarDbBean;
import com.ixnetor.community.utils.CollectionsUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhaiBarDaoHelper extends BaseDaoHelper<ZhaiBarDbBean> {
    /**
     * Private so that the holder below creates the only instance.
     */
    private ZhaiBarDaoHelper() {

    }

    public static ZhaiBarDaoHelper getInstance() {
        return ZhaiBarDaoInstance.mInstance;
    }

    /**
     * 单例内部类
     */
    private static class ZhaiBarDaoInstance {
        /**
         * The JVM initializes the holder class on its first use in getInstance, which creates the
         * helper lazily without explicit locking.
         */
        private static final ZhaiBarDaoHelper mInstance = new ZhaiBarDaoHelper();
    }

    @Override
    protected String getTableName() {
        return "zhaibar_table";
    }

    @Override
    public boolean delete(ZhaiBarDbBean zhaiBarDbBean) {
        // Removes every row whose zhaibar_id equals the bean's barId; the bean's other fields are
        // not consulted.
        return deleteZhaiBar(zhaiBarDbBean.barId);
    }

    public boolean deleteZhaiBar(String barId) {
        int result = deleteInTable("zhaibar_id=?", new String[]{barId});
        closeConnection();
        return result > 0;
    }

    @Override
    public boolean insert(ZhaiBarDbBean zhaiBarDbBean) {
        return insertZhaiBar(zhaiBarDbBean.barId, zhaiBarDbBean.barName, zhaiBarDbBean.faceimg,
                zhaiBarDbBean.barDesc, zhaiBarDbBean.hot, zhaiBarDbBean.barBossName,
                zhaiBarDbBean.barUserCount, zhaiBarDbBean.type);
    }

    @Override
    public boolean update(ZhaiBarDbBean zhaiBarDbBean) {
        return updateZhaiBar(zhaiBarDbBean.barId, zhaiBarDbBean.barName, zhaiBarDbBean.faceimg,
                zhaiBarDbBean.barDesc, zhaiBarDbBean.hot, zhaiBarDbBean.barBossName,
                zhaiBarDbBean.barUserCount, zhaiBarDbBean.type);
    }

    @Override
    public List<ZhaiBarDbBean> query(ZhaiBarDbBean zhaiBarDbBean) {
        return queryZhaiBar(zhaiBarDbBean.barId);
    }

    /**
     * Column names here must match those read back in queryZhaiBar, so adding a field means
     * changing insert, update and query together.
     */
    public boolean insertZhaiBar(String barId, String barName, String faceimg, String barDesc, int hot, String barBossName, int barUserCount, int type) {
        ContentValues contentValues = new ContentValues();
        putValue(contentValues, "zhaibar_id", barId);
        putValue(contentValues, "zhaibar_name", barName);
        putValue(contentValues, "zhaibar_faceimg", faceimg);
        putValue(contentValues, "zhaibar_desc", barDesc);
        putValue(contentValues, "zhaibar_hot", hot);
        putValue(contentValues, "zhaibar_bossname", barBossName);
        putValue(contentValues, "zhaibar_user_count", barUserCount);
        putValue(contentValues, "zhaibar_type", type);
        long result = insertInTable(contentValues);
        closeConnection();
        return result > 0;
    }

    /**
     * Rewrites all eight columns, including zhaibar_id with the same value used in the where
     * clause, so a matched row keeps its key.
     */
    public boolean updateZhaiBar(String barId, String barName, String faceimg, String barDesc, int hot, String barBossName, int barUserCount, int type) {
        ContentValues contentValues = new ContentValues();
        putValue(contentValues, "zhaibar_id", barId);
        putValue(contentValues, "zhaibar_name", barName);
        putValue(contentValues, "zhaibar_faceimg", faceimg);
        putValue(contentValues, "zhaibar_desc", barDesc);
        putValue(contentValues, "zhaibar_hot", hot);
        putValue(contentValues, "zhaibar_bossname", barBossName);
        putValue(contentValues, "zhaibar_user_count", barUserCount);
        putValue(contentValues, "zhaibar_type", type);
        long result = updateInTable(contentValues, "zhaibar_id=?", new String[]{barId});
        closeConnection();
        // updateInTable's count of changed rows is stored in a long and any positive count is
        // success, so a barId with no row gives false instead of inserting.
        return result > 0;
    }

    public boolean updateOrInsertZhaiBar(String barId, String barName, String faceimg, String barDesc, int hot, String barBossName, int barUserCount,
                                         int type) {
        // The lookup decides the branch: an empty list (no row with this barId) leads to an
        // insert, while one or more rows are all updated.
        List<ZhaiBarDbBean> groupDbBeans = queryZhaiBar(barId);
        if (CollectionsUtils.isEmpty(groupDbBeans)) {
            return insertZhaiBar(barId, barName, faceimg, barDesc, hot, barBossName, barUserCount, type);
        } else {
            return updateZhaiBar(barId, barName, faceimg, barDesc, hot, barBossName, barUserCount, type);
        }
    }

    public List<ZhaiBarDbBean> queryZhaiBar(String barId) {
        // A null barId leaves selection and args null, so queryInTable gets no filter, unlike
        // queryZhaiBarUser, which returns an empty list in that case.
        String selection = null;
        String[] selectionArgs = null;
        if (barId != null) {
            selection = "zhaibar_id=?";
            selectionArgs = new String[]{barId};
        }
        List<ZhaiBarDbBean> zhaiBarDbBeanList = new ArrayList<>();
        Cursor cursor = queryInTable(selection, selectionArgs, null);
        // The null check on the cursor makes a null cursor yield an empty list.
        while (cursor != null && cursor.moveToNext()) {
            ZhaiBarDbBean zhaiBarDbBean = new ZhaiBarDbBean();
            zhaiBarDbBean.barId = getString(cursor, "zhaibar_id");
            zhaiBarDbBean.barName = getString(cursor, "zhaibar_name");
            zhaiBarDbBean.faceimg = getString(cursor, "zhaibar_faceimg");
            zhaiBarDbBean.barDesc = getString(cursor, "zhaibar_desc");
            zhaiBarDbBean.hot = getInt(cursor, "zhaibar_hot");
            zhaiBarDbBean.barBossName = getString(cursor, "zhaibar_bossname");
            zhaiBarDbBean.barUserCount = getInt(cursor, "zhaibar_user_count");
            zhaiBarDbBean.type = getInt(cursor, "zhaibar_type");
            zhaiBarDbBeanList.add(zhaiBarDbBean);
        }
        // Closed in this order after the loop, once every bean is fully built.
        closeCursor(cursor);
        closeConnection();
        return zhaiBarDbBeanList;
    }
}
