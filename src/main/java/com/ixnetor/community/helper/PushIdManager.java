/*
 * Reports a push id to the server and remembers, in SharedPrefs under "pushId" followed by the id,
 * that it was sent, so later calls for a marked id return early. Only a type 2 report answered
 * with code 1 sets that mark.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.SharedPrefs;

/**
 * 推送id管理，包括记录和处理重复id等
 * 
 */

public class PushIdManager {

	private static PushIdManager instance;

	public static PushIdManager getInstance() {
		if (instance == null) {
			instance = new PushIdManager();
		}
		return instance;
	}

	public void sendPushRecord(final String pushId, final int type) {
		if (pushId == null) {
			return;
		}

		if (isPushIdSent(pushId)) {
			return;
		}

		ApiRequests.sendPushRecord(pushId, type, new MainThreadCallback<BaseResponse>() {
			@Override
			public void onFailureUi() {
			}

			@Override
			public void onSuccessUi(BaseResponse data) {
				// Type 1 reports, such as those from the system message dispatcher, are never
				// marked here and can be sent again.
				if (data.getCode() == 1 && type == 2) {
					markPushIdSent(pushId);
				}
			}
		});
	}

	public boolean isPushIdSent(String pushId) {
		return SharedPrefs.getBoolean("pushId" + pushId);
	}

	public void markPushIdSent(String pushId) {
		SharedPrefs.putBoolean("pushId" + pushId,true);
	}
}
