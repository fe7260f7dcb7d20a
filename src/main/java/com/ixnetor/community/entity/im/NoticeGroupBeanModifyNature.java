package com.ixnetor.community.entity.im;

/**
 * 修改群性质
 * 
 */
public class NoticeGroupBeanModifyNature extends BaseGroupNoticeBean {

	/**
	 * { "groupid": "30800005", "groupname": "测试群B", "noticetype": 23, "nature": 2
	 * "uid":"XXX" 操作人 }
	 */
	public int nature;
}
