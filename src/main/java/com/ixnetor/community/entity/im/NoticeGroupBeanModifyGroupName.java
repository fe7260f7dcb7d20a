package com.ixnetor.community.entity.im;

/**
 * 修改群名
 * 
 */
public class NoticeGroupBeanModifyGroupName extends BaseGroupNoticeBean {

	/**
	 * { "groupid": "30800005", "groupname": "测试群B", "noticetype": 23, "name":
	 * "ni hao " "uid":"XXX" 操作人
	 * 
	 * }
	 */
	public String name;
}
