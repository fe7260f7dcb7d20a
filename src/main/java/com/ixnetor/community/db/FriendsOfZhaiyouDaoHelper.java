/*
 * Stores entries keyed by friends_of_zhaiyou_uid, each with a face, middleman, nickname, sex and
 * time value, and removes entries whose time falls below a cutoff. getQueryBean is the row-to-bean
 * mapping; the single-uid lookup here uses it, and so does the BaseQueryAllDaoHelper parent, whose
 * queryAll backs the no-argument queryFriendsOfZhaiyou. insertOrUpdate and insert both look up the
 * uid first, so a known uid is rewritten instead of added again.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseQueryAllDaoHelper;
import com.ixnetor.community.entity.yzcontacts.FriendsOfZhaiYouBean;

import java.util.List;

public class FriendsOfZhaiyouDaoHelper extends BaseQueryAllDaoHelper<FriendsOfZhaiYouBean> {
    private static FriendsOfZhaiyouDaoHelper zhaiyouDaoHelper;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized FriendsOfZhaiyouDaoHelper getInstances() {
        if (zhaiyouDaoHelper == null)
            zhaiyouDaoHelper = new FriendsOfZhaiyouDaoHelper();
        return zhaiyouDaoHelper;
    }

    @Override
    protected FriendsOfZhaiYouBean getQueryBean(Cursor cursor) {
        FriendsOfZhaiYouBean zhaiYouBean = new FriendsOfZhaiYouBean();
        zhaiYouBean.face = getString(cursor,"friends_of_zhaiyou_face");
        // The middleman field is stored in the friends_of_zhaiyou_from column.
        zhaiYouBean.middleman = getString(cursor,"friends_of_zhaiyou_from");
        zhaiYouBean.nickname = getString(cursor,"friends_of_zhaiyou_nickName");
        zhaiYouBean.sex = getInt(cursor,"friends_of_zhaiyou_sex");
        zhaiYouBean.uid = getString(cursor,"friends_of_zhaiyou_uid");
        zhaiYouBean.time  = getLong(cursor,"friends_of_zhaiyou_time");
        return zhaiYouBean;
    }

    @Override
    protected String getTableName() {
        return "friends_of_zhaiyou_table";
    }

    public boolean insertOrUpdate(String uId, String face, String middleman, String nickname, long time, int sex) {
        boolean result;
        // A null result, meaning no row for the uid, selects insert; otherwise every row with the
        // uid is updated.
        FriendsOfZhaiYouBean fozBean = queryFriendsOfZhaiyou(uId);
        result = fozBean == null ? insertFriendsOfZhaiyou(uId, face, middleman, nickname, time, sex) :
                updateFriendOfZhaiyou(uId, face, middleman, nickname, time, sex);
        return result;
    }

    public boolean insertFriendsOfZhaiyou(String uId, String face, String middleman, String nickname, long time, int sex) {
        ContentValues contentValues = new ContentValues();
        putValue(contentValues, "friends_of_zhaiyou_face", face);
        putValue(contentValues, "friends_of_zhaiyou_uid", uId);
        putValue(contentValues, "friends_of_zhaiyou_from", middleman);
        putValue(contentValues, "friends_of_zhaiyou_nickName", nickname);
        // time is the value that deleteFriendsOfZhaiyouDeadline later compares against its cutoff.
        putValue(contentValues, "friends_of_zhaiyou_time", time);
        putValue(contentValues, "friends_of_zhaiyou_sex", sex);
        long insert = insertInTable(contentValues);
        closeConnection();
        return insert > 0;
    }


    public boolean updateFriendOfZhaiyou(String uId, String face, String middleman, String nickname, long time, int sex) {
        String whereClause = "friends_of_zhaiyou_uid=?";
        ContentValues contentValues = new ContentValues();
        putValue(contentValues, "friends_of_zhaiyou_face", face);
        putValue(contentValues, "friends_of_zhaiyou_uid", uId);
        putValue(contentValues, "friends_of_zhaiyou_from", middleman);
        putValue(contentValues, "friends_of_zhaiyou_nickName", nickname);
        putValue(contentValues, "friends_of_zhaiyou_time", time);
        putValue(contentValues, "friends_of_zhaiyou_sex", sex);
        String[] whereArgs = new String[]{uId};
        int num = updateInTable(contentValues, whereClause, whereArgs);
        return num > 0;
    }

    public boolean deleteFriendsOfZhaiyouDeadline(long deadline) {
        // The comparison is strict: with a deadline of 1000, a row with time 999 is removed and a
        // row with time 1000 stays.
        String whereClause = "friends_of_zhaiyou_time<?";
        // The deadline is bound as its decimal string, for example 1000 becomes "1000".
        String[] whereArgs = new String[]{deadline + ""};
        int num = deleteInTable(whereClause, whereArgs);
        closeConnection();
        return num > 0;
    }

    public FriendsOfZhaiYouBean queryFriendsOfZhaiyou(String uId) {
        FriendsOfZhaiYouBean zhaiYouBean = null;
        String whereClause = "friends_of_zhaiyou_uid=?";
        String[] whereArgs = new String[]{uId};

        Cursor cursor = queryInTable(whereClause, whereArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext())  zhaiYouBean = getQueryBean(cursor);
            // The cursor and the connection are closed only when a cursor came back.
            closeCursor(cursor);
            closeConnection();
        }
        return zhaiYouBean;
    }

    public List<FriendsOfZhaiYouBean> queryFriendsOfZhaiyou() {
        // Delegates to the parent's queryAll to return every row.
        return queryAll();
    }




    @Deprecated
    @Override
    public boolean delete(FriendsOfZhaiYouBean zhaiYouBean) {
        return false;
    }

    @Override
    public boolean insert(FriendsOfZhaiYouBean zhaiYouBean) {
        // Routes through insertOrUpdate, so inserting a bean whose uid already exists updates that
        // row.
        return insertOrUpdate(zhaiYouBean.uid,zhaiYouBean.face,zhaiYouBean.middleman,zhaiYouBean.nickname,zhaiYouBean.time,zhaiYouBean.sex);
    }

}
