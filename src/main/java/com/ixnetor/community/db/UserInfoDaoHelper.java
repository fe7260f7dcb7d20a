/*
 * Reads and writes cached user profiles in the user_info table through BaseDaoHelper's shared
 * helpers, using the uid column as the lookup key. Write paths build ContentValues from the
 * fields, passing the name through URLEncodeUtils.decodeTextIfEncode first, and report success
 * from the returned row id or affected row count. insertOrUpdateUserInfo queries by uid and then
 * picks insert or update. The overridden bean methods map a UserInfoDbBean onto the long-form
 * methods.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 用户信息的数据库操作
 */
public class UserInfoDaoHelper extends BaseDaoHelper<DBBean.UserInfoDbBean> {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static UserInfoDaoHelper instance;

    public static UserInfoDaoHelper getInstance() {
        if (instance == null) instance = new UserInfoDaoHelper();
        return instance;
    }

    /**
     * 将数据存入到表中
     * @param uid uid
     * @param name name
     * @param faceImg faceImg
     * @param sex sex
     * @param comment 签名
     * @param mood 心情
     * @param mobile 推广码
     * @param age 年龄
     * @param birthday 生日
     * @param constellation 星座
     * @return 是否成功
     */
    public boolean insertUserInfo(String uid, String name, String faceImg, Integer sex, String comment, String mood, String mobile, Integer age, String birthday, String constellation) {
        name = URLEncodeUtils.decodeTextIfEncode(name);
        // Parameter order differs from updateUserInfo: here comment and mood come before mobile,
        // and callers must follow that order.
        ContentValues values = new ContentValues();
        putValue(values, "user_info_name", name);
        putValue(values, "user_info_sex", sex);
        putValue(values, "friend_mobile", mobile);
        putValue(values, "user_info_face_img", faceImg);
        putValue(values, "uid", uid);
        putValue(values, "user_info_comment", comment);
        putValue(values, "user_info_mood", mood);
        putValue(values, "user_info_age", age);
        putValue(values, "user_info_birthday", birthday);
        putValue(values, "user_info_constellation", constellation);
        // Success means a row id above zero; no existing row is checked for, so each call adds a
        // row even for a uid already stored.
        long contentId = insertInTable(values);
        closeConnection();
        return contentId > 0;
    }

    /**
     * 删除table中的某个用户信息
     * @param uid uid
     * @return 是否成功
     */
    public boolean deleteUserInfo(String uid) {
        // A null uid returns false without touching the table.
        if (null == uid)return false;
        String selection = "uid=?";
        String[] selectionArgs = {uid};

        // Removes every row with this uid, duplicates included; true when at least one row was
        // deleted.
        int result = deleteInTable(selection, selectionArgs);
        closeConnection();
        return result > 0;
    }

    /**
     * 删除table中的全部数据
     *
     * @return 是否成功
     */
    public boolean deleteAllData() {
        // Null selection and args delete all rows; an already empty table gives false.
        int result = deleteInTable(null, null);
        return result > 0;
    }

    /**
     * 更新用户表中的用户数据信息
     * @param uid uid
     * @param name 用户名
     * @param faceImg 用户头像
     * @param sex 性别
     * @param mobile 推广码
     * @param comment 签名
     * @param mood 心情
     * @param age 年龄
     * @param birthday 生日
     * @param constellation 星座
     * @return 是否成功
     */
    public boolean updateUserInfo(String uid, String name, String faceImg, Integer sex, String mobile, String comment, String mood, Integer age, String birthday, String constellation) {
        name = URLEncodeUtils.decodeTextIfEncode(name);
        ContentValues values = new ContentValues();
        putValue(values, "user_info_name", name);
        putValue(values, "friend_mobile", mobile);
        putValue(values, "user_info_sex", sex);
        putValue(values, "user_info_face_img", faceImg);
        putValue(values, "user_info_comment", comment);
        putValue(values, "user_info_mood", mood);
        putValue(values, "user_info_age", age);
        putValue(values, "user_info_birthday", birthday);
        putValue(values, "user_info_constellation", constellation);

        // uid appears only in the where clause, never in values, so it is not changed; every row
        // with that uid is updated, and a uid with no rows returns false.
        String selection = "uid=?";
        String[] selectionArgs = {uid};
        int updateId = updateInTable(values, selection, selectionArgs);
        closeConnection();
        return updateId > 0;
    }

