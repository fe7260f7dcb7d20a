/*
 * Handles the server reply to accepting an invite from EnterZhaiInviteActivity. On success it
 * shows a toast, opens the detail screen for the entity's camp id and finishes the invite screen.
 * A rejected reply shows the response's own detail toast, and a network failure shows a generic
 * failure toast.
 */
package com.ixnetor.community.ui.activity.room_manage;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.util.ToastUtil;
import com.ixnetor.community.entity.room.ZhaiInviteListEntity;
import com.ixnetor.community.ui.activity.ZhaiDetailsActivity_;

class AgreeInviteCallback extends HttpCallback2<BaseResponse> {
	final EnterZhaiInviteActivity activity;
	final ZhaiInviteListEntity.ResultEntity entity;

	AgreeInviteCallback(EnterZhaiInviteActivity activity, ZhaiInviteListEntity.ResultEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onFailure() {
		ToastUtil.show("操作失败!!!");
	}

	@Override
	public void onResponse(BaseResponse response) {
		if (response.httpRequestSuccess()) {
			ToastUtil.show("入寨成功!!!");
			ZhaiDetailsActivity_.intent(activity).campId(entity.getCampId()).start();
			activity.finish();
		} else {
			response.toastDetail();
		}
	}
}
