/*
 * Holds the in-memory caches of friends, SetFriend, AcqFriend, recent chats and ZhaiBar items as
 * static fields shared with subclass managers, and keeps them in step with the local database.
 * Loading the class runs initDataInMemory, which reads each list from the database through its
 * manager, stores it back, and posts a ViewControlEventBus after most steps so screens refresh.
 * Type 2 follows the friend lists and type 1 follows recent chats. modifyUserInfo writes a changed
 * profile to the database, patches the matching cached friend and recent chat, then posts both
 * event types.
 */
package com.ixnetor.community.base;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.db.DBBean;
import com.ixnetor.community.db.FriendsDaoHelper;
import com.ixnetor.community.db.RecentDaoHelper;
import com.ixnetor.community.db.SetFriendsDaoHelper;
import com.ixnetor.community.db.UserInfoDaoHelper;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.entity.yzcontacts.ZhaiBarBean;
import com.ixnetor.community.utils.CollectionsUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.ZhaiBarDataManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

/**
 * 父类封装公有的对集合的初始化的方法（发送EventBus，此处）
 * */
public class BaseDataManager {

	protected static ConcurrentMap<String,RecentChat> recentMap;
	protected static List<Friend> allFriends;
	protected static List<RecentChat> allRecent;
	protected static List<SetFriend> setFriends;
	protected static List<AcqFriend> acqFriends;
	protected static List<ZhaiBarBean> allZhaiBar;

	/**
	 * The static block runs when the class is first initialized, so the caches are loaded by then,
	 * whether or not getManager has been called.
	 */
	private static BaseDataManager instance = null;

	// 类加载时先通知界面刷新，再从数据库加载数据到内存
	static {
		postType(2);
		postType(1);
		initDataInMemory();
	}

	/**
	 * Synchronized, so two threads calling at once still get the same single instance.
	 */
	public static synchronized BaseDataManager getManager() {
		if (instance == null) {
			instance = new BaseDataManager();
		}
		return instance;
	}

	/**
	 * 对此uid的用户的个人资料进行更新后的回调
	 * */
	public void modifyUserInfo(String uid, UserInfo.User userInfo) {
		// 添加[可更新]或者更新本地数据库中用户的资料
		UserInfoDaoHelper.getInstance().insertOrUpdateUserInfo(uid, userInfo.nickname, userInfo.face, userInfo.sex, userInfo.phone, userInfo.comment, userInfo.mood, userInfo.age,
				userInfo.birth, userInfo.constellation);
		// 首先更新内存中的friend列表
		Friend friend = FriendDataManager.getInstance().getFriendsByUid(uid);
		// A null friend means the uid is not in the cached friend list. In that case only the
		// database gets the new friend and set-friend rows, and the cached list is left unchanged
		// by this method.
		if (friend != null) {
			// 如果本地有此好友存在，那么更新内存中的资料
			friend.faceImg = userInfo.face;
			friend.comment = userInfo.comment;
			friend.mood = userInfo.mood;
			friend.mobile = userInfo.phone;
			friend.sex = userInfo.sex;
			friend.nickName = userInfo.nickname;
			friend.age = userInfo.age;
			friend.birthday = userInfo.birth;
			friend.constellation = userInfo.constellation;
		} else {
			if(userInfo.isFriend()){
				//如果本地没有此好友的情况下，修改资料返回的数据中指示是好友的情况，在本地没有建立好友关系的时候需要本地建立好友关系
				FriendsDaoHelper.getInstance().insertOrUpdateFriend(uid, null, null);
				SetFriendsDaoHelper.getInstance().insertOrUpdateSetFriend(uid, null);
			}
		}
		// 首先判断是不是自己的好友
		if (userInfo.isFriend()) {
			// 修改最近会话至本地数据库
			RecentChat recent = RecentDataManager.getInstance().getRecentChat(0, uid);
			// Only an existing recent chat is updated; none is created when the lookup returns
			// null.
			if (recent != null) {
				// The title uses the cached friend's display name when one exists, and otherwise
				// the profile nickname.
				recent.title = friend == null ? userInfo.nickname : friend.getDisplayName();
				recent.face = userInfo.face;
				recent.sex = userInfo.sex;
				recent.age = userInfo.age;
				recent.consellation = userInfo.constellation;
				RecentDaoHelper.getInstance().insertOrUpdate(recent.topPrimary, recent.time, recent.chatType, recent.targetId, recent.unreadCount, recent.content, recent.json, recent.imgType);
			}
		}
		// 通知好友列表和最近会话更新
		postType(2);
		postType(1);
	}

	/**
	 * 从本地数据库中获取此uid的用户资料
	 **/
	public static DBBean.UserInfoDbBean getUserInfoByUidFromDB(String uid) {
		// Returns null when uid is null or no row is stored for it. When several rows come back,
		// the first is used.
		DBBean.UserInfoDbBean userInfo = null;
		if (uid != null) {
			List<DBBean.UserInfoDbBean> userInfos = UserInfoDaoHelper.getInstance().queryUserInfo(uid);
			if (CollectionsUtils.isEmpty(userInfos)) {// 当前手机数据库没有拿到userInfo的缓存
				LogUtils.e("没有获取到当前UID的UserInfo》》" + uid);
			} else {
				userInfo = userInfos.get(0);
			}
		}
		return userInfo;
	}

	protected static void postType(int type){
		EventBus.getDefault().post(new ViewControlEventBus(type));
	}
	
	protected String getString(int resId){
		return YzApplication.context.getString(resId);
	}
	
	/**
	 * Runs on the calling thread and logs the elapsed milliseconds. postType(2) follows each of
	 * the three friend lists and postType(1) follows the recent chats, while the ZhaiBar list
	 * posts no event.
	 */
	public static void initDataInMemory(){
		long startTime = System.currentTimeMillis();
		List<Friend> friends =  FriendDataManager.getInstance().getAllFriendsFromDB();
		FriendDataManager.getInstance().setAllFriends(friends);
		postType(2);
		List<SetFriend> setFriends = FriendDataManager.getInstance().getSetFriendsFromDB();
		FriendDataManager.getInstance().setSetFriends(setFriends);
		postType(2);
		List<AcqFriend> acqFriends = FriendDataManager.getInstance().getAcqFriendsFromDB();
		FriendDataManager.getInstance().setAcqFriends(acqFriends);
		postType(2);
		List<RecentChat> recentChats = RecentDataManager.getInstance().getAllRecentFromDB();
		RecentDataManager.getInstance().setAllRecent(recentChats);
		postType(1);
		List<ZhaiBarBean> zhaiBarBeanList = ZhaiBarDataManager.getInstance().getAllZhaiBarFromDB();
		ZhaiBarDataManager.getInstance().setAllZhaiBar(zhaiBarBeanList);
		long endTime = System.currentTimeMillis();
		LogUtils.i("在数据库中读出所有的数据耗时："+(endTime-startTime));
	}

}
