/*
 * Shows friend requests in the list and empty view that the base notify screen provides. initData
 * sets the empty-view text and the title, then starts a GetDataTask; an event of type 3 runs the
 * same task again. An empty result deletes the matching recent-chat entry and shows the empty
 * view; otherwise each load builds a new adapter that keeps the delete-mode flag. Leaving the
 * screen clears the recent bubble and posts event 1.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.ui.adapter.FriendsNotifyAdapter;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.SystemMsgDataManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 好友关注界面
 */
public class FriendsNotifyUI extends BaseFriendOrGroupMsgNotifyUI {

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, FriendsNotifyUI.class);
		context.startActivity(intent);
	}

	@Override
	protected void notifySubAdapter() {
		// Pushes the base class's delete-mode flag down to the current adapter.
		mAdapter.setIsPressedDeleteMsg(isPressedDeleteMsg);
	}

	@Override
	protected void initData() {
		try {
			// Failures in setting the text are caught so the data load below still starts.
			mEmptyView.setTextDescription(getString(R.string.new_friend_tips));
			((TextView) (mYZTitleBar.getTitleView())).setText("新朋友通知");
		} catch (Exception e) {
			e.printStackTrace();
		}
		new GetDataTask().execute();
		// Tapping the empty view opens the add-friend screen.
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(AddFriendActivity_.class);
			}
		});
	}

	//收到更新事件时,刷新界面
	@Override
	public void onEventMainThread(ViewControlEventBus viewControlEventBus) {
		// Only event type 3 triggers a reload; all other types are ignored here.
		if (viewControlEventBus.getEvenType() == 3) {
			new GetDataTask().execute();
		}
	}

	/**
	 * 控制显示空界面或RecycleView
	 *
	 * @param isNullData 是否是空数据
	 */
	private void showEmptyViewOrRecycleView(boolean isNullData) {
		if (isNullData) {
			mEmptyView.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
			mTvRight.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.VISIBLE);
			mTvRight.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//离开界面,清除最近通知气泡
		RecentDataManager.getInstance().cleanRecentBubble(10, null, null);
		//通知更新气泡
		EventBus.getDefault().post(new ViewControlEventBus(1));
	}

	private class GetDataTask extends AsyncTask<Void, List<FriendApplication>, List<FriendApplication>> {

		@Override
		protected List<FriendApplication> doInBackground(Void... voids) {
			// Runs off the main thread; AsyncTask delivers the result to onPostExecute on the main
			// thread.
			return SystemMsgDataManager.getInstance().getFriendApplications(0, 30);
		}

		@Override
		protected void onPostExecute(List<FriendApplication> data) {
			if (data.size() == 0) {
				//将最近联系人的内容也消除掉
				RecentDataManager recentDataManager = RecentDataManager.getInstance();
				recentDataManager.deleteRecent(recentDataManager.getRecentChat(11, null, null));
				showEmptyViewOrRecycleView(true);
			} else {
				showEmptyViewOrRecycleView(false);
				// The adapter is created with the first list; later loads replace it with one
				// holding the new list and keep the delete-mode state.
				if (mAdapter == null) {
					mAdapter = new FriendsNotifyAdapter(context, data);
					mRecyclerView.setAdapter(mAdapter);
				} else {
					mAdapter = new FriendsNotifyAdapter(context, data);
					mAdapter.setIsPressedDeleteMsg(isPressedDeleteMsg);
					mRecyclerView.setAdapter(mAdapter);
				}
			}
		}
	}

}
