/*
 * Builds two lists from the local chat database. listRecentChats merges recent_table rows for
 * friend chats, system entries, rooms and the newest friend-application entry into one list, and
 * listFriends returns the user's friends filtered by set. Both get the database from ChatTableUtil
 * and return null when it is unavailable. listRecentChats also reads RoomDao and NewFriendDao and
 * relies on the column-to-field mappings those DAOs apply, so changing their listRooms or
 * readEntry mapping changes what this class fills in.
 */
package com.ixnetor.community.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.database.RecentTableUtil.FriendApplicationDbBean;
import com.ixnetor.community.database.RecentTableUtil.FriendInfoDbBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatQueries {

    /**
     * The result has a fixed order and is never sorted by time or topPrimary here: friend chats
     * come first, then the other system types in cursor order, then rooms, and the type-10 entry
     * comes last.
     */
    public static List<RecentChat> listRecentChats() {
        List<RecentChat> recents = null;
        long s5 = System.currentTimeMillis();
        SQLiteDatabase database = ChatTableUtil.getDatabase();
        if (database != null) {
            // The IN list decides which non-friend chat types are read at all; a type left out
            // here never appears, even if the switch below has a title for it. Type 1 rows are
            // matched against room_table later, and type 10 rows become the new-friend entry.
            String sqlOther = "SELECT * FROM recent_table WHERE recent_chatType IN (10 , 13 , 14 , 20 , 21 , 12 , 9 , 16 , 17, 1 , 11,22)";
            Logger.logWarn("sqlOther:" + sqlOther);
            /************************************************************************************************************
             * 1 查询 好友最近对话
             ************************************************************************************************************/
            String sqlFriend = "SELECT recent.* ,f.*, s.set_id,fconfig.friend_config_draft FROM recent_table recent LEFT JOIN friend_config_table fconfig ON fconfig.[uid] = recent.[recent_uid] LEFT JOIN set_friends_table setf ON setf.[uid]=recent.[recent_uid] LEFT JOIN set_table s ON s.[set_id] = setf.[set_id] LEFT JOIN friends_table f ON f.[uid] = recent.[recent_uid] WHERE recent.[recent_chatType] = 0 AND f.uid NOT NULL";
            // Friend chats are type-0 recent rows joined to friends_table. The NOT NULL test drops
            // recent rows whose friend is gone from friends_table. The LEFT JOINs on the set
            // tables yield one row per set membership, so the same chat can be added more than
            // once.
            Cursor friendCursor = database.rawQuery(sqlFriend, null);
            // recents is created only inside this branch, so an unavailable database makes the
            // method return null rather than an empty list.
            recents = new ArrayList<RecentChat>();
            while (friendCursor.moveToNext()) {
                RecentChat chat = new RecentChat();
                chat.topPrimary = friendCursor.getInt(friendCursor.getColumnIndex("recent_top_primary"));
                chat.time = friendCursor.getLong(friendCursor.getColumnIndex("recent_time"));
                // The WHERE clause admits only type-0 rows, so the type is set directly instead of
                // being read.
                chat.chatType = 0;
                chat.content = friendCursor.getString(friendCursor.getColumnIndex("recent_content"));
                chat.draft = friendCursor.getString(friendCursor.getColumnIndex("friend_config_draft"));
                chat.face = friendCursor.getString(friendCursor.getColumnIndex("friend_face"));
                chat.json = friendCursor.getString(friendCursor.getColumnIndex("recent_json"));
                chat.targetId = friendCursor.getString(friendCursor.getColumnIndex("recent_uid"));
                chat.unreadCount = friendCursor.getInt(friendCursor.getColumnIndex("recent_unread_count"));
                chat.imgType = friendCursor.getInt(friendCursor.getColumnIndex("recent_img_type"));
                chat.sex = friendCursor.getInt(friendCursor.getColumnIndex("friend_sex"));
                String nickName = friendCursor.getString(friendCursor.getColumnIndex("friend_nickname"));
                String remarkName = friendCursor.getString(friendCursor.getColumnIndex("friend_remark_name"));
                chat.age = friendCursor.getInt(friendCursor.getColumnIndex("friend_age"));
                chat.consellation = friendCursor.getString(friendCursor.getColumnIndex("friend_constellation"));
                chat.level = friendCursor.getInt(friendCursor.getColumnIndex("friend_level"));
                chat.lev = friendCursor.getInt(friendCursor.getColumnIndex("friend_lev"));
                // The remark name wins unless TextUtil.isBlank rejects it. For example, remark ""
                // with nickname "Ann" gives the title "Ann".
                if (TextUtil.isBlank(remarkName)) {
                    chat.title = nickName;
                } else {
                    chat.title = remarkName;
                }
                recents.add(chat);
            }
            friendCursor.close();
            /************************************************************************************************************
             * 2 查询 其他对话
             ************************************************************************************************************/
            List<RecentChat> topList = new ArrayList<RecentChat>();
            // Type-10 rows go to topList and type-1 rows to roomList, so they can be filled in
            // later and appended after all other entries.
            List<RecentChat> roomList = new ArrayList<RecentChat>();
            Cursor otherCursor = database.rawQuery(sqlOther, null);
            while (otherCursor.moveToNext()) {
                RecentChat chat = new RecentChat();
                chat.targetId = otherCursor.getString(otherCursor.getColumnIndex("recent_uid"));
                chat.topPrimary = otherCursor.getInt(otherCursor.getColumnIndex("recent_top_primary"));
                chat.time = otherCursor.getLong(otherCursor.getColumnIndex("recent_time"));
                chat.content = otherCursor.getString(otherCursor.getColumnIndex("recent_content"));
                chat.json = otherCursor.getString(otherCursor.getColumnIndex("recent_json"));
                chat.unreadCount = otherCursor.getInt(otherCursor.getColumnIndex("recent_unread_count"));
                chat.chatType = otherCursor.getInt(otherCursor.getColumnIndex("recent_chatType"));
                chat.imgType = otherCursor.getInt(otherCursor.getColumnIndex("recent_img_type"));
                chat.level = otherCursor.getInt(otherCursor.getColumnIndex("recent_level"));
                chat.face = otherCursor.getString(otherCursor.getColumnIndex("recent_json"));
                String title = null;
                // Each known type maps to a localized title. A queried type with no case, which is
                // only type 1, leaves title null; the room step supplies it instead.
                switch (chat.chatType) {
                case 10:
                    title = YzApplication.context.getString(R.string.new_friends_notify);
                    break;
                case 13:
                    title = YzApplication.context.getString(R.string.friends_of_friends);
                    break;
                case 14:
                    title = YzApplication.context.getString(R.string.ixnetor_gf_msg);
                    break;
                case 20:
                    title = YzApplication.context.getString(R.string.ixnetor_gf_notify);
                    break;
                case 21:
                    title = YzApplication.context.getString(R.string.ixnetor_gf_my_custom_service);
                    break;
                case 9:
                    title = YzApplication.context.getString(R.string.friend_application);
                    break;
                case 12:
                    title = YzApplication.context.getString(R.string.possible_known_person);
                    break;
                case 11:
                    title = YzApplication.context.getString(R.string.visitors);
                    break;
                case 22:
                    title = YzApplication.context.getString(R.string.anchor_reconmmend);
                    break;

                case 16:
                    title = YzApplication.context.getString(R.string.my_grow_up);
                    break;
                case 17:
                    title = YzApplication.context.getString(R.string.thank_friend);
                    break;
                default:
                    break;
                }
                // Type 10 uses the stored recent_json text as its title and falls back to the
                // new_friends_notify string only when that is blank. Type 1 rows skip the title
                // here.
                if (chat.chatType == 10) {
                    chat.title = TextUtil.isBlank(chat.json) ? title : chat.json;
                    topList.add(chat);
                } else if (chat.chatType == 1) {
                    roomList.add(chat);
                } else {
                    chat.title = title;
                    recents.add(chat);
                }
            }
            otherCursor.close();

            /************************************************************************************************************
             * 3 查询 全部房间
             ************************************************************************************************************/
            List<FriendInfoDbBean> friendInfos = RoomDao.getInstance().listRooms(null);
            // A room chat is matched by comparing targetId with remarkName, which
            // RoomDao.listRooms fills from room_id. There is no break, so when several rooms share
            // an id the last one wins. A room chat with no match keeps a null title.
            for (RecentChat chat : roomList) {
                for (FriendInfoDbBean friendInfo : friendInfos) {
                    if (chat.targetId != null && chat.targetId.equals(friendInfo.remarkName)) {
                        // Under RoomDao's mapping, uid holds room_name, nickName holds
                        // room_faceimg and sex holds room_hot.
                        chat.title = friendInfo.uid;
                        chat.face = friendInfo.nickName;
                        chat.hot = friendInfo.sex;
                        // lev holds room_type. Type 1, or a room whose numeric id equals the
                        // current user's uid, gets my_zhaiba; every other room gets
                        // my_subscribed_room. Integer.parseInt runs only when room_type is not 1,
                        // and a non-numeric room id then throws NumberFormatException out of the
                        // whole method.
                        if (friendInfo.lev == 1) {
                            chat.acqTitle = YzApplication.context.getString(R.string.my_zhaiba);
                        } else if (UserSession.getUidAsInt() == Integer.parseInt(friendInfo.remarkName)) {
                            chat.acqTitle = YzApplication.context.getString(R.string.my_zhaiba);
                        } else {
                            chat.acqTitle = YzApplication.context.getString(R.string.my_subscribed_room);
                        }

                    }
                }
            }
            /************************************************************************************************************
             * 4 查询 全部新朋友
             ************************************************************************************************************/
            List<FriendApplicationDbBean> applications = NewFriendDao.getInstance().listByTime();

            /************************************************************************************************************
             * 5 拼置新朋友会话
             ************************************************************************************************************/
            if (ListUtils.isListNotEmpty(topList)) {
                // Only the first type-10 row is filled in. It is matched to an application by
                // exact equality of its recent_time with new_friend_time, so both rows must be
                // written with the same value. Applications arrive newest first, and the first
                // match wins.
                RecentChat chat = topList.get(0);
                for (FriendApplicationDbBean application : applications) {
                    if (chat.time == application.time) {
                        // Under NewFriendDao.readEntry, nickName holds new_friend_face, faceImg
                        // holds new_friend_uid and uid holds new_friend_nick_name. When the stored
                        // new_friend_uid is the current user, content is just the reason.
                        // Otherwise the nick-name column and a colon are prefixed, e.g. "Bob" and
                        // "hi" give "Bob:hi".
                        chat.face = application.nickName;
                        if (application.faceImg.equals(UserSession.getUid())) {
                            chat.content = application.reason;
                        } else {
                            chat.content = application.uid + ":" + application.reason;
                        }
                        break;
                    }
                }
            }

            // Appending rooms and then the new-friend entry here is what places them at the end of
            // the list.
            recents.addAll(roomList);
            recents.addAll(topList);
            Logger.logError("LinkedTableQueryDao--time = " + (System.currentTimeMillis() - s5));
        }
        return recents;
    }

    /**
     * Returns the friends from friends_table with their set, draft and theme start time, or null
     * when the database is unavailable.
     */
    public static List<Friend> listFriends() {
        List<Friend> friends = null;
        SQLiteDatabase database = ChatTableUtil.getDatabase();
        if (database != null) {
            /************************************************************************************************************
             * 1 查询 好友
             ************************************************************************************************************/
            Set<Friend> set = new HashSet<Friend>();
            // Rows go into a HashSet, so rows that Friend's equals and hashCode treat as equal
            // collapse, and HashSet.add keeps the first one added. The list built afterwards
            // follows the set's iteration order, not the query order.
            String sqlFriend = "SELECT f.*,s.[set_name],s.[set_id],fconfig.[friend_config_theme],fconfig.[friend_config_start_time],fconfig.[friend_config_draft],fconfig.[friend_config_background],fconfig.[friend_config_background_color] FROM friends_table f LEFT JOIN set_friends_table setf ON f.[uid]=setf.[uid] LEFT JOIN set_table s ON s.[set_id] = setf.[set_id]  LEFT JOIN friend_config_table fconfig ON fconfig.[uid]=f.[uid]";

            Cursor friendCursor = database.rawQuery(sqlFriend, null);
            String uid = UserSession.getUid();
            while (friendCursor.moveToNext()) {
                Friend friend = new Friend();

                friend.uid = friendCursor.getString(friendCursor.getColumnIndex("uid"));
                friend.setId = friendCursor.getString(friendCursor.getColumnIndex("set_id"));
                // Rows are skipped for a blank uid, the current user's own uid, or a set_id that
                // is blank, "5" or "999". A friend in no set gets a null set_id from the LEFT JOIN
                // and is therefore left out.
                if (TextUtil.isBlank(friend.uid) || friend.uid.equals(uid) || "5"
                        .equals(friend.setId) || TextUtil.isBlank(friend.setId)
                        || "999".equals(friend.setId)) {
                    continue;
                }

                friend.nickName = friendCursor.getString(friendCursor.getColumnIndex("friend_nickname"));
                friend.setName = friendCursor.getString(friendCursor.getColumnIndex("set_name"));
                friend.age = friendCursor.getInt(friendCursor.getColumnIndex("friend_age"));
                friend.constellation = friendCursor.getString(friendCursor.getColumnIndex("friend_constellation"));

                friend.sex = friendCursor.getInt(friendCursor.getColumnIndex("friend_sex"));
                // 获取 草稿信息
                friend.draft = friendCursor.getString(friendCursor.getColumnIndex("friend_config_draft"));
                friend.level = friendCursor.getInt(friendCursor.getColumnIndex("friend_level"));
                friend.lev = friendCursor.getInt(friendCursor.getColumnIndex("friend_lev"));
                friend.themeStartTime = friendCursor.getLong(friendCursor.getColumnIndex("friend_config_start_time"));
                friend.remarkName = friendCursor.getString(friendCursor.getColumnIndex("friend_remark_name"));

                friend.faceImg = friendCursor.getString(friendCursor.getColumnIndex("friend_face"));
                set.add(friend);
            }
            friendCursor.close();

            /**
             * 1.2 整理成 List
             */
            friends = new ArrayList<Friend>();
            for (Friend friend : set) {
                friends.add(friend);
            }

        }
        return friends;
    }
}
