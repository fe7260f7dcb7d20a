/*
 * Closes the more-options dialog and opens ReportActivity with a fixed title and the viewed user
 * as the target.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.ui.activity.ReportActivity_;
import com.ixnetor.community.utils.DialogUtils;

class ReportClickListener implements View.OnClickListener {
	final OtherZoneHomeActivity activity;

	ReportClickListener(OtherZoneHomeActivity otherZoneHomeActivity) {
		this.activity = otherZoneHomeActivity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		// Integer.valueOf throws NumberFormatException when uid is not a decimal number, so uid
		// must be numeric here.
		ReportActivity_.intent(activity).title("举报个人")
				.targetId(Integer.valueOf(activity.uid)).start();
	}
}
