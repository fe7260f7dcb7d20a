/*
 * Stores friend applications in a local SQLite table, looked up by the applicant's uid, and
 * rebuilds them as FriendApplication objects that each hold a nested Friend. The long parameter
 * lists are the real write paths. The FriendApplication overloads at the end only unpack the
 * object's fields, and those of its friend, into these lists. insertOrUpdate first checks for a
 * row with the same uid and then hands off to the insert or the update path. The writes and the
 * paged read close the connection when done, and one shared instance is reached through
 * getInstance.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请表数据库操作类
 */
public class FriendApplicationDaoHelper extends BaseDaoHelper<FriendApplication> {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static FriendApplicationDaoHelper instance;

    public static FriendApplicationDaoHelper getInstance() {
        if (instance == null)
            instance = new FriendApplicationDaoHelper();
        return instance;
    }

    @Override
    protected String getTableName() {
        return "friend_application_table";
    }

    public boolean insertOrUpdate(String faceImg, String nickName, String uid, int sex, int applyWay, int readState, int accessState, long time, int type, boolean isDeadline, String reason, String mobile, String setId, int age, String constellation) {
        boolean result;
        String seletion = "friend_application_uid=?";
        String[] selectionArgs = new String[]{uid};
        // Queries the connection directly rather than through the base helpers; any row with this
        // uid means the application already exists.
        Cursor cursor = getConnection().query(getTableName(), null, seletion, selectionArgs, null, null, null);
        if (cursor.moveToNext()) {
            // The cursor is closed before delegating because each delegate closes the connection
            // when it finishes.
            cursor.close();
            result = updateFriendApplication(faceImg, nickName, uid, sex, applyWay, readState, accessState, time, type, isDeadline, reason, mobile, setId, age, constellation);
        } else {
            cursor.close();
            result = insertFriendApplication(faceImg, nickName, uid, sex, applyWay, readState, accessState, time, type, isDeadline, reason, mobile, setId, age, constellation);
        }
        return result;
    }

    public boolean insertFriendApplication(String faceImg, String nickName, String uid, int sex, int applyWay, int readState, int accessState, long time, int type, boolean isDeadline, String reason, String mobile, String setId, int age, String constellation) {
        // The nickname goes through decodeTextIfEncode before storage, and updateFriendApplication
        // does the same, so both paths store the nickname in the same form.
        nickName = URLEncodeUtils.decodeTextIfEncode(nickName);
        ContentValues contentValues = new ContentValues();
        contentValues.put("friend_application_apply_way", applyWay);
        contentValues.put("friend_application_face_img", faceImg);
        contentValues.put("friend_application_name", nickName);
        contentValues.put("friend_application_sex", sex);
        contentValues.put("friend_application_access_state", accessState);
        contentValues.put("friend_application_uid", uid);
        contentValues.put("friend_application_phone", mobile);
        // The flag is stored as 1 or 0. queryFriendApplication turns it back into a boolean by
        // comparing with 1, so any other stored value reads as false.
        contentValues.put("friend_application_deadline", isDeadline ? 1 : 0);
        contentValues.put("friend_application_read_state", readState);
        contentValues.put("friend_application_access_state", accessState);
        contentValues.put("friend_application_time", time);
        contentValues.put("friend_application_type", type);
        contentValues.put("friend_application_reason", reason);
        contentValues.put("friend_application_set_id", setId);
        contentValues.put("friend_application_age", age);
        contentValues.put("friend_application_constellation", constellation);
        long insertInTable = insertInTable(contentValues);
        closeConnection();
        // Success means insertInTable returned a positive value; zero or a negative value yields
        // false.
        return insertInTable > 0;
    }

    /**
     * Deletes by the local _id column, not by uid; the id is the _id that queryFriendApplication
     * copies into each FriendApplication.
     */
    public boolean delete(int applicationId) {
        String whereClause = "_id=?";
        // The int is turned into a string because selection arguments are bound as strings, for
        // example 7 becomes "7".
        String[] whereArgs = new String[]{applicationId + ""};
        int num = deleteInTable(whereClause, whereArgs);
        closeConnection();
        return num > 0;
    }

