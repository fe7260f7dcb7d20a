/*
 * Response bean holding two strings, ssid and uuid, with no behavior.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class ForgetPwdRequest extends BaseResponse {

    public String ssid;
    public String uuid;

}
