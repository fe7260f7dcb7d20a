/*
 * Completes the dissolve request started by DissolveBarActivity. Both outcomes first dismiss the
 * button's loading state. On success it posts a personal-info update event, removes the bar from
 * ZoneManager, deletes the matching recent chat, returns to the main screen and finishes the
 * activity.
 */
package com.ixnetor.community.ui.activity.room_manage;

import com.ixnetor.community.manager.ZoneManager;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.util.ChatManager;
import com.ixnetor.community.util.ToastUtil;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.ui.activity.MainActivity_;

class DissolveBarCallback extends HttpCallback2<BaseResponse> {
	final DissolveBarActivity activity;

	DissolveBarCallback(DissolveBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BaseResponse response) {
		activity.dismissBtnDialog();
		if (response.httpRequestSuccess()) {
			ToastUtil.show("解散包房成功!!");
			de.greenrobot.event.EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
			// The int bar id is turned into a string for both the ZoneManager removal and the
			// recent-chat lookup.
			ZoneManager.getInstance().removeBar(String.valueOf(activity.ZHAI_BAR_ID));
			// Looks up the recent chat for this bar id, with 1 as the first argument; a null
			// result skips the delete.
			RecentChat rc = ChatManager.getInstance().getRecentChat(Integer.valueOf(1), String.valueOf(activity.ZHAI_BAR_ID));
			if (rc != null) {
				ChatManager.getInstance().deleteRecentChat(rc);
			}

			MainActivity_.intent(activity).start();
			activity.finish();
		} else {
			response.toastDetail();
		}
	}

	@Override
	public void onFailure() {
		activity.dismissBtnDialog();
		ToastUtil.show("解散包房失败!!");
	}
}
