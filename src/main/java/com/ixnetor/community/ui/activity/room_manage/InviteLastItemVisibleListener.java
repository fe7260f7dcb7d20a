/*
 * When the last invite row becomes visible, it asks the activity to load its current page, which
 * InviteListCallback advances after each successful load.
 */
package com.ixnetor.community.ui.activity.room_manage;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InviteLastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final EnterZhaiInviteActivity activity;

	InviteLastItemVisibleListener(EnterZhaiInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		activity.getInviteList(activity.mCurrentPage);
	}
}
