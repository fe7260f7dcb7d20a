package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 充值订单查询的返回
 */
public class RechargeOrderQueryRequest extends BaseResponse {
}
