/*
 * Public-field holder for a notice that another user asked to add a friend. It holds request ids,
 * the sender's details, an untyped res value and a nested UserEntity with the requester's profile.
 */
package com.ixnetor.community.entity.im;

/**
 * 对方申请添加宅友Bean
 * 
 */
public class ContactAddFriendNotice extends BaseNotice {
	public int rapid;
	public int ratid;
	public int raid;
	/**
	 * Typed as Object, so readers must check its runtime type before use.
	 */
	public Object res;
	public int rid;
	public String nickname;
	public String imgkey;
	public int nature;
	public String content;
	public UserEntity user;

	/**
	 * Unlike NoticeAddFriend.UserEntity, this one also carries phone and markname.
	 */
	public static class UserEntity {
	    	public String setid;
		public String uid;
		public String nickname;
		public String face;
		public String rid;
		public String reason;
		public int from;
		public String roleface;
		public String comment;
		public String phone;
	    	public String markname;
		public int sex;
	}
}
