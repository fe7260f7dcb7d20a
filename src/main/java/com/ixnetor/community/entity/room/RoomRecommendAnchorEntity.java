/*
 * Response holding one recommended user, reusing RoomFamilyMemberEntity.UserEntity as its type.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class RoomRecommendAnchorEntity extends BaseResponse {

	public RoomFamilyMemberEntity.UserEntity user;
}
