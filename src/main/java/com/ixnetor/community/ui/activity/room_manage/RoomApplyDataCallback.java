/*
 * Handles the reply that carries the room's join requests. On success it has the activity sort
 * them into sections and redraws the list. A network failure or a server-side refusal shows a
 * message and switches to the empty layout.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.widget.Toast;

import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.entity.room.RoomApplyUserListEntity;

class RoomApplyDataCallback extends HttpCallback2<RoomApplyUserListEntity> {

	final RoomApplyActivity activity;

	RoomApplyDataCallback(RoomApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, "\u83b7\u53d6\u6570\u636e\u5931\u8d25!!!", Toast.LENGTH_SHORT).show();
		activity.displayEmpty();
	}

	@Override
	public void onSuccess(RoomApplyUserListEntity roomApplyUserListEntity) {
		if (roomApplyUserListEntity.httpRequestSuccess()) {
			// initDataMap runs before the emptiness check, so an empty result still installs three
			// empty sections before the empty layout is shown.
			activity.initDataMap(roomApplyUserListEntity.getResult());
			activity.mAdapter.setDataMap(activity.entityListMap);
			activity.mAdapter.notifyDataSetChanged();
			if (roomApplyUserListEntity.getResult() != null && roomApplyUserListEntity.getResult().size() == 0) {
				activity.displayEmpty();
			}
		} else {
			roomApplyUserListEntity.toastDetail();
			activity.displayEmpty();
		}
	}
}
