/*
 * Applies the server reply to an unblock request made by CancelBlacklistClickListener. On success
 * it clears the activity's isBlack flag and takes the user out of the FriendCache blacklist using
 * the setid the server returns. It then adds a local notice message to the chat history through
 * ImManager and posts two events.
 */
package com.ixnetor.community.ui.activity.zone;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.im.ImManager;
import com.ixnetor.community.utils.FriendCache;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.entity.eventbus.SingleChatEvent;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.netbean.CancelDefriendResp;

class CancelBlacklistCallback extends HttpCallback2<CancelDefriendResp> {
	final CancelBlacklistClickListener parent;

	CancelBlacklistCallback(CancelBlacklistClickListener cancelBlacklistClickListener) {
		this.parent = cancelBlacklistClickListener;
	}

	@Override
	public void onFailure() {
		ToastUtil.show("取消拉黑操作失败,请稍后重试!!");
	}

	@Override
	public void onSuccess(CancelDefriendResp response) {
		if (response.httpRequestSuccess()) {
			parent.activity.isBlack = false;
			FriendCache.getInstance().restoreFromBlacklist(parent.activity.uid, response.setid);
			ImManager.getInstance().addMessage(parent.activity.uid,
					SingleMessageBuildHelper.buildBlackListNotifyMessage(parent.activity.mFriendNickName));
			ToastUtil.show("取消拉黑成功!!");
			parent.activity.post(new ViewControlEventBus(2));
			// The setid travels as the event payload, and a payload is what the activity's
			// SingleChatEvent handler uses to tell an unblock from a block.
			parent.activity.post(new SingleChatEvent(SingleChatEvent.TYPE_BLACK_LIST, response.setid));
		} else {
			response.toastDetail();
		}
	}
}
