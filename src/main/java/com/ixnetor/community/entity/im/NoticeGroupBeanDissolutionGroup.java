package com.ixnetor.community.entity.im;

/**
 * { "noticetype": 25, "groupname": "朋友吗", "groupid": "205444006" }
 * 房主或房管，解散自己房间之后的操作
 *
 */
public class NoticeGroupBeanDissolutionGroup extends BaseGroupNoticeBean {
}
