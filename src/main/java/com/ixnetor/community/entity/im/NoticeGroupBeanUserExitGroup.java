package com.ixnetor.community.entity.im;

/**
 * 用户离开通知有人主动退出房间
 * 
 */
public class NoticeGroupBeanUserExitGroup extends BaseGroupNoticeBean {

	//{"noticetype":9,"groupname":"朋友吗11","msgid":"0af16f1cd44240bd2276f682e0af8b0bae#55151078","time":"1447664885","exituid":"55151078","groupid":"13600008"}
	/**
	 * {
	 * noticetype : 9,
	 * groupname : 朋友吗11,
	 * msgid : 0af16f1cd44240bd2276f682e0af8b0bae#55151078,
	 * time : 1447664885,
	 * exituid : 55151078,
	 * groupid : 13600008
	 * }
	 */

  public String exituid;
}
