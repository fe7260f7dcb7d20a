/*
 * Loads friends, sent and received friend invitations, groups and recent chats from the database
 * into the Friend, Group and RecentDataManager singletons. Each change is announced by posting a
 * ViewControlEventBus with a numeric type on the default EventBus. The load runs once, from the
 * static initializer, when the class is first initialized. modifyUserInfo changes one user's
 * cached copies and the stored records, then posts type 2 and type 1 again.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.RecentDaoHelper;
import com.ixnetor.community.db.UserInfoDaoHelper;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.entity.yzcontacts.SetFriend;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

/**
 * 联系人数据管理基类，用于读取联系人和聊天信息，刷新界面
 */
public class BaseDataManager {
	
	protected static List<Friend> allFriends;
	protected static List<SetFriend> setFriends;
	protected static List<AcqFriend> acqFriends;
	protected static List<GroupBean> allGroups;
	protected static List<RecentChat> allRecent;
	protected static ConcurrentMap<String, RecentChat> recentMap;
	
	static {
		// These events go out before the database has been read; initDataInMemory posts them again
		// once each part is loaded.
		postType(2);
		postType(1);
		postType(5);
		initDataInMemory();
	}
	
	private static BaseDataManager instance;
	
	public static synchronized BaseDataManager getManager() {
		if (instance == null) {
			instance = new BaseDataManager();
		}
		return instance;
	}
	
	/**
	 * Returns the first matching row. It returns null when uid is null or no row matches.
	 */
	public static DBBean.UserInfoDbBean getUserInfoByUidFromDB(String uid) {
		DBBean.UserInfoDbBean name = null;
		if (uid != null) {
			List<DBBean.UserInfoDbBean> result = UserInfoDaoHelper.getInstance().queryUserInfo(uid);
			if (CollectionsUtils.isEmpty(result)) {
				LogUtils.e("没有获取到当前UID的UserInfo》》" + uid);
			} else {
				name = result.get(0);
			}
		}
		
		return name;
	}
	
	/**
	 * 更新个人信息，包括好友，群成员和个人聊天信息
	 */
	public void modifyUserInfo(String uid, String name, String faceImg, Integer sex, String comment, String rid,
			String roleFace, String mobile) {
		// 用户信息表更新
		UserInfoDaoHelper.getInstance().insertOrUpdateUserInfo(uid, name, faceImg, sex, mobile, comment, null, null, null, null);
		
		// Only the in-memory member objects are changed here; the first call has already written
		// the user table.
		List<GroupBean.GroupMember> member = GroupDataManager.getInstance().getGroupMember(uid);
		for (GroupBean.GroupMember m : member) {
			m.face = faceImg;
			m.roleFace = roleFace;
			m.comment = comment;
			m.mobile = mobile;
			m.sex = sex;
			m.rid = rid;
			m.nickName = name;
		}
		
		Friend friend = FriendDataManager.getInstance().getFriendsByUid(uid);
		if (friend != null) {
			friend.faceImg = faceImg;
			friend.roleFace = roleFace;
			friend.comment = comment;
			friend.mobile = mobile;
			friend.sex = sex;
			friend.nickName = name;
			friend.rid = rid;
		}
		
		/** 更新最近一条聊天记录 */
		if (friend != null) {
			// Looks up the recent chat with type 0 for this friend. Its title comes from the
			// friend's display name, which was just updated.
			RecentChat recentChat = RecentDataManager.getInstance().getRecentChat(0, friend.uid,
					null);
			if (recentChat != null) {
				recentChat.title = friend.getDisplayName();
				recentChat.face = faceImg;
				// The recent-chat row is written back with its new title and face so the change
				// survives a reload.
				RecentDaoHelper.getInstance().insertOrUpdate(recentChat.topPrimary, recentChat.time, recentChat.chatType, recentChat.uid,
						recentChat.unreadCount, recentChat.content, recentChat.json, recentChat.imgType);
			}
		}
		
		postType(2);
		postType(1);
		
	}
	
	protected static void postType(int type) {
		EventBus.getDefault().post(new ViewControlEventBus(type));
	}
	
	protected String getString(int resId) {
		return YzApplication.context.getString(resId);
	}
	
	public static void initDataInMemory() {
		long start = System.currentTimeMillis();
		// 读取所有好友
		List<Friend> allFriends = FriendDataManager.getInstance().getAllFriendsFromDB();
		FriendDataManager.getInstance().setAllFriends(allFriends);
		// Type 2 is posted after each friend-related list, type 5 after groups and type 1 after
		// recent chats.
		postType(2);
		
		// 读取送达的好友邀请
		List<SetFriend> setFriends = FriendDataManager.getInstance().getSetFriendsFromDB();
		FriendDataManager.getInstance().setSetFriends(setFriends);
		postType(2);
		
		// 读取我接收到的好友邀请
		List<AcqFriend> acqFriends = FriendDataManager.getInstance().getAcqFriendsFromDB();
		FriendDataManager.getInstance().setAcqFriends(acqFriends);
		postType(2);
		
		// 读取群组消息
		List<GroupBean> groupBeans = GroupDataManager.getInstance().getAllGroupFromDB();
		GroupDataManager.getInstance().setAllGroups(groupBeans);
		postType(5);
		
		// 读取最近聊天消息
		List<RecentChat> recentChats = RecentDataManager.getInstance().getAllRecentFromDB();
		RecentDataManager.getInstance().setAllRecent(recentChats);
		postType(1);
		
		long start1 = System.currentTimeMillis();
		
		// The elapsed time for reading all five data sets is logged in milliseconds.
		LogUtils.i("在数据库中读出所有的数据耗时：" + (start1 - start));
	}
}
