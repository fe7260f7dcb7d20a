/*
 * Response bean carrying a single int barid and nothing more.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class GetBarByTopicResp extends BaseResponse {
    public int barid;
}
