/*
 * Confirm-button handler of the coin-shortage dialog built by the activity's exchangeDiamond. The
 * recipient, gift, count and original send callback are fixed at construction. On click it closes
 * the dialog and repeats the gift send with the fixed extra arguments "", 0 and 1, leaving the
 * server result to that callback.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.entity.netbean.GiftHotData;

class ExchangeDiamondClickListener implements View.OnClickListener {
	final OtherZoneHomeActivity activity;
	final String uid;
	final GiftHotData.DataEntity gift;
	final int count;
	final HttpCallback2 listener;

	ExchangeDiamondClickListener(
			OtherZoneHomeActivity otherZoneHomeActivity,
			String string, GiftHotData.DataEntity gift, int count,
			HttpCallback2 listener) {
		this.activity = otherZoneHomeActivity;
		this.uid = string;
		this.gift = gift;
		this.count = count;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		ApiClient.sendGift(uid, gift.gid, count,
				"", 0, 1, listener);
	}
}
