/*
 * Holds an add-friend request notice and turns it into a FriendApplication.
 * addFriendNotice2Application copies the nested user's profile into a new Friend, sets fixed state
 * flags and stamps the time the caller passes.
 */
package com.ixnetor.community.entity.im;

import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;

/**
 * 对方建立添加宅友的请求Bean
 * 
 */
public class NoticeAddFriend extends BaseNotice {
	public int rapid;
	public int ratid;
	public int raid;
	public int rid;
	public String content;
	public String imgkey;
	public UserEntity user;

	public static class UserEntity {
		public String uid;
		public String nickname;
		public String face;
		public String rid;
		public String reason;
		public int from;
		public String roleface;
		public String comment;
		public int sex;
		public String setid;
	}

	/**
	 * Needs noticeAddFriend.user to be non-null, because the first read of user.from throws
	 * NullPointerException otherwise. The notice's own rapid, raid, rid, content and imgkey are
	 * not copied.
	 */
	public static FriendApplication addFriendNotice2Application(
			NoticeAddFriend noticeAddFriend, long times) {
		FriendApplication application = new FriendApplication();
		// Fixed starting values: accessState and readState are 0, isDeadline is false and type is
		// 1.
		application.accessState = 0;
		application.applyWay = noticeAddFriend.user.from;
		application.isDeadline = false;
		application.readState = 0;
		application.time = times;
		application.type = 1;
		application.friend = new Friend();
		// acqId stays null and chatDay stays 0. Only uid, setId, rid, roleFace, comment, faceImg
		// and nickName come from the notice.
		application.friend.acqId = null;
		application.friend.chatDay = 0;
		application.friend.uid = noticeAddFriend.user.uid;
		application.friend.setId = noticeAddFriend.user.setid;
		application.friend.rid = noticeAddFriend.user.rid;
		application.friend.roleFace = noticeAddFriend.user.roleface;
		application.friend.comment = noticeAddFriend.user.comment;
		application.friend.faceImg = noticeAddFriend.user.face;
		application.friend.nickName = noticeAddFriend.user.nickname;
		return application;
	}
}
