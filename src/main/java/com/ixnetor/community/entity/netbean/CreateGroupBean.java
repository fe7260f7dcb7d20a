/*
 * Pairs one Group record with a list of Users as public fields, with no logic. Both nested classes
 * are inner (non-static), so code outside this class must create them through an enclosing
 * CreateGroupBean instance, as in outer.new Group().
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class CreateGroupBean extends BaseBean {

	public Group group;
	public List<Users> userList;

	public class Group {

		public String groupId;
		public long createTime;
		public int boy;
		public String groupName;
		public String createUser;
		public int girl;
		public String face;
		public int hot;
		public String hotuser;
		public int nature;
		public int state;
		public int num;
		public long locktime;
		public boolean lock;
		public boolean lockExptime;

	}

	public class Users {

		public String uid;
		public String rid;
		public String groupNickName;
		public int seat;
		public String groupId;
		public long lastActive;
		public String roleFace;
		public int sex;
		public String face;

	}

}
