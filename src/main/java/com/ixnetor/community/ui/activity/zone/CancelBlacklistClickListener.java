/*
 * Click handler for the unblock entry of the more-options dialog; it dismisses the dialog before
 * sending the request, so the dialog is gone whether the request later succeeds or fails, and
 * CancelBlacklistCallback updates the activity.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.entity.netbean.CancelDefriendResp;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.utils.DialogUtils;

class CancelBlacklistClickListener implements View.OnClickListener {
	final OtherZoneHomeActivity activity;

	CancelBlacklistClickListener(OtherZoneHomeActivity otherZoneHomeActivity) {
		this.activity = otherZoneHomeActivity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		HttpCallback2<CancelDefriendResp> callback = new CancelBlacklistCallback(this);
		ApiClient.removeFromBlacklist(activity.uid, callback);
	}
}
