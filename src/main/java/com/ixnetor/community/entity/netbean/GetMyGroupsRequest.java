/*
 * Nests a Groups list whose entries each hold their own Users list. Both levels are inner classes,
 * and seat is a String here, unlike the int seat in the other group beans.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class GetMyGroupsRequest extends BaseBean {

	public List<Groups> groups;

	public class Groups {

		public String groupId;
		public long createTime;
		public String groupName;
		public String createUser;
		public String face;
		public int hot;
		public int nature;
		public int state;

		public List<Users> users;

		public class Users {

			public String uid;
			public long lastActive;
            public String seat;
		}

	}
}