    public boolean updateFriendApplication(String faceImg, String nickName, String uid, int sex, int applyWay, int readState, int accessState, long time, int type, boolean isDeadline, String reason, String mobile, String setId, int age, String constellation) {
        nickName = URLEncodeUtils.decodeTextIfEncode(nickName);
        ContentValues contentValues = new ContentValues();
        contentValues.put("friend_application_apply_way", applyWay);
        contentValues.put("friend_application_face_img", faceImg);
        contentValues.put("friend_application_name", nickName);
        contentValues.put("friend_application_sex", sex);
        contentValues.put("friend_application_reason", reason);
        contentValues.put("friend_application_uid", uid);
        contentValues.put("friend_application_deadline", isDeadline ? 1 : 0);
        contentValues.put("friend_application_read_state", readState);
        contentValues.put("friend_application_access_state", accessState);
        contentValues.put("friend_application_time", time);
        contentValues.put("friend_application_type", type);
        contentValues.put("friend_application_phone", mobile);
        contentValues.put("friend_application_set_id", setId);
        contentValues.put("friend_application_age", age);
        contentValues.put("friend_application_constellation", constellation);
        // Rows are matched by uid, so every row with that uid receives the same values; uid itself
        // is written back unchanged.
        String whereClause = "friend_application_uid=?";
        String[] whereArgs = new String[]{uid + ""};
        int num = updateInTable(contentValues, whereClause, whereArgs);
        closeConnection();
        // Returns false when no row had this uid; nothing is inserted in that case.
        return num > 0;
    }


    /**
     * Reads one page of applications, using the stored time column for ordering. page and pageSize
     * go straight to the base query helper, and a null cursor yields an empty list.
     */
    public List<FriendApplication> queryFriendApplication(int page, int pageSize) {
        List<FriendApplication> friendDbBeans = new ArrayList<>();
        String orderBy = "friend_application_time";
        Cursor cursor = query(pageSize, page, orderBy);
        while (cursor != null && cursor.moveToNext()) {
            // The contact fields of each row are gathered into a Friend first, because
            // FriendApplication takes the friend as a single object.
            Friend friend = new Friend.Builder().setFaceImg(getString(cursor, "friend_application_face_img"))
                    .setNickName(getString(cursor, "friend_application_name"))
                    .setSex(getInt(cursor, "friend_application_sex"))
                    .setMobile(getString(cursor, "friend_application_phone"))
                    .setSetId(getString(cursor, "friend_application_set_id"))
                    .setAge(getInt(cursor, "friend_application_age"))
                    .setConstellation(getString(cursor, "friend_application_constellation"))
                    .setUid(getString(cursor, "friend_application_uid")).build();
            FriendApplication application = new FriendApplication.Builder().setFriend(friend)
                    .setApplyWay(getInt(cursor, "friend_application_apply_way"))
                    .setIsDeadline(getInt(cursor, "friend_application_deadline") == 1)
                    .setAccessState(getInt(cursor, "friend_application_access_state"))
                    .setReadState(getInt(cursor, "friend_application_read_state"))
                    .setReason(getString(cursor, "friend_application_reason"))
                    .setTime(getLong(cursor, "friend_application_time"))
                    .setType(getInt(cursor, "friend_application_type"))
                    .setId(getInt(cursor, "_id")).build();
            friendDbBeans.add(application);
        }
        // The cursor is closed before the connection it came from.
        closeCursor(cursor);
        closeConnection();
        return friendDbBeans;
    }

    @Override
    public List<FriendApplication> query(FriendApplication application) {
        // The argument is ignored; this always reads page 0 with a page size of 50.
        return queryFriendApplication(0, 50);
    }

    @Override
    public boolean delete(FriendApplication application) {
        // Uses the object's local id, so it only matches a row whose _id equals application.id.
        return delete(application.id);
    }

    @Override
    public boolean insert(FriendApplication application) {
        // Skips the uid check that insertOrUpdate performs and goes straight to the insert path.
        return insertFriendApplication(application.friend.faceImg, application.friend.nickName, application.friend.uid, application.friend.sex, application.applyWay, application.readState, application.accessState, application.time, application.type, application.isDeadline, application.reason, application.friend.mobile, application.friend.setId, application.friend.age, application.friend.constellation);
    }

    @Override
    public boolean update(FriendApplication application) {
        return updateFriendApplication(application.friend.faceImg, application.friend.nickName, application.friend.uid, application.friend.sex, application.applyWay, application.readState, application.accessState, application.time, application.type, application.isDeadline, application.reason, application.friend.mobile, application.friend.setId, application.friend.age, application.friend.constellation);
    }

    public boolean insertOrUpdate(FriendApplication application) {
        // Contact fields are read through application.friend, so friend must be set before
        // calling.
        return insertOrUpdate(application.friend.faceImg, application.friend.nickName, application.friend.uid, application.friend.sex, application.applyWay, application.readState, application.accessState, application.time, application.type, application.isDeadline, application.reason, application.friend.mobile, application.friend.setId, application.friend.age, application.friend.constellation);
    }
}
