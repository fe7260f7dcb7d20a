/*
 * Stores group system messages in group_sys_table, one row per message. A row holds the action,
 * type, read and access state, time, apply reason, group id and name, user id and name, face image
 * and apply id. Rows are addressed by the generated _id for update and delete, and by
 * group_sys_apply_id when isAcceptedApply marks an application. queryGroupSys reads one page of
 * rows into GroupSystemMsg objects, while the overridden insert, update and delete forward the
 * entity's fields to the named methods. User and group names are decoded with URLEncodeUtils
 * before they are written.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.yzcontacts.GroupSystemMsg;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSysDaoHelper extends BaseDaoHelper<GroupSystemMsg> {

    private static GroupSysDaoHelper instance;

    /**
     * Creates the helper on the first call and returns the same one afterwards.
     */
    public static GroupSysDaoHelper getInstance() {
        if (instance == null) {
            instance = new GroupSysDaoHelper();
        }
        return instance;
    }

    /**
     * Takes a primitive int and long and writes every column with ContentValues.put, so each new
     * row has all twelve columns set from the arguments. Returns true when the insert gives a row
     * id above zero.
     */
    public boolean insertGroupSys(int action, long time, String reason,
                                  int readState, int accessState, int type,
                                  String gid, String gname, String uid, String uname, String faceImg, String applyId) {
        boolean result;
        uname = URLEncodeUtils.decodeTextIfEncode(uname);
        gname = URLEncodeUtils.decodeTextIfEncode(gname);
        ContentValues values = new ContentValues();
        values.put("group_sys_action", action);
        values.put("group_sys_access_state", accessState);
        values.put("group_sys_time", time);
        values.put("group_sys_apply_reason", reason);
        values.put("group_sys_read_state", readState);
        values.put("group_sys_type", type);
        values.put("group_sys_gid", gid);
        values.put("group_sys_group_name", gname);
        values.put("group_sys_user_id", uid);
        values.put("group_sys_user_name", uname);
        values.put("group_sys_face_img", faceImg);
        values.put("group_sys_apply_id", applyId);
        long id = insertInTable(values);
        result = id > 0;
        closeConnection();
        return result;
    }

    public boolean deleteGroupSys(int friendSys) {
        // The int id becomes a string because selection args are strings; for example, 15 is sent
        // as "15" to match _id=15.
        int id = deleteInTable("_id=?", new String[]{friendSys + ""});
        closeConnection();
        return id > 0;
    }

    /**
     * Unlike insertGroupSys, the parameters are boxed and written through putValue. The row is
     * chosen by its _id, and the result is true when at least one row changed.
     */
    public boolean updateGroupSys(Integer id, Integer action, Long time, String reason,
                                  Integer readState, Integer accessState, Integer type,
                                  String gid, String gname, String uid, String uname, String faceImg, String applyId) {
        uname = URLEncodeUtils.decodeTextIfEncode(uname);
        gname = URLEncodeUtils.decodeTextIfEncode(gname);
        ContentValues values = new ContentValues();
        putValue(values, "group_sys_apply_id", applyId);
        putValue(values, "group_sys_action", action);
        putValue(values, "group_sys_access_state", accessState);
        putValue(values, "group_sys_read_state", readState);
        putValue(values, "group_sys_type", type);
        putValue(values, "group_sys_gid", gid);
        putValue(values, "group_sys_group_name", gname);
        putValue(values, "group_sys_user_name", uname);
        putValue(values, "group_sys_user_id", uid);
        putValue(values, "group_sys_time", time);
        putValue(values, "group_sys_apply_reason", reason);
        putValue(values, "group_sys_face_img", faceImg);
        int result = updateInTable(values, "_id=?", new String[]{id + ""});
        closeConnection();
        return result > 0;
    }

    public boolean isAcceptedApply(String applyId) {
        ContentValues values = new ContentValues();
        putValue(values, "group_sys_access_state", 2);
        // Sets group_sys_access_state to 2 on every row with a matching apply id, and returns true
        // if any row changed.
        return updateInTable(values, "group_sys_apply_id=?", new String[]{applyId}) > 0;
    }

    public List<GroupSystemMsg> queryGroupSys(int page, int pageCount) {
        List<GroupSystemMsg> friendDbBeanList = new ArrayList<>();
        // The arguments reach the base query in the order pageCount, then page, with
        // group_sys_time passed as the third argument.
        Cursor cursor = query(pageCount, page, "group_sys_time");
        while (null != cursor && cursor.moveToNext()) {
            GroupSystemMsg dbBean = new GroupSystemMsg();
            // The _id is kept on each message so that update and delete can later address this
            // exact row.
            dbBean.id = getInt(cursor, "_id");
            dbBean.faceImg = getString(cursor, "group_sys_face_img");
            dbBean.gname = getString(cursor, "group_sys_group_name");
            dbBean.gid = getString(cursor, "group_sys_gid");
            dbBean.action = getInt(cursor, "group_sys_action");
            dbBean.accessState = getInt(cursor, "group_sys_access_state");
            dbBean.uid = getString(cursor, "group_sys_user_id");
            dbBean.uname = getString(cursor, "group_sys_user_name");
            dbBean.time = getLong(cursor, "group_sys_time");
            dbBean.reason = getString(cursor, "group_sys_apply_reason");
            dbBean.readState = getInt(cursor, "group_sys_read_state");
            dbBean.applyId = getString(cursor, "group_sys_apply_id");
            dbBean.type = getInt(cursor, "group_sys_type");
            friendDbBeanList.add(dbBean);
        }
        closeCursor(cursor);
        closeConnection();

        // The list is empty, never null, when the cursor is null or has no rows.
        return friendDbBeanList;
    }

    @Override
    public List<GroupSystemMsg> query(GroupSystemMsg dbBean) {
        return null;
    }

    @Override
    public boolean insert(GroupSystemMsg dbBean) {
        return insertGroupSys(dbBean.action, dbBean.time, dbBean.reason, dbBean.readState,
                dbBean.accessState, dbBean.type, dbBean.gid, dbBean.gname, dbBean.uid, dbBean.uname,
                dbBean.faceImg, dbBean.applyId);
    }

    @Override
    public boolean delete(GroupSystemMsg dbBeen) {
        // Only the bean's id selects the row; its other fields are not used.
        return deleteGroupSys(dbBeen.id);
    }

    @Override
    public boolean update(GroupSystemMsg dbBean) {
        return updateGroupSys(dbBean.id, dbBean.action, dbBean.time, dbBean.reason, dbBean.readState,
                dbBean.accessState, dbBean.type, dbBean.gid, dbBean.gname, dbBean.uid, dbBean.uname,
                dbBean.faceImg, dbBean.applyId);
    }

    @Override
    protected String getTableName() {
        return "group_sys_table";
    }
}
