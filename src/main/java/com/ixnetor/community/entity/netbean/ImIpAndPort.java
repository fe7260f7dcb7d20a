/*
 * Server reply carrying an ip string and an int port.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class ImIpAndPort extends BaseResponse {
    public String ip;
    public int port;
}
