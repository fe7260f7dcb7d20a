/*
 * Builds the chat and friend lists by running raw SQL joins across several user tables and copying
 * each cursor row into entity objects. The recent-chat method runs two queries one after the other
 * on the same connection. The first fetches friend chats joined to profile, set, group and config
 * tables. The second fetches the other chat types from the recent table alone, and their titles
 * come from a fixed mapping. The friends method joins the friends table to the same side tables,
 * filters rows in Java and then drops duplicates through a set; both methods return null when no
 * connection is available.
 */
package com.ixnetor.community.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkedTableQueryDao {
	
	/**
	 * Returns null when there is no connection. Otherwise it returns a list that is never null but
	 * may be empty, with friend chats first and the other types after them, and no sorting is
	 * applied here.
	 */
	public static List<RecentChat> queryAllRecentChat(){
		
		List<RecentChat> recentChats = null;
		SQLiteDatabase database = UserDatabaseOpenHelper.getConnection();
		if (database == null) {
			return recentChats;
		}
		// LEFT JOIN keeps a recent row even when a side table has no match, but the WHERE test on
		// f.uid drops any type-0 entry whose uid has no friends_table row. A uid that matches
		// several rows in a joined table, such as two set or group links, yields one result row
		// per match, so the same chat can appear more than once.
		String sql="SELECT recent.* ,f.friend_remark_name, info.user_info_name,"+
				" info.user_info_sex, info.user_info_age, info.user_info_constellation,info.user_info_face_img,s.set_id,acq.acqname,fconfig.friend_config_draft"+
				" FROM recent_table recent"+
				" LEFT JOIN user_info info ON info.[uid] = " +
				"recent.[recent_uid]"+
				" LEFT JOIN friend_config_table fconfig ON fconfig.[uid] = " +
				"recent.[recent_uid]"+
				" LEFT JOIN set_friends_table setf ON setf.[uid]="+
				"recent.[recent_uid]"+
				" LEFT JOIN "+
				"set_table s ON s.[set_id] = setf.[set_id]"+
				" LEFT JOIN acq_friends_table acqf ON acqf.[uid] = "+
				"recent" +
				".[recent_uid]"+
				" LEFT JOIN acq_table acq ON acq.[acqid] = acqf."+
				"[acqid]"+
				
				"  LEFT JOIN friends_table f ON f.[uid] = "+
				"recent.[recent_uid]"+
				" WHERE recent.[recent_chatType] = 0 AND f.uid NOT NULL";
		
		// Selects the non-friend chat types with no joins, so these rows never get a face, draft,
		// target id or group title from this method.
		String sqlOther = "SELECT * FROM recent_table WHERE recent_chatType IN (10 , 13 , 14 , 12 , 9 , 15 , 16 , 17, 1 , 11)";
		LogUtils.i("sqlOther:"+sqlOther);
		
		Cursor cursor = database.rawQuery(sql, null);
		recentChats = new ArrayList<RecentChat>();
		while (cursor.moveToNext()) {
			long time = cursor.getLong(cursor
					.getColumnIndex("recent_time"));
			String content = cursor.getString(cursor
					.getColumnIndex("recent_content"));
			int unread = cursor.getInt(cursor
					.getColumnIndex("recent_unread_count"));
			String targetid = cursor.getString(cursor
					.getColumnIndex("recent_uid"));
			// Fixed at 0 because the first query's WHERE clause admits only that type.
			int chatType = 0;
			int imgtype = cursor.getInt(cursor.getColumnIndex("recent_img_type"));
			String name = cursor.getString(cursor
					.getColumnIndex("user_info_name"));
			String face = cursor.getString(cursor
					.getColumnIndex("user_info_face_img"));
			String remarkName = cursor.getString(cursor
					.getColumnIndex("friend_remark_name"));
			String acqName = cursor.getString(cursor.getColumnIndex("acqname"));
			String json = cursor.getString(cursor.getColumnIndex("recent_json"));
			String draft = cursor.getString(cursor.getColumnIndex("friend_config_draft"));
			int topPrimary = cursor.getInt(cursor.getColumnIndex("recent_top_primary"));
			
			RecentChat chat = new RecentChat();
			chat.topPrimary = topPrimary;
			chat.time = time;
			chat.acqTitle = acqName;
			chat.chatType = chatType;
			chat.content = content;
			chat.draft = draft;
			chat.face = face;
			chat.json = json;
			chat.targetId = targetid;
			chat.unreadCount = unread;
			chat.imgType = imgtype;
			// The remark name is used as the title when it is non-empty. Sex, age and
			// constellation are read only on this branch, so with no remark name they keep
			// RecentChat's defaults.
			if (StringUtils.isEmpty(remarkName)) {
				chat.title = name;
			} else {
				chat.title = remarkName;
				chat.sex = cursor.getInt(cursor.getColumnIndex("user_info_sex"));
				chat.age = cursor.getInt(cursor.getColumnIndex("user_info_age"));
				chat.consellation = cursor.getString(cursor.getColumnIndex("user_info_constellation"));
			}
			
			recentChats.add(chat);
			
		}
		// The first cursor is closed before the variable is reused for the second query.
		cursor.close();
		
		cursor = database.rawQuery(sqlOther, null);
		
		while(cursor.moveToNext()){
			
			RecentChat chat = new RecentChat();
			
			int topPrimary = cursor.getInt(cursor.getColumnIndex("recent_top_primary"));
			long time = cursor.getLong(cursor.getColumnIndex("recent_time"));
			String content = cursor.getString(cursor.getColumnIndex("recent_content"));
			String json = cursor.getString(cursor.getColumnIndex("recent_json"));
			int unread = cursor.getInt(cursor.getColumnIndex("recent_unread_count"));
			int chatType = cursor.getInt(cursor.getColumnIndex("recent_chatType"));
			int imgType = cursor.getInt(cursor.getColumnIndex("recent_img_type"));
			// Maps the stored type to a display title, either a fixed literal or a string resource
			// read through the application context. For example, a row with recent_chatType 13
			// gets the friends_of_friends string. Type 1 is selected by the query but has no case,
			// so its title stays unset.
			switch(chatType){
			case 11:
				chat.title="来访客人";
				break;
			case 13:
				chat.title=YzApplication.context.getString(R.string.friends_of_friends);
				break;
			case 12:
				chat.title=YzApplication.context.getString(R.string.possible_known_person);
				break;
			case 10:
				chat.title=YzApplication.context.getString(R.string.new_friends_notify);
				break;
			case 14:
				chat.title=YzApplication.context.getString(R.string.ixnetor_pig_msg);
				break;
			case 9:
				chat.title="好友申请";
				break;
			case 15:
				chat.title="压寨心情";
				break;
			case 16:
				chat.title="我的成长";
				break;
			case 17:
				chat.title="答谢好友";
				break;
			default:
				break;
			}
			chat.topPrimary = topPrimary;
			chat.time = time;
			chat.content = content;
			chat.json = json;
			chat.unreadCount = unread;
			chat.chatType = chatType;
			chat.imgType = imgType;
			recentChats.add(chat);
		}
		cursor.close();
		return recentChats;
	}
	
	/**
	 * 查询所有的好友
	 * */
	public static List<Friend> queryAllFriends(){
		// Returns null when there is no connection. Otherwise the list is copied from the set, so
		// its order follows HashSet iteration rather than the query's row order.
		SQLiteDatabase database = UserDatabaseOpenHelper.getConnection();
		List<Friend> friends = null;
		if (database != null) {
			Set<Friend> set = new HashSet<Friend>();
			StringBuilder  sql = new StringBuilder();
			// Selects every column of the friend and user_info rows plus named columns from the
			// set, group and config tables. All joins are LEFT JOINs, so a friend with no profile,
			// set, group or config row still appears, and those fields read as null or zero.
			sql.append("SELECT f.*,inf.*,s.[");
			sql.append("set_name").append("],fconfig.[");
			sql.append("friend_config_theme").append("],fconfig.[");
			sql.append("friend_config_start_time").append("],fconfig.");
			sql.append("friend_config_draft").append(",acq.[");
			sql.append("acqname").append("],fconfig.[");
			sql.append("friend_config_background").append("],fconfig.[");
			sql.append("friend_config_background_color").append("],acq.[");
			sql.append("acqid").append("],s.[").append("set_id").append("]");
			sql.append(" FROM friends_table").append(" f");
			sql.append(" LEFT JOIN user_info");
			sql.append(" inf ON inf.[uid] = f.[uid]");
			sql.append(" LEFT JOIN acq_friends_table");
			sql.append(" acqf ON acqf.[uid] = f.[uid]");
			sql.append(" LEFT JOIN acq_table");
			sql.append(" acq ON acqf.[acqid]=acq.[acqid]");
			sql.append(" LEFT JOIN ").append("set_friends_table").append(" setf");
			sql.append(" ON f.[").append("uid").append("]=").append("setf.[");
			sql.append("uid").append("]");
			sql.append(" LEFT JOIN ").append("set_table").append(" s ");
			sql.append("ON s.[").append("set_id").append("] = setf.[");
			sql.append("set_id").append("] ");
			sql.append(" LEFT JOIN ").append("friend_config_table").append(" fconfig");
			sql.append(" ON fconfig.[").append("uid").append("]=");
			sql.append("f.[").append("uid").append("]");
			Cursor cursor = database.rawQuery(sql.toString(), null);
			// Read once before the loop and compared against each row's uid so the current account
			// never lists itself.
			String myUid = AccountInfoUtils.getCurrentUid();
			while (cursor.moveToNext()) {
				Friend friend = new Friend();
				friend.nickName = cursor.getString(cursor.
						getColumnIndex("user_info_name"));
				friend.uid = cursor.getString(cursor.getColumnIndex("uid"));
				friend.setId = cursor.getString(cursor.getColumnIndex("set_id"));
				
				// Rows with an empty uid, the current user's uid, or set id "5" or "999" are
				// skipped before the remaining columns are read.
				if(StringUtils.isEmpty(friend.uid) || friend.uid.equals(myUid) || "5".equals(friend.setId)
						|| "999".equals(friend.setId)){
					continue;
				}
				friend.chatDay = cursor.getInt(cursor.getColumnIndex("friend_touch_day"));
				friend.acqId = cursor.getString(cursor.getColumnIndex("acqid"));
				friend.acqName = cursor.getString(cursor.getColumnIndex("acqname"));
				friend.setName = cursor.getString(cursor.getColumnIndex("set_name"));
				friend.comment = cursor.getString(cursor.getColumnIndex("user_info_comment"));
				friend.mood = cursor.getString(cursor.getColumnIndex("user_info_mood"));
				friend.age = cursor.getInt(cursor.getColumnIndex("user_info_age"));
				friend.birthday = cursor.getString(cursor.getColumnIndex("user_info_birthday"));
				friend.constellation = cursor.getString(cursor.getColumnIndex("user_info_constellation"));
				friend.background = cursor.getString(cursor.getColumnIndex("friend_config_background"));
				friend.backgroundColor = cursor.getInt(cursor.getColumnIndex("friend_config_background_color"));
				friend.mobile = cursor.getString(cursor.getColumnIndex("friend_mobile"));
				friend.sex = cursor.getInt(cursor.getColumnIndex("user_info_sex"));
				friend.draft = cursor.getString(cursor.getColumnIndex("friend_config_draft"));
				friend.theme = cursor.getString(cursor.getColumnIndex("friend_config_theme"));
				friend.themeStartTime = cursor.getLong(cursor.getColumnIndex("friend_config_start_time"));
				friend.remarkName = cursor.getString(cursor.getColumnIndex("friend_remark_name"));
				friend.faceImg = cursor.getString(cursor.getColumnIndex("user_info_face_img"));
				
				// The set drops repeats that the joins can create, but only as far as Friend's
				// equals and hashCode treat two rows as equal.
				set.add(friend);
			}
			cursor.close();
			friends = new ArrayList<Friend>();
			for(Friend  f : set){
				friends.add(f);
			}
		}
		return friends;
	}

}
