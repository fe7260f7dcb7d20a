/*
 * Receives each page of invites. On success with a non-null result, it appends to the activity's
 * list, refreshes the adapter and advances the page. A rejected reply shows its own detail toast,
 * and a failure shows a generic toast.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.widget.Toast;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.entity.room.ZhaiInviteListEntity;

class InviteListCallback extends HttpCallback2<ZhaiInviteListEntity> {
	final EnterZhaiInviteActivity activity;

	InviteListCallback(EnterZhaiInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ZhaiInviteListEntity inviteListEntity) {
		if (inviteListEntity.httpRequestSuccess()) {
			if (inviteListEntity.getResult() != null) {
				activity.mInviteList.addAll(inviteListEntity.getResult());
				activity.mAdapter.setData(activity.mInviteList);
				activity.mAdapter.notifyDataSetChanged();
				// The page advances only when data arrived, so a page that failed or came back
				// empty is requested again next time.
				++activity.mCurrentPage;
			}
		} else {
			inviteListEntity.toastDetail();
		}
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, "获取数据失败!!!", Toast.LENGTH_SHORT).show();
	}
}
