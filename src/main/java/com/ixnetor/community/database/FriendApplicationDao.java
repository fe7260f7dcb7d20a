/*
 * Stores friend applications in friend_application_table, keyed by applicant uid, with every
 * column carrying the friend_application_ prefix. updateApplicationBean flattens an application
 * and its Friend into ContentValues, tries an update by uid and inserts only when no row changed,
 * so insertApplicationBean is the same upsert. read turns any cursor back into FriendApplication
 * objects through the two builders and closes it. The lookup by uid and the time-ordered page
 * query both go through read.
 */
package com.ixnetor.community.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请表 friend_application_table，每个 uid 一条（新的申请覆盖旧的）
 */
public class FriendApplicationDao extends BaseTableDao<FriendApplication> {

    private static final FriendApplicationDao INSTANCE = new FriendApplicationDao();
    /**
     * Prefix shared by every column name except _id.
     */
    private static final String P = "friend_application_";

    public static FriendApplicationDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTableName() {
        return "friend_application_table";
    }

    public boolean updateApplicationBean(FriendApplication application) {
        // A null application, friend or uid writes nothing and returns false.
        if (application == null || application.friend == null || application.friend.uid == null) {
            return false;
        }
        Friend f = application.friend;
        ContentValues cv = newContentValues();
        putValue(cv, P + "uid", f.uid);
        putValue(cv, P + "face_img", f.faceImg);
        putValue(cv, P + "name", f.nickName);
        putValue(cv, P + "sex", f.sex);
        putValue(cv, P + "age", f.age);
        putValue(cv, P + "constellation", f.constellation);
        putValue(cv, P + "phone", f.mobile);
        putValue(cv, P + "set_id", f.setId);
        putValue(cv, P + "apply_way", application.applyWay);
        putValue(cv, P + "access_state", application.accessState);
        putValue(cv, P + "read_state", application.readState);
        putValue(cv, P + "type", application.type);
        // The boolean is stored as 1 or 0, and read compares it with 1.
        putValue(cv, P + "deadline", application.isDeadline ? 1 : 0);
        putValue(cv, P + "reason", application.reason);
        putValue(cv, P + "time", application.time);
        // update returns the number of rows changed: 0 means no row holds this uid yet, so one is
        // inserted. If several rows share the uid, all of them are overwritten.
        if (update(cv, P + "uid=?", new String[]{f.uid}) > 0) {
            return true;
        }
        return insert(cv) > 0;
    }

    public boolean insertApplicationBean(FriendApplication application) {
        return updateApplicationBean(application);
    }

    public boolean deleteApplication(FriendApplication application) {
        // && short-circuits, so a null application or friend returns false without touching the
        // database.
        return application != null && application.friend != null
                && delete(P + "uid=?", new String[]{String.valueOf(application.friend.uid)}) > 0;
    }

    public FriendApplication queryApplicationByUid(String uid) {
        List<FriendApplication> list = read(query(P + "uid=?", new String[]{String.valueOf(uid)}, null));
        // With several rows for one uid, only the first one from the cursor is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按时间从新到旧，取 [startIndex, endIndex) 这一段
     */
    public List<FriendApplication> queryApplications(int startIndex, int endIndex) {
        // The limit is "offset,count". For example, start 20 and end 40 give "20,20", the 21st to
        // 40th newest rows. An end below the start gives count 0 and an empty list, and no
        // database gives read(null), also empty.
        return read(getDatabase() == null ? null : getDatabase().query(getTableName(), null, null, null, null, null,
                P + "time desc", startIndex + "," + Math.max(0, endIndex - startIndex)));
    }

    private List<FriendApplication> read(Cursor cursor) {
        List<FriendApplication> list = new ArrayList<>();
        // A null cursor skips the loop and yields an empty list.
        while (cursor != null && cursor.moveToNext()) {
            Friend friend = new Friend.Builder().setUid(getString(cursor, P + "uid"))
                    .setFaceImg(getString(cursor, P + "face_img")).setNickName(getString(cursor, P + "name"))
                    .setSex(getInt(cursor, P + "sex")).setAge(getInt(cursor, P + "age"))
                    .setConstellation(getString(cursor, P + "constellation")).setMobile(getString(cursor, P + "phone"))
                    .setSetId(getString(cursor, P + "set_id")).build();
            list.add(new FriendApplication.Builder().setId(getInt(cursor, "_id")).setFriend(friend)
                    .setApplyWay(getInt(cursor, P + "apply_way")).setAccessState(getInt(cursor, P + "access_state"))
                    .setReadState(getInt(cursor, P + "read_state")).setType(getInt(cursor, P + "type"))
                    .setIsDeadline(getInt(cursor, P + "deadline") == 1).setReason(getString(cursor, P + "reason"))
                    .setTime(getLong(cursor, P + "time")).build());
        }
        // The cursor is closed here, so callers pass it in and never close it themselves.
        closeCursor(cursor);
        return list;
    }
}
