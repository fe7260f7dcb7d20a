/*
 * Holds a notice that someone asked to join a group. It adds an application id, the applicant's
 * reason and the applicant's details in Foruser.
 */
package com.ixnetor.community.entity.im;

/**
 * 有人申请加入群,只有管理员可以看到
 * 
 */

public class NoticeGroupBeanJoinGroup extends BaseGroupNoticeBean {

	public String applyId;
	public String reason;
	public Foruser foruser;
	/*
	 * groupname 没有下划线, groupid 没有下划线只是作为服务器tip显示
	 */
	// {"noticetype":5,"msgid":"4b4abcd35b9b4016b22be1d1a2483448","time":"1438322071","applyId":"","groupname":"发发发","reason":"发发发1211","
	// groupid":"12400048","foruser":
	// {"nickname":"测试用户A","face":"img/userface/109673_153_160_12_1436630265.jpg","uid":"54009673","sex":2}}
	public class Foruser {
		/**
		 * Foruser is a non-static inner class, so each instance needs an enclosing
		 * NoticeGroupBeanJoinGroup.
		 */
		public String uid;
		public String nickname;
		public int sex;
		public String face;
	}
}
