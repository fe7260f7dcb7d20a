/*
 * Handles the reply to publishing an advertisement. A network failure or a server-side refusal
 * only shows a message. An accepted request also empties the activity's input box.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.widget.Toast;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.base.BaseEntity.*;

class RoomAdvertisePublishCallback extends HttpCallback2<BaseResponse> {

	final RoomAdvertise activity;

	RoomAdvertisePublishCallback(RoomAdvertise activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, "\u5ba3\u4f20\u53d1\u5e03\u5931\u8d25!!!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(BaseResponse baseEntity) {
		// A response can arrive yet still report a refusal; toastDetail shows that refusal's own
		// details instead of the fixed success text.
		if (baseEntity.httpRequestSuccess()) {
			Toast.makeText(activity, "\u5ba3\u4f20\u53d1\u5e03\u6210\u529f!!!", Toast.LENGTH_SHORT).show();
			activity.mRoomAdverEt.setText("");
		} else {
			baseEntity.toastDetail();
		}
	}
}
