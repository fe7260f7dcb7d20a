package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 观看直播时取直播间信息的返回
 */
public class LiveStreamingAdd extends BaseResponse {
}
