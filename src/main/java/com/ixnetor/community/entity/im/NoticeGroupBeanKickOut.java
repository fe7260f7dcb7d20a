/*
 * Adds the removed member's details, in Outuser, to the group notice fields.
 */
package com.ixnetor.community.entity.im;

/**
 * 被踢出房
 * 
 */
public class NoticeGroupBeanKickOut extends BaseGroupNoticeBean {

	//  "noticetype": 26,
	//  "groupname": "测试群A",
	//  "groupid": "14400067",
	//  "uid":"xxx"  被踢出的uid

	  public Outuser outuser;

	  /**
	   * Outuser is a non-static inner class, so it needs an enclosing instance to be created.
	   */
	  public class Outuser{
	    public String uid;
	    public String groupNickName;
	    public int sex;
	    public String face;
	  }
}
