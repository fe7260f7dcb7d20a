/*
 * Holds results as InvitedFriendsBean entries. That class is static nested and has the same ten
 * fields as GroupRequestBean's GroupUser, so it can be created without an outer instance.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class InviteFriendsJoinGroupBean extends BaseBean {


	public List<InvitedFriendsBean> results;

	public static class InvitedFriendsBean {


		public String face;
		public int seat;
		public String groupId;
		public long lastActive;
		public String roleFace;
		public int sex;
		public String groupNickName;
		public int editNickName;
		public String rid;
		public String uid;
	}
}
