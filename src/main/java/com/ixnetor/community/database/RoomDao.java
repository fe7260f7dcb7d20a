/*
 * Lists and deletes rows of room_table, loading each into a FriendInfoDbBean whose field names
 * differ from the room columns. ChatQueries.listRecentChats reads the rooms through that same
 * mapping.
 */
package com.ixnetor.community.database;

import android.database.Cursor;

import com.ixnetor.community.base.BaseTableDao;
import com.ixnetor.community.database.RecentTableUtil.FriendInfoDbBean;

import java.util.ArrayList;
import java.util.List;

public class RoomDao extends BaseTableDao<FriendInfoDbBean> {

	@Override
	protected String getTableName() {
		return "room_table";
	}

	private RoomDao(){}
	
	private static class InstanceHolder{
		private static final RoomDao INSTANCE=new RoomDao();
	}
	
	public static RoomDao getInstance(){
		return InstanceHolder.INSTANCE;		
	}
	
	public boolean deleteRoom(String id){
		String selection="room_id=?";
		String[] selectionArgs=new String[] {id};
		int i= delete(selection, selectionArgs);
		closeDatabase();
		return i>0;
	}

	/**
	 * A null roomId lists every room; otherwise only rows with that room_id are returned.
	 */
	public List<FriendInfoDbBean> listRooms(String roomId){
		String selection=null;
		String[] selectionArgs=null;
		if(roomId!=null){
			selection="room_id=?";
			selectionArgs=new String[] { roomId };
		}
		List<FriendInfoDbBean> roomList=new ArrayList<>();
		Cursor cursor=query(selection, selectionArgs, null);
		while (cursor!=null&&cursor.moveToNext()) {
			FriendInfoDbBean bean=new FriendInfoDbBean();
			// Mapping: room_id goes to remarkName, room_name to uid, room_content to faceImg,
			// room_faceimg to nickName, room_hot to sex, room_have_mc to age and room_type to lev.
			bean.remarkName=(getString(cursor, "room_id"));
			bean.uid=(getString(cursor, "room_name"));
			bean.faceImg=(getString(cursor, "room_content"));
			bean.nickName=(getString(cursor, "room_faceimg"));
			bean.sex=(getInt(cursor, "room_hot"));
			bean.age=(getInt(cursor, "room_have_mc"));
			bean.lev=(getInt(cursor, "room_type"));
			roomList.add(bean);
		}
		closeCursor(cursor);
		closeDatabase();
		return roomList;
	}
}
