package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 空间赏识列表的返回
 */
public class PraiseListBean extends BaseResponse {
}
