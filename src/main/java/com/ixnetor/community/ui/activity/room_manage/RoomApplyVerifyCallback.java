/*
 * Carries one reviewed request and the status chosen for it until the server answers the approve
 * or refuse call. If the server accepts, it asks the activity to move that request into the
 * section for the new status. Otherwise it only shows a message.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.widget.Toast;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.entity.room.RoomApplyUserListEntity;

class RoomApplyVerifyCallback extends HttpCallback2<BaseResponse> {

	final RoomApplyActivity activity;
	final RoomApplyUserListEntity.ResultEntity entity;
	/**
	 * The target status, which is also the operation code that was sent with the request.
	 */
	final int status;

	RoomApplyVerifyCallback(RoomApplyActivity activity, RoomApplyUserListEntity.ResultEntity entity, int status) {
		this.activity = activity;
		this.entity = entity;
		this.status = status;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, "\u64cd\u4f5c\u5931\u8d25!!!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(BaseResponse baseEntity) {
		if (baseEntity.httpRequestSuccess()) {
			// The entity's status is read when the reply arrives and still names its old section,
			// because refreshDataMap changes it only after removal. For example, a pending entry
			// (0) that is approved (1) moves from title[0] to title[1].
			activity.refreshDataMap(entity, entity.getStatus(), status);
		} else {
			baseEntity.toastDetail();
		}
	}
}
