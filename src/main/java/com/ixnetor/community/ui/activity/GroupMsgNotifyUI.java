/*
 * Fills the BaseFriendOrGroupMsgNotifyUI screen with stored group system messages, loading them
 * off the main thread with an AsyncTask. Loading runs on start and again on a ViewControlEventBus
 * event of type 4, each time after clearing a recent-data bubble. Each result gets a new adapter
 * and switches the screen between the list and the empty view.
 */
package com.ixnetor.community.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.GroupSystemMsg;
import com.ixnetor.community.ui.adapter.GroupMsgNotifyAdapter;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.SystemMsgDataManager;

import java.util.List;

public class GroupMsgNotifyUI extends BaseFriendOrGroupMsgNotifyUI {

	@Override
	protected void notifySubAdapter() {
		// Pushes the inherited delete-mode flag into the adapter so its items reflect the current
		// mode.
		mAdapter.setIsPressedDeleteMsg(isPressedDeleteMsg);
	}

	@Override
	protected void initData() {
		RecentDataManager.getInstance().cleanRecentBubble(11, null, null);
		// A failure while setting the description or title is printed and ignored, so loading
		// still starts.
		try {
			mEmptyView.setTextDescription(getString(R.string.group_recommend_tips));
			((TextView) mYZTitleBar.getTitleView()).setText("群通知");
		} catch (Exception e) {
			e.printStackTrace();
		}
		new GetDataTask().execute();
		mEmptyView.setButtonVisible(View.GONE);
	}


	@Override
	public void onEventMainThread(ViewControlEventBus viewControlEventBus) {
		if (viewControlEventBus.getEvenType() == 4) {
			RecentDataManager.getInstance().cleanRecentBubble(11, null, null);
			new GetDataTask().execute();
		}
	}

	private class GetDataTask extends AsyncTask<Void, List<GroupSystemMsg>, List<GroupSystemMsg>> {

		@Override
		protected List<GroupSystemMsg> doInBackground(Void... params) {
			// Runs on a background thread; onPostExecute then updates the views on the main
			// thread.
			return SystemMsgDataManager.getInstance().getGroupSysMsgs(0, 30);
		}

		@Override
		protected void onPostExecute(List<GroupSystemMsg> groupSystemMsgs) {
			// When the adapter already exists, a new adapter is built with the newly
			// loaded list, keeping the current delete-mode state.
			if (mAdapter == null) {
				mAdapter = new GroupMsgNotifyAdapter(context, groupSystemMsgs);
				mRecyclerView.setAdapter(mAdapter);
			} else {
				mAdapter = new GroupMsgNotifyAdapter(context, groupSystemMsgs);
				mAdapter.setIsPressedDeleteMsg(isPressedDeleteMsg);
				mRecyclerView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
			// An empty result shows the empty view and also hides mTvRight along with the list; a
			// non-empty result shows both again.
			if (groupSystemMsgs.size() > 0) {
				showEmptyViewOrRecycleView(false);
			} else {
				showEmptyViewOrRecycleView(true);
			}
		}
	}

	private void showEmptyViewOrRecycleView(boolean isShowEmptyView) {
		if (isShowEmptyView) {
			mEmptyView.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
			mTvRight.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
			mTvRight.setVisibility(View.VISIBLE);

		}
	}

}
