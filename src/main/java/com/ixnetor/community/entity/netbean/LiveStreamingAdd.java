/*
 * Holds the room details returned to a live stream viewer, on top of the common response fields
 * inherited from BaseResponse.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 观看直播时取直播间信息的返回
 */
public class LiveStreamingAdd extends BaseResponse {
    /** 播放地址，房间连接地址，直播状态（1 直播中） */
    public String url;
    public String ip;
    public int port;
    public int livestate;
    public String nickname;
    public String face;
}
