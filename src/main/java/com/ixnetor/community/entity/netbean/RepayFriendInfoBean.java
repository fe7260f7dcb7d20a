package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 答谢好友信息的返回
 */
public class RepayFriendInfoBean extends BaseResponse {
}
