/*
 * Click handler for the block entry in the profile's more-options dialog: it closes the dialog,
 * then asks the server to block the viewed user, and BlacklistCallback applies the result to the
 * same activity.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.utils.DialogUtils;

class BlacklistClickListener implements View.OnClickListener {
	final OtherZoneHomeActivity activity;

	BlacklistClickListener(OtherZoneHomeActivity otherZoneHomeActivity) {
		this.activity = otherZoneHomeActivity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		HttpCallback2<BaseResponse> callback = new BlacklistCallback(this);
		ApiClient.addToBlacklist(activity.uid, callback);
	}
}
