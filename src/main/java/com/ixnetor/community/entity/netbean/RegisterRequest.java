/*
 * Reply giving a uid and a token, both as strings.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class RegisterRequest extends BaseResponse {

    public String uid;
    public String token;

}
