/*
 * Converts one group's detail data into a GroupBean. The group and userList fields hold the
 * incoming values, and toGroupBean reads them field by field to build a new GroupBean whose member
 * list follows userList in order. userList starts empty rather than null, so a bean with no users
 * still converts and yields an empty member list.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.entity.yzcontacts.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailInfoBean extends BaseBean {

	public GroupDetailInfo group;

	public List<GroupRequestBean.Groups.GroupUser> userList = new ArrayList<>();

	/**
	 * Needs group to be non-null, because every copy reads this.group; a null group throws
	 * NullPointerException on the first copy. The local variable group shadows the field, so
	 * this.group is the source throughout.
	 */
	public GroupBean toGroupBean() {
		GroupBean group = new GroupBean();
		group.groupId = this.group.groupId;
		group.createTime = this.group.createTime;
		group.boy = this.group.boy;
		group.girl = this.group.girl;
		group.background = this.group.background;
		// The names change here: color becomes backgroundColor, and hotuser becomes hotUser.
		group.backgroundColor = this.group.color;
		group.face = this.group.face;
		group.hotUser = this.group.hotuser;
		group.num = this.group.num;
		group.hot = this.group.hot;
		group.groupName = this.group.groupName;
		group.createUser = this.group.createUser;
		group.nature = this.group.nature;
		group.state = this.group.state;
		group.groupMembers = new ArrayList<>();
		// Builds one member per user in the same order, so two users give two members.
		for (GroupRequestBean.Groups.GroupUser groupUser : userList) {
			GroupBean.GroupMember groupMember = new GroupBean.GroupMember();
			groupMember.lastActive = groupUser.lastActive;
			groupMember.editNickName = groupUser.editNickName;
			groupMember.groupNickName = groupUser.groupNickName;
			// groupId comes from the parent group; the user's own groupId is never read.
			groupMember.groupId = this.group.groupId;
			groupMember.face = groupUser.face;
			groupMember.rid = groupUser.rid;
			groupMember.roleFace = groupUser.roleFace;
			groupMember.seat = groupUser.seat;
			groupMember.sex = groupUser.sex;
			groupMember.uid = groupUser.uid;
			group.groupMembers.add(groupMember);
		}

		return group;
	}

	public static class GroupDetailInfo {
		public String face;
		public int color;
		public String hotuser;
		public String background;
		public String groupId;
		public long createTime;
		public int num;
		public String groupName;
		public String createUser;
		public int girl;
		public int nature;
		public int state;
		public int hot;
		public int boy;
	}
}
