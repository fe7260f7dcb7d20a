/*
 * Reply shape listing a user's roles with paging totals. Role equality depends only on rid.
 */
package com.ixnetor.community.entity;

import java.util.List;

public class GetUserRolesResp {
	public int code;
	public String downurl;
	public String msg;

	public Role user;
	public int pi;
	public int totalpage;
	public int totalcount;
	public List<Role> results;

	public class Role {
		public String facepath;
		public String rid;

		/**
		 * Two roles with the same rid are equal whatever their facepath, and two roles whose rid
		 * is null also count as equal.
		 */
		@Override
		public boolean equals(Object o) {
			if (o instanceof Role) {
				Role tempRole = (Role) o;
				return tempRole.rid == null ? this.rid == null : tempRole.rid.equals(this.rid);
			}
			return false;
		}

		@Override
		public String toString() {
			return "Role{" + "facepath='" + facepath + '\'' + ", rid=" + rid + '}';
		}
	}
}
