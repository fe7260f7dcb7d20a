/*
 * Handles the server reply to a block request started by BlacklistClickListener, reaching the
 * profile screen through that listener's activity field. On success it records the user in
 * FriendCache using the profile fields loaded earlier. It then sets the activity's isBlack flag
 * and posts a SingleChatEvent.
 */
package com.ixnetor.community.ui.activity.zone;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.utils.FriendCache;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.entity.eventbus.SingleChatEvent;

class BlacklistCallback extends HttpCallback2<BaseResponse> {
	final BlacklistClickListener parent;

	BlacklistCallback(BlacklistClickListener blacklistClickListener) {
		this.parent = blacklistClickListener;
	}

	@Override
	public void onFailure() {
		ToastUtil.show("拉黑操作失败,请稍后重试!!");
	}

	@Override
	public void onSuccess(BaseResponse result) {
		if (result.httpRequestSuccess()) {
			ToastUtil.show("拉黑成功!!");
			FriendCache.getInstance().saveBlacklistUser(parent.activity.uid, parent.activity.userData.getNickname(),
					parent.activity.userData.getFace(), parent.activity.userData.getSex(),
					parent.activity.userData.getAge(), parent.activity.userData.getConstellation());
			parent.activity.isBlack = true;
			// No payload is passed, so event.obj is null, which the activity's SingleChatEvent
			// handler reads as "now blocked".
			parent.activity.post(new SingleChatEvent(SingleChatEvent.TYPE_BLACK_LIST));
		} else {
			result.toastDetail();
		}
	}
}