    /**
     * description：存在那么更新，不存在 插入
     *
     * @param uid           uid
     * @param name          用户名
     * @param faceImg       用户头像
     * @param sex           性别
     * @param mobile        推广码
     * @param comment       签名
     * @param mood          心情
     * @param age           年龄
     * @param birthday      生日
     * @param constellation 星座
     * @return 是否成功
     */
    public boolean insertOrUpdateUserInfo(String uid, String name, String faceImg, Integer sex, String mobile, String comment, String mood, Integer age, String birthday, String constellation) {
        List<DBBean.UserInfoDbBean> userInfoDbBeans = queryUserInfo(uid);

        // Each branch passes the arguments in its own target's order, so mobile moves behind mood
        // for the insert.
        if (CollectionsUtils.isEmpty(userInfoDbBeans)) {
            return insertUserInfo(uid, name, faceImg, sex, comment, mood, mobile, age, birthday, constellation);
        } else {
            return updateUserInfo(uid, name, faceImg, sex, mobile, comment, mood, age, birthday, constellation);
        }

    }

    /**
     * 查询 user_info 表中该 uid 的用户信息
     *
     * @param uid uid
     * @return 对象列表
     */
    public List<DBBean.UserInfoDbBean> queryUserInfo(String uid) {
        DBBean.UserInfoDbBean friendsDbBean;
        List<DBBean.UserInfoDbBean> userInfoDbBeans = new ArrayList<>();
        String selection = "uid=?";
        String selectionArgs = uid;
        // A null cursor ends the loop at once, giving an empty list.
        Cursor cursor = queryInTable(selection, new String[]{selectionArgs}, null);
        while (cursor != null && cursor.moveToNext()) {
            friendsDbBean = new DBBean.UserInfoDbBean();
            friendsDbBean.uid = getString(cursor, "uid");
            friendsDbBean.faceImg = getString(cursor, "user_info_face_img");
            friendsDbBean.sex = getInt(cursor, "user_info_sex");
            friendsDbBean.name = getString(cursor, "user_info_name");
            friendsDbBean.mobile = getString(cursor, "friend_mobile");
            friendsDbBean.comment = getString(cursor, "user_info_comment");
            friendsDbBean.mood = getString(cursor, "user_info_mood");
            friendsDbBean.age = getInt(cursor, "user_info_age");
            friendsDbBean.birthday = getString(cursor, "user_info_birthday");
            friendsDbBean.constellation = getString(cursor, "user_info_constellation");
            userInfoDbBeans.add(friendsDbBean);
        }
        // Cursor and connection are closed after all rows are read, before the list is returned.
        closeCursor(cursor);
        closeConnection();
        return userInfoDbBeans;
    }


    @Override
    public List<DBBean.UserInfoDbBean> query(DBBean.UserInfoDbBean userInfoDbBean) {

        // Only the bean's uid is used as the filter; its other fields are ignored.
        return queryUserInfo(userInfoDbBean.uid);
    }

    @Override
    public boolean delete(DBBean.UserInfoDbBean userInfoDbBean) {
        return deleteUserInfo(userInfoDbBean.uid);
    }

    @Override
    public boolean insert(DBBean.UserInfoDbBean userInfoDbBean) {
        // Bean fields are reordered to insertUserInfo's parameter order, with comment and mood
        // before mobile.
        return insertUserInfo(userInfoDbBean.uid, userInfoDbBean.name, userInfoDbBean.faceImg, userInfoDbBean.sex, userInfoDbBean.comment, userInfoDbBean.mood, userInfoDbBean.mobile, userInfoDbBean.age, userInfoDbBean.birthday, userInfoDbBean.constellation);
    }

    @Override
    public boolean update(DBBean.UserInfoDbBean userInfoDbBean) {
        return updateUserInfo(userInfoDbBean.uid, userInfoDbBean.name, userInfoDbBean.faceImg, userInfoDbBean.sex, userInfoDbBean.mobile, userInfoDbBean.comment, userInfoDbBean.mood, userInfoDbBean.age, userInfoDbBean.birthday, userInfoDbBean.constellation);
    }

    @Override
    protected String getTableName() {
        // Must match the user_info table created in UserDatabaseOpenHelper.
        return "user_info";
    }

}
