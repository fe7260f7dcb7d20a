/*
 * Response bean carrying a single setid string and nothing else.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class CancelDefriendResp extends BaseResponse{
    public String setid;
}
