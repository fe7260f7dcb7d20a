/*
 * Holds groups, each pairing one Group record with a userList of GroupUser entries. All three
 * nested classes are inner, so each instance needs an enclosing one: a GroupUser is made through a
 * Groups, which is made through a GroupRequestBean.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class GroupRequestBean extends BaseBean {

	public List<Groups> groups;

	public class Groups {

		public Group group;
		public List<GroupUser> userList;

		public class Group {

			/**
			 * Lists all fourteen fields. String concatenation prints unset object fields as null,
			 * so a Group with face unset and color 0 starts Group{face='null', color=0.
			 */
			@Override
			public String toString() {
				return "Group{" +
						"face='" + face + '\'' +
						", color=" + color +
						", hotuser='" + hotuser + '\'' +
						", background='" + background + '\'' +
						", groupId='" + groupId + '\'' +
						", createTime=" + createTime +
						", num=" + num +
						", groupName='" + groupName + '\'' +
						", createUser='" + createUser + '\'' +
						", girl=" + girl +
						", nature=" + nature +
						", state=" + state +
						", hot=" + hot +
						", boy=" + boy +
						'}';
			}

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
			/**
			 * hot is a long here but an int in GroupDetailInfoBean.GroupDetailInfo.
			 */
			public long hot;
			public int boy;
		}

		public class GroupUser {

			public String uid;
			public int seat;
			public String groupId;
			public long lastActive;
			public String roleFace;
			public int sex;
			public String face;
			public String groupNickName;
			public int editNickName;
			public String rid;
		}

	}
}
