/*
 * Simple response, not a room one, carrying one int num.
 */
package com.ixnetor.community.entity.im.room;

import com.ixnetor.community.base.BaseEntity.BaseSimpleResponse;

public class PushLike extends BaseSimpleResponse{
	public int num;
}
