/*
 * Closes the more-options dialog and opens EditAcquaintanceOrGroupActivity for the viewed user,
 * passing the activity's uid as the only extra.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;

import com.ixnetor.community.utils.DialogUtils;

class EditGroupClickListener implements View.OnClickListener {
	final OtherZoneHomeActivity activity;

	EditGroupClickListener(OtherZoneHomeActivity otherZoneHomeActivity) {
		this.activity = otherZoneHomeActivity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		EditAcquaintanceOrGroupActivity_.intent(activity)
				.uid(activity.uid).start();
	}
}
