/*
 * Loads the friend list, the SetFriend list built from it and the recent chats from the database
 * into FriendDataManager and RecentChatManager, and updates them when another user's profile
 * arrives. The static block runs loadAll once, when the class is first initialized, so the first
 * getInstance call also triggers these database reads. Each stage is followed by a
 * ViewControlEventBus post: code 2 after friend-list changes and code 1 after recent-chat changes.
 */
package com.ixnetor.community.base;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.database.FriendDao;
import com.ixnetor.community.database.RecentChatDao;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.netbean.SyncOthersResp;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.RecentChatManager;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

import de.greenrobot.event.EventBus;

public class ContactsCache
{
	private static ContactsCache instance;
	protected static List<Friend> friends;
	protected static List<SetFriend> setFriends;
	protected static List<RecentChat> recentChats;
	protected static ConcurrentMap<String, RecentChat> recentChatMap;

	static
	{
		loadAll();
	}

	public static synchronized ContactsCache getInstance()
	{
		if (instance == null)
		{
			instance = new ContactsCache();
		}
		return instance;
	}

	public void updateOtherUser(String targetId, SyncOthersResp.OtherUser otherUser)
	{

		// The profile is saved to FriendDao first, then the cached Friend and the recent chat with
		// chat type 0 are updated in memory, and missing cache entries are skipped. The chat title
		// comes from getDisplayName for a known friend and from the nickname otherwise, and the
		// chat is then written back through upsertRecent.
		FriendDao.getInstance().insertFriend(Integer.valueOf(otherUser.lev), targetId, null, Integer.valueOf(otherUser.age),
				otherUser.nickname, otherUser.constellation, otherUser.face, Integer.valueOf(otherUser.sex), otherUser.level);
		Friend friend = FriendDataManager.getInstance().findFriend(targetId);
		if (friend != null)
		{
			friend.faceImg = otherUser.face;
			friend.sex = otherUser.sex;
			friend.nickName = otherUser.nickname;
			friend.age = otherUser.age;
			friend.constellation = otherUser.constellation;
			friend.level = otherUser.level;
			friend.lev = otherUser.lev;
		}
		RecentChat recentChat = RecentChatManager.getInstance().findRecentChat(0, targetId);
		if (recentChat != null)
		{
			recentChat.title = friend != null ? friend.getDisplayName() : otherUser.nickname;
			recentChat.face = otherUser.face;
			recentChat.sex = otherUser.sex;
			recentChat.age = otherUser.age;
			recentChat.consellation = otherUser.constellation;
			recentChat.level = otherUser.level;
			RecentChatDao.getInstance().upsertRecent(recentChat.topPrimary, recentChat.time, recentChat.chatType, recentChat.targetId, recentChat.unreadCount, recentChat.content, recentChat.json, recentChat.imgType, recentChat.level);
		}
		notifyViewControl(2);
		notifyViewControl(1);
	}

	protected static void notifyViewControl(int code)
	{
		EventBus.getDefault().post(new ViewControlEventBus(code));
	}

	protected static void notifyChanged(int code)
	{
		// notifyChanged and notifyDataChanged both only post the same event as notifyViewControl.
		notifyViewControl(code);
	}

	protected static void notifyDataChanged(int code)
	{
		notifyViewControl(code);
	}

	protected String getStringResource(int resId)
	{
		return YzApplication.appContext.getString(resId);
	}

	// 从数据库加载朋友和最近聊天，并通知界面刷新
	public static void loadAll()
	{
		long step = System.currentTimeMillis();
		// buildSetFriends runs only after setFriends has stored the new friend list; the logged
		// value is the total time of all three loads, in milliseconds.
		List<Friend> cachedFriends = FriendDataManager.getInstance().getCachedFriends();
		FriendDataManager.getInstance().setFriends(cachedFriends);
		notifyViewControl(2);
		List<SetFriend> setFriends = FriendDataManager.getInstance().buildSetFriends();
		FriendDataManager.getInstance().setSetFriends(setFriends);
		notifyViewControl(2);
		List<RecentChat> chats = RecentChatManager.getInstance().loadRecentChats();
		RecentChatManager.getInstance().setRecentChats(chats);
		notifyViewControl(1);

		Logger.logWarn("在数据库中读出所有的数据耗时：" + (System.currentTimeMillis() - step));
	}

}
