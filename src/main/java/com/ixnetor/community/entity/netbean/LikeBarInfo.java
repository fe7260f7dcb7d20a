/*
 * Server reply with likeCount, userCount and maxUser, all as ints.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class LikeBarInfo extends BaseResponse {

    public int likeCount;
    public int userCount;
    public int maxUser;
}
