/*
 * Reply fields uuid and ssid, both kept as plain strings.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class RegisterPlatRequest extends BaseResponse{

    public String uuid;
    public String ssid;
}
