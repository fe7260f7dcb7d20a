package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseBean;

/**
 * 申请加入公开群
 */
public class RequestJoinPublicGroupBean extends BaseBean{

}
