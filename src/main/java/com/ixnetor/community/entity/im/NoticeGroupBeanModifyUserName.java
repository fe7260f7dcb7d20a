package com.ixnetor.community.entity.im;

/**
 * 修改用户昵称
 * 
 */
public class NoticeGroupBeanModifyUserName extends BaseGroupNoticeBean {

	/**
	 *  { "groupid": "14400099", 
	 *  "groupname": "jbjgj", 
	 *  "uid": "54009676", //修改人
	 *   "noticetype": 24, 
	 *   "nickname": "userC", 
	 *   "foruid": "54009676" 
	 *   }
	 */
	public String foruid;
	/**
	 * This is the new nickname of the member foruid; uid in the payload is the member who made the
	 * change.
	 */
	public String nickname;
}
