/*
 * Holds one page of Role entries as public fields, along with pi, totalpage, totalcount and a
 * downurl string; results stays null until assigned.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

import java.util.List;

public class AllPortraitListRequest extends BaseBean {


	public int pi;
	public int totalpage;
	public int totalcount;
	public String downurl;
	public List<Role> results;

	public static class Role {

		public String rid;
		public String role;
		public String full;
		public int sex;
		public String face;
		public String rolename;
		public int x;
		public int y;
		public boolean isSelected;

	}

}
