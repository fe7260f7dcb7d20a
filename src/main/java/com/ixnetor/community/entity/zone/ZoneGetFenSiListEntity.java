package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 粉丝列表的返回
 */
public class ZoneGetFenSiListEntity extends BaseResponse {
}
