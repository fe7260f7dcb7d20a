/*
 * Keeps bar membership records, as ZhaiBarDbUserBean beans, in zhaibar_user_table, where a row is
 * identified by the pair of bar id and user id. Query and delete build their filter from whichever
 * of the two ids are non-null, while update always matches on both. insertOrUpdateZhaiBarUser
 * first reads through queryZhaiBarUser and then inserts or updates, and each step closes the
 * connection on its own. The helper is a lazily created singleton behind a holder class.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.db.DBBean.ZhaiBarDbUserBean;
import com.ixnetor.community.utils.CollectionsUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhaiBarUserDaoHelper extends BaseDaoHelper<ZhaiBarDbUserBean> {
    /**
     * Private so that ZhaiBarUserDaoInstance holds the only instance.
     */
    private ZhaiBarUserDaoHelper() {

    }

    public static ZhaiBarUserDaoHelper getInstance() {
        return ZhaiBarUserDaoHelper.ZhaiBarUserDaoInstance.mInstance;
    }

    /**
     * 单例内部类
     */
    private static class ZhaiBarUserDaoInstance {
        /**
         * Created when getInstance first touches the holder class, following Java class
         * initialization rules.
         */
        private static final ZhaiBarUserDaoHelper mInstance = new ZhaiBarUserDaoHelper();
    }

    @Override
    protected String getTableName() {
        return "zhaibar_user_table";
    }

    @Override
    public boolean delete(ZhaiBarDbUserBean zhaiBarDbBean) {
        // Passes both ids, so a bean with both set removes only that member's row in that bar.
        return deleteZhaiBarUser(zhaiBarDbBean.uid, zhaiBarDbBean.barId);
    }

    // Both keys narrow the delete together; otherwise uid takes precedence over barId
    public boolean deleteZhaiBarUser(String uid, String barId) {
        // With both ids null, selection and args stay null and are passed to deleteInTable
        // unchanged.
        String selection = null;
        String[] selectionArgs = null;
        if (uid != null && barId != null) {
            selection = "zhaibar_user_barid=? and zhaibar_user_uid=?";
            // Argument order follows the placeholders, barId first and then uid; swapping them
            // would match the wrong columns.
            selectionArgs = new String[]{barId, uid};
        } else if (uid != null) {
            selection = "zhaibar_user_uid=?";
            selectionArgs = new String[]{uid};
        } else if (barId != null) {
            selection = "zhaibar_user_barid=?";
            selectionArgs = new String[]{barId};
        }
        int result = deleteInTable(selection, selectionArgs);
        closeConnection();
        // Same as result > 0: true only when at least one row was removed.
        return result <= 0 ? false : true;
    }

    @Override
    public boolean insert(ZhaiBarDbUserBean zhaiBarDbUserBean) {
        return insertZhaiBarUser(zhaiBarDbUserBean.barId, zhaiBarDbUserBean.uid, zhaiBarDbUserBean.sex,
                zhaiBarDbUserBean.post, zhaiBarDbUserBean.level, zhaiBarDbUserBean.nickName,
                zhaiBarDbUserBean.faceimg, zhaiBarDbUserBean.barName, zhaiBarDbUserBean.activity,
                zhaiBarDbUserBean.age, zhaiBarDbUserBean.constellation);
    }

    @Override
    public boolean update(ZhaiBarDbUserBean zhaiBarDbUserBean) {
        return updateZhaiBarUser(zhaiBarDbUserBean.barId, zhaiBarDbUserBean.uid, zhaiBarDbUserBean.sex,
                zhaiBarDbUserBean.post, zhaiBarDbUserBean.level, zhaiBarDbUserBean.nickName,
                zhaiBarDbUserBean.faceimg, zhaiBarDbUserBean.barName, zhaiBarDbUserBean.activity,
                zhaiBarDbUserBean.age, zhaiBarDbUserBean.constellation);
    }

    @Override
    public List<ZhaiBarDbUserBean> query(ZhaiBarDbUserBean zhaiBarDbUserBean) {
        return queryZhaiBarUser(zhaiBarDbUserBean.barId, zhaiBarDbUserBean.uid);
    }

    /**
     * Columns mix the zhaibar_user_ and zhaibar_member_ prefixes, and each name here must match
     * updateZhaiBarUser and the reads in queryZhaiBarUser exactly.
     */
    public boolean insertZhaiBarUser(String barId, String uid, int sex, int post, int level, String nickName, String faceimg, String barName, int activity,
                                     int age, String constellation) {
        ContentValues contentValues = new ContentValues();
        putValue(contentValues, "zhaibar_user_barid", barId);
        putValue(contentValues, "zhaibar_user_uid", uid);
        putValue(contentValues, "zhaibar_user_sex", sex);
        putValue(contentValues, "zhaibar_user_post", post);
        putValue(contentValues, "zhaibar_member_level", level);
        putValue(contentValues, "zhaibar_member_nickname", nickName);
        putValue(contentValues, "zhaibar_member_faceimg", faceimg);
        putValue(contentValues, "zhaibar_member_barname", barName);
        putValue(contentValues, "zhaibar_member_activity", activity);
        putValue(contentValues, "zhaibar_member_age", age);
        putValue(contentValues, "zhaibar_member_constellation", constellation);
        long result = insertInTable(contentValues);
        closeConnection();
        return result > 0;
    }

    public boolean updateZhaiBarUser(String barId, String uid, int sex, int post, int level, String nickName, String faceimg, String barName, int activity,
                                     int age, String constellation) {
        ContentValues contentValues = new ContentValues();
        // barid and uid are written back with the same values the where clause matches on, so the
        // row's key pair stays the same.
        putValue(contentValues, "zhaibar_user_barid", barId);
        putValue(contentValues, "zhaibar_user_uid", uid);
        putValue(contentValues, "zhaibar_user_sex", sex);
        putValue(contentValues, "zhaibar_user_post", post);
        putValue(contentValues, "zhaibar_member_level", level);
        putValue(contentValues, "zhaibar_member_nickname", nickName);
        putValue(contentValues, "zhaibar_member_faceimg", faceimg);
        putValue(contentValues, "zhaibar_member_barname", barName);
        putValue(contentValues, "zhaibar_member_activity", activity);
        putValue(contentValues, "zhaibar_member_age", age);
        putValue(contentValues, "zhaibar_member_constellation", constellation);
        // The update matches on bar id and uid together, as deleteZhaiBarUser does when both are
        // given.
        String selection = "zhaibar_user_barid=? and zhaibar_user_uid=?";
        String[] selectionArgs = new String[]{barId, uid};
        // Any positive count of updated rows is success; with no matching pair it returns false
        // and writes nothing.
        long result = updateInTable
                (contentValues, selection, selectionArgs);
        closeConnection();
        return result > 0;
    }

    public boolean insertOrUpdateZhaiBarUser(String barId, String uid, int sex, int post, int level, String nickName, String faceimg, String barName, int
            activity, int age, String constellation) {
        // The existence check follows queryZhaiBarUser's key rules; with both ids null that
        // returns an empty list without a table call, so the insert branch runs.
        List<ZhaiBarDbUserBean> groupDbUserBeans = queryZhaiBarUser(barId, uid);
        if (CollectionsUtils.isEmpty(groupDbUserBeans)) {
            return insertZhaiBarUser(barId, uid, sex, post, level, nickName, faceimg, barName, activity, age, constellation);
        } else {
            // Reached when at least one row matches, and updates every row sharing the barId and
            // uid pair.
            return updateZhaiBarUser(barId, uid, sex, post, level, nickName, faceimg, barName, activity, age, constellation);
        }
    }

    public List<ZhaiBarDbUserBean> queryZhaiBarUser(String barId, String uid) {
        List<ZhaiBarDbUserBean> zhaiBarDbBeanList = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        // Both ids given: barId "12" and uid "34" select only that member of that bar, while one
        // id alone widens the match to the whole bar or to all of that user's bars.
        if (barId != null && uid != null) {
            selection = "zhaibar_user_barid=? and zhaibar_user_uid=?";
            selectionArgs = new String[]{barId, uid};
        } else if (barId != null) {
            selection = "zhaibar_user_barid=?";
            selectionArgs = new String[]{barId};
        } else if (uid != null) {
            selection = "zhaibar_user_uid=?";
            selectionArgs = new String[]{uid};
        } else {
            // With neither id given, this returns the empty list at once without opening a cursor,
            // so the close calls below are skipped.
            return zhaiBarDbBeanList;
        }
        Cursor cursor = queryInTable(selection, selectionArgs, null);
        // Each row becomes a new bean; a null cursor ends the loop at once and yields an empty
        // list.
        while (cursor != null && cursor.moveToNext()) {
            ZhaiBarDbUserBean zhaiBarDbUserBean = new ZhaiBarDbUserBean();
            zhaiBarDbUserBean.barId = getString(cursor, "zhaibar_user_barid");
            zhaiBarDbUserBean.uid = getString(cursor, "zhaibar_user_uid");
            zhaiBarDbUserBean.sex = getInt(cursor, "zhaibar_user_sex");
            zhaiBarDbUserBean.post = getInt(cursor, "zhaibar_user_post");
            zhaiBarDbUserBean.level = getInt(cursor, "zhaibar_member_level");
            zhaiBarDbUserBean.nickName = getString(cursor, "zhaibar_member_nickname");
            zhaiBarDbUserBean.faceimg = getString(cursor, "zhaibar_member_faceimg");
            zhaiBarDbUserBean.barName = getString(cursor, "zhaibar_member_barname");
            zhaiBarDbUserBean.activity = getInt(cursor, "zhaibar_member_activity");
            zhaiBarDbUserBean.age = getInt(cursor, "zhaibar_member_age");
            zhaiBarDbUserBean.constellation = getString(cursor, "zhaibar_member_constellation");
            zhaiBarDbBeanList.add(zhaiBarDbUserBean);
        }
        // Cursor first, then connection, once every row has been copied.
        closeCursor(cursor);
        closeConnection();
        return zhaiBarDbBeanList;
    }
}
