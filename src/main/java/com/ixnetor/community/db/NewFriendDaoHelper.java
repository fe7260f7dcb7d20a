/*
 * Stores friend-request records in new_friend_table, one per uid as long as writes go through
 * insertOrUpdate, which looks up the uid first and then inserts or updates. The base class's
 * generic insert and delete are routed to these uid-keyed methods. getQueryBean maps a row back to
 * a NewFriendBean for both single and whole-table queries.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseQueryAllDaoHelper;
import com.ixnetor.community.entity.yzcontacts.NewFriendBean;

import java.util.List;

public class NewFriendDaoHelper extends BaseQueryAllDaoHelper<NewFriendBean> {
	
	private NewFriendDaoHelper(){
		
	}
	
	/**
	 * Holder class: the JVM creates the instance the first time getInstance touches this class, so
	 * creation is lazy and happens once without explicit locking.
	 */
	private static class NewFriendDaoInstance{
		private static final NewFriendDaoHelper mInstance = new NewFriendDaoHelper();
	}
	
	public static NewFriendDaoHelper getInstance(){
		return NewFriendDaoInstance.mInstance;
	}
	
	@Override
	protected String getTableName() {
		return "new_friend_table";
	}
	
	/**
	 * Writes a new row without checking for an existing one for the uid; insertOrUpdate does that
	 * check. The connection is closed afterwards.
	 */
	public boolean insertNewFriend(String uid,String face,String nickName,int sex,int age,String constellation
			,String content,Long time){
		ContentValues values = new ContentValues();
		putValue(values,"new_friend_uid", uid);
		putValue(values,"new_friend_face", face);
		putValue(values,"new_friend_nick_name", nickName);
		putValue(values,"new_friend_sex", Integer.valueOf(sex));
		putValue(values,"new_friend_age", Integer.valueOf(age));
		putValue(values,"new_friend_constellation", constellation);
		putValue(values,"new_friend_content", content);
		putValue(values,"new_friend_time", time);
		
		long result = insertInTable(values);
		closeConnection();
		return result > 0;
	}
	/**
	 * 更新好友申请
	 * */
	public boolean updateNewFriend(String uid,String face,String nickName,int sex,int age,String constellation
			,String content,Long time){
		
		ContentValues values = new ContentValues();
		putValue(values,"new_friend_uid", uid);
		putValue(values,"new_friend_face", face);
		putValue(values,"new_friend_nick_name", nickName);
		putValue(values,"new_friend_sex", Integer.valueOf(sex));
		putValue(values,"new_friend_age", Integer.valueOf(age));
		putValue(values,"new_friend_constellation", constellation);
		putValue(values,"new_friend_content", content);
		putValue(values,"new_friend_time", time);
		
		// Matches on uid, so every row with this uid receives the same values. Returns false when
		// no row exists for it.
		String seletion = "new_friend_uid=?";
		String [] selectionArgs = new String[]{uid};
		int result = updateInTable(values, seletion, selectionArgs);
		return result > 0;
	}
	
	public boolean insertOrUpdate(String uid,String face,String nickName,int sex,int age,String constellation
			,String content,Long time){
		// The lookup decides the path: with no row for the uid it inserts, otherwise it overwrites
		// every matching row.
		NewFriendBean bean = queryNewFriend(uid);
		
		if(bean == null){
			
			return insertNewFriend(uid,face, nickName, sex, age, constellation, content, time);
			
		} else {
			
			return updateNewFriend(uid, face, nickName, sex, age, constellation, content, time);
		}
	}
	
	public NewFriendBean queryNewFriend(String uid){
		NewFriendBean bean = null;
		String seletion = "new_friend_uid=?";
		String [] selectionArgs = new String[]{uid};
		Cursor cursor = queryInTable(seletion, selectionArgs, null);
		if (cursor != null) {
			
			// If several rows match, the last one read is returned. Returns null when none match
			// or the cursor is null.
			while(cursor.moveToNext()){
				bean = getQueryBean(cursor);
			}
			
			closeCursor(cursor);
			closeConnection();
		}
		
		return bean;
	}
	
	
	public List<NewFriendBean> queryAllNewFriend(){
		
		return queryAll();
	}

	@Override
	protected NewFriendBean getQueryBean(Cursor cursor) {
		NewFriendBean bean = new NewFriendBean();
		bean.uid=getString(cursor, "new_friend_uid");
		bean.face=getString(cursor, "new_friend_face");
		bean.nickName=getString(cursor, "new_friend_nick_name");
		bean.sex=getInt(cursor, "new_friend_sex");
		bean.age=getInt(cursor, "new_friend_age");
		bean.constellation=getString(cursor, "new_friend_constellation");
		bean.content=getString(cursor, "new_friend_content");
		bean.time=getLong(cursor, "new_friend_time");
		return bean;
	}
	
	public boolean delete(String uid){
		String whereClause = "new_friend_uid=?";
		// Concatenation turns a null uid into the text "null", so a null argument matches only a
		// row stored with that text.
		String[] whereArgs = new String[]{""+uid};
		int result = deleteInTable(whereClause, whereArgs);
		closeConnection();
		return result > 0;
	}

	@Override
	public boolean insert(NewFriendBean t) {
		// Routed through insertOrUpdate, so inserting a bean whose uid already exists updates that
		// row instead of adding another.
		return insertOrUpdate(t.uid, t.face, t.nickName,t.sex, t.age, t.constellation,t.content
				,t.time);
	}

	@Override
	public boolean delete(NewFriendBean t) {
		return delete(t.uid);
	}

}
