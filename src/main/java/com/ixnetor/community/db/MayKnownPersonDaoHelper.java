/*
 * Keeps the may-known-person list in may_known_person_table, one row per person. A row holds the
 * face, nickname, rid, sex, uid and an is-apply flag. insert and update write the same six columns
 * straight through getConnection(), with update matching on _id, while queryAll reads the rows
 * back into UsersEntity objects. None of these three methods calls closeConnection; queryAll
 * closes only its cursor.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.im.NoticeMayKnownPerson;

import java.util.ArrayList;
import java.util.List;

public class MayKnownPersonDaoHelper extends BaseDaoHelper<NoticeMayKnownPerson.UsersEntity> {
    private static MayKnownPersonDaoHelper instance;

    @Override
    protected String getTableName() {
        return "may_known_person_table";
    }

    /**
     * Creates the helper on the first call and returns the same instance on every later one.
     */
    public static MayKnownPersonDaoHelper getInstance() {
        if (instance == null) {
            instance = new MayKnownPersonDaoHelper();
        }
        return instance;
    }

    @Override
    public boolean insert(NoticeMayKnownPerson.UsersEntity dbBean) {
        ContentValues contentValues = newContentValues();
        putValue(contentValues, "may_known_person_face", dbBean.face);
        putValue(contentValues, "may_known_person_nick_name", dbBean.nickname);
        putValue(contentValues, "may_known_person_rid", dbBean.rid);
        putValue(contentValues, "may_known_person_sex", dbBean.sex);
        putValue(contentValues, "may_known_person_uid", dbBean.uid);
        putValue(contentValues, "may_known_person_is_apply", dbBean.isApply);
        // The insert result is treated as a row id, so only a value above zero counts as success.
        return getConnection().insert(getTableName(), null, contentValues) > 0;
    }

    public List<NoticeMayKnownPerson.UsersEntity> queryAll() {
        List<NoticeMayKnownPerson.UsersEntity> usersEntities = new ArrayList<>();
        // Null selection, args and third argument are passed, so the read is not narrowed to any
        // uid or rid.
        Cursor cursor = queryInTable(null, null, null);
        while (cursor != null && cursor.moveToNext()) {
            NoticeMayKnownPerson.UsersEntity usersEntity = new NoticeMayKnownPerson.UsersEntity();
            usersEntity.nickname = getString(cursor, "may_known_person_nick_name");
            usersEntity.sex = getInt(cursor, "may_known_person_sex");
            usersEntity.face = getString(cursor, "may_known_person_face");
            usersEntity.isApply = getInt(cursor, "may_known_person_is_apply");
            usersEntity.uid = getString(cursor, "may_known_person_uid");
            usersEntity.rid = getString(cursor, "may_known_person_rid");
            // id is copied from the cursor's _id so that update() can find the stored row.
            usersEntity.id = getInt(cursor, "_id");
            usersEntities.add(usersEntity);
        }
        closeCursor(cursor);
        // The list is empty, never null, when the cursor is null or has no rows.
        return usersEntities;
    }

    @Override
    public boolean update(NoticeMayKnownPerson.UsersEntity dbBean) {
        ContentValues contentValues = newContentValues();
        putValue(contentValues, "may_known_person_face", dbBean.face);
        putValue(contentValues, "may_known_person_nick_name", dbBean.nickname);
        putValue(contentValues, "may_known_person_rid", dbBean.rid);
        putValue(contentValues, "may_known_person_sex", dbBean.sex);
        putValue(contentValues, "may_known_person_uid", dbBean.uid);
        putValue(contentValues, "may_known_person_is_apply", dbBean.isApply);
        // Matches the row whose _id equals the bean's id; for example, id 3 becomes the argument
        // "3". False means no row changed.
        return getConnection().update(getTableName(), contentValues, "_id=?",
                new String[]{dbBean.id + ""}) > 0;
    }
}
