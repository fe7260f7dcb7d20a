/*
 * Handles the reply to a like request for another user's zone. It keeps targetUid so that one
 * server error code can open the like list for that user.
 */
package com.ixnetor.community.ui.activity.zone;

import android.widget.Toast;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.base.BaseEntity.BaseResponse;

class PraiseCallback extends HttpCallback2<BaseResponse> {
	final OtherZoneHomeActivity activity;
	private final String targetUid;

	PraiseCallback(OtherZoneHomeActivity otherZoneHomeActivity, String targetUid) {
		this.activity = otherZoneHomeActivity;
		this.targetUid = targetUid;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, "点赞失败!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(BaseResponse result) {
		if (result.httpRequestSuccess()) {
			Toast.makeText(activity, "点赞成功!", Toast.LENGTH_SHORT).show();
		} else if (-6005 == result.code) {
			PraiseListActivity_.intent(activity).uid(targetUid).start();
		} else {
			result.toastDetail();
		}
	}
}
