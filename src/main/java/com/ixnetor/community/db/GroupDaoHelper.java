/*
 * Keeps a local copy of group records in group_table, one row per group_id. Each row holds a face
 * key, creator, name, creation time, nature, state, and boy, girl and member counts. Names pass
 * through URLEncodeUtils.decodeTextIfEncode before both insert and update, so stored names are in
 * decoded form. updateOrInsertGroup reads existing rows through queryGroups and then picks
 * insertGroup or updateGroup. The overridden insert, update, delete and query map a GroupDbBean
 * onto these same named methods, and each of those named methods closes the connection when done.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupDaoHelper extends BaseDaoHelper<DBBean.GroupDbBean> {

    private static GroupDaoHelper instance;

    /**
     * Creates the single helper lazily on first use and returns it on every later call.
     */
    public static GroupDaoHelper getInstance() {
        if (instance == null) {
            instance = new GroupDaoHelper();
        }
        return instance;
    }

    public boolean insertGroup(String face, String createUser, String groupId, String groupName, Long createTime,
                               Integer nature, Integer state, Integer boy, Integer girl, Integer num) {
        // The name is decoded before it is put, so a name sent in encoded form is stored readable.
        groupName = URLEncodeUtils.decodeTextIfEncode(groupName);
        ContentValues values = new ContentValues();
        putValue(values, "group_face_key", face);
        putValue(values, "group_create_user", createUser);
        putValue(values, "group_id", groupId);
        putValue(values, "group_name", groupName);
        putValue(values, "group_create_time", createTime);
        putValue(values, "group_nature", nature);
        putValue(values, "group_state", state);
        putValue(values,"group_girl",girl);
        putValue(values,"group_boy",boy);
        putValue(values,"group_num",num);
        long result = insertInTable(values);
        closeConnection();
        // insertInTable yields the new row id; any value not above zero is reported as failure.
        return result > 0 ? true : false;
    }

    public boolean updateOrInsertGroup(String face, String createUser, String groupId, String groupName, Long createTime,
                                       Integer nature, Integer state, Long hot, Integer boy, Integer girl,Integer num, String hotuser, String background) {
        boolean flag;
        List<DBBean.GroupDbBean> groupDbBeens = queryGroups(groupId);
        // An empty list from queryGroups, for example when no row has this groupId, leads to an
        // insert. Any match leads to an update of every row carrying that group_id.
        if (CollectionsUtils.isEmpty(groupDbBeens)) {
            flag = insertGroup(face, createUser, groupId, groupName, createTime, nature, state,boy,girl,num);
        } else {
            flag = updateGroup(face, createUser, groupId, groupName, createTime, nature, state, boy, girl,num);
        }
        return flag;
    }

    public boolean deleteGroup(String groupId) {
        int result = deleteInTable("group_id=?", new String[]{groupId});
        closeConnection();
        return result > 0;
    }

    public boolean updateGroup(String face, String createUser, String groupId, String groupName, Long createTime,
                               Integer nature, Integer state, Integer boy, Integer girl,Integer num) {
        groupName = URLEncodeUtils.decodeTextIfEncode(groupName);
        ContentValues values = new ContentValues();
        putValue(values, "group_face_key", face);
        putValue(values, "group_create_user", createUser);
        putValue(values, "group_id", groupId);
        putValue(values, "group_name", groupName);
        putValue(values, "group_create_time", createTime);
        putValue(values, "group_nature", nature);
        putValue(values, "group_state", state);
        putValue(values,"group_boy",boy);
        putValue(values,"group_girl",girl);
        putValue(values,"group_num",num);
        // The whole row is rewritten, group_id included, using the same id as the filter. Returns
        // true only when at least one row matched.
        int result = updateInTable(values, "group_id=?", new String[]{groupId});
        closeConnection();
        return result > 0 ? true : false;
    }


    @Override
    public boolean insert(DBBean.GroupDbBean dbBean) {
        return insertGroup(dbBean.face, dbBean.createUser, dbBean.groupId, dbBean.groupName, dbBean.createTime,
                dbBean.nature, dbBean.state,dbBean.boy,dbBean.girl,dbBean.num);
    }

    @Override
    public boolean delete(DBBean.GroupDbBean dbBean) {
        return deleteGroup(dbBean.groupId);
    }

    @Override
    public boolean update(DBBean.GroupDbBean dbBean) {
        return updateGroup(dbBean.face, dbBean.createUser, dbBean.groupId, dbBean.groupName, dbBean.createTime,
                dbBean.nature, dbBean.state, dbBean.boy, dbBean.girl ,dbBean.num);
    }

    /**
     * A null groupId leaves both selection and args null, so no filter is passed on. Otherwise
     * only rows with that group_id are read. An empty list, never null, comes back when nothing is
     * read.
     */
    public List<DBBean.GroupDbBean> queryGroups(String groupId) {
        String selection = null;
        String[] selectionArgs = null;
        if (groupId != null) {
            selection = "group_id=?";
            selectionArgs = new String[]{groupId};
        }
        List<DBBean.GroupDbBean> groupDbBeens = new ArrayList<>();
        Cursor cursor = queryInTable(selection, selectionArgs, null);
        while (null != cursor && cursor.moveToNext()) {
            DBBean.GroupDbBean dbBean = new DBBean.GroupDbBean();
            // Columns are fetched by name through the base getters, so the order of these reads
            // does not matter.
            dbBean.createTime = getLong(cursor, "group_create_time");
            dbBean.face = getString(cursor, "group_face_key");
            dbBean.createUser = getString(cursor, "group_create_user");
            dbBean.groupId = getString(cursor, "group_id");
            dbBean.groupName = getString(cursor, "group_name");
            dbBean.nature = getInt(cursor, "group_nature");
            dbBean.state = getInt(cursor, "group_state");
            dbBean.boy = getInt(cursor, "group_boy");
            dbBean.girl = getInt(cursor, "group_girl");
            dbBean.num = getInt(cursor, "group_num");
            groupDbBeens.add(dbBean);
        }
        closeCursor(cursor);
        closeConnection();
        return groupDbBeens;
    }

    @Override
    public List<DBBean.GroupDbBean> query(DBBean.GroupDbBean dbBean) {
        // Only the bean's groupId is used as the filter; its other fields play no part.
        return queryGroups(dbBean.groupId);
    }

    @Override
    protected String getTableName() {
        return "group_table";
    }

}
