/*
 * Click handler that only closes the dialog shown by DialogUtils; the activity uses it as the
 * cancel button of the diamond-exchange confirm dialog.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.utils.DialogUtils;

class DialogDismissListener implements View.OnClickListener {
	final OtherZoneHomeActivity activity;

	DialogDismissListener(OtherZoneHomeActivity otherZoneHomeActivity) {
		this.activity = otherZoneHomeActivity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
	}

}
