/*
 * Response bean carrying a single ssid string and no behavior.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class GetSmsCode extends BaseResponse {
    public String ssid;
}
