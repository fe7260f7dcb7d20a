/*
 * Reply fields uid, platuid and token, all kept as strings.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class LoginRequest extends BaseResponse {

    public String uid;
    public String platuid;
    public String token;

}
