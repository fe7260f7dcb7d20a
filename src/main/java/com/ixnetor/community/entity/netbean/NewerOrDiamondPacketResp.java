/*
 * Reply carrying an ip and port, plus a barId as an int.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class NewerOrDiamondPacketResp extends BaseResponse{
    public int port;
    public String ip;
    public int barId;
}
