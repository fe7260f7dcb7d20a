/*
 * Lists groups with their id, groupId, creation time, hot value and hotuser; hot is a long here.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class GroupListHotBean extends BaseBean {


	public List<GroupsEntity> groups;

	public static class GroupsEntity {


		public String groupId;
		public long createTime;
		public long hot;
		public String hotuser;
		public int id;

	}
}
