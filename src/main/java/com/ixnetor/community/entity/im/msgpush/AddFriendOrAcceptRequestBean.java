/*
 * Push for a friend request or acceptance. Profile data can sit either nested in userinfo or in
 * the flat top-level fields, and a reader may find either one filled. UserinfoEntity holds the
 * nested form.
 */
package com.ixnetor.community.entity.im.msgpush;

import com.ixnetor.community.base.BaseEntity.BasePushEntity;

public class AddFriendOrAcceptRequestBean extends BasePushEntity {

	public String content;
	public UserinfoEntity userinfo;
	// 旧版推送把用户资料放在最外层
	public String uid, setid, nickname, faceimg, constellation, comment, mood, phone;
	public int sex, age, chatday;

	/**
	 * The nested profile names the set id setId and the avatar face, unlike the flat setid and
	 * faceimg.
	 */
	public static class UserinfoEntity {

		public String uid;
		public String setId;
		public String nickname;
		public String face;
		public int isfriend;
		public int sex;
		public int age;
		public int roomId;
		public String constellation;
		public int lev;
		public int level;
		public double diamond;
		public int onlineTime;
		public int gold;
		public int showTime;
	}
}
