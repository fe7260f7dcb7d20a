/*
 * Base for both zone home responses, which extend it without adding any fields.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 空间首页的返回，用户数据在 data 里
 */
public class ZoneHomeDataEntity extends BaseResponse {

    private ZoneDataEntity data;

    public ZoneDataEntity getData() {
        return data;
    }
}
