/*
 * Response listing received gifts as gid and count pairs, reusing ZoneDataEntity.GiftsCountEntity.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * 空间收到的礼物（按礼物计数）
 */
public class ZoneGiftListEntity extends BaseResponse {

    private List<ZoneDataEntity.GiftsCountEntity> data;

    public List<ZoneDataEntity.GiftsCountEntity> getData() {
        return data;
    }
}
