/*
 * Response bean holding a list of strings in users, with no behavior.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class DefriendResp extends BaseResponse{

    public List<String>users;
}
