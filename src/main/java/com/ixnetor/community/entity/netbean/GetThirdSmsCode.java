/*
 * Response bean with an int reg field and a string uid.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class GetThirdSmsCode extends BaseResponse {
    public int reg;
    public String uid;
}
