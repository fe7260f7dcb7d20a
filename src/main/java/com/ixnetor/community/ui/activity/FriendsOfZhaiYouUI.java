/*
 * Lists recommended users fetched from the server and lets the user open a profile or send a
 * friend request with a remark. The list loads once in initData and again whenever the title bar's
 * right button is tapped. Both loads share one callback, which creates the adapter on the first
 * success and shows the empty view when no users come back. A MyEvent of type
 * ADD_FRIENDS_OF_ZHAI_YOU opens a remark popup whose text is handed to the adapter's
 * requestAddFriends. Tapping the empty view opens AddFriendActivity_, and leaving the screen
 * clears a recent-data bubble.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEventHelperActivity;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.MyEvent;
import com.ixnetor.community.entity.netbean.GetFriendsOfZhaiYouBean;
import com.ixnetor.community.entity.yzcontacts.FriendsOfZhaiYouBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.adapter.FriendsOfZhaiYouAdapter;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzEmptyView;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.PopupWindowUtils;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.UiTool;

public class FriendsOfZhaiYouUI extends BaseEventHelperActivity<MyEvent> implements AdapterView.OnItemClickListener {

	private YZTitleBar mYZTitleBar;
	private YzEmptyView mEmptyView;
	private ListView mListView;
	private FriendsOfZhaiYouAdapter mAdapter;

	@Override
	public void titleBarClick(int id) {
		// 3: right button of the title bar
		if (id == YZTitleBar.CLICK_ID_RIGHT)
			showRequesDialog();
	}

	/**
	 * Anchors a loading dialog on the title bar's right view before re-requesting, so a refresh
	 * goes through the same shared callback as the first load.
	 */
	private void showRequesDialog() {
		btnDialog = new ButtonLoadingDialog(this);
		btnDialog.show(mYZTitleBar.getRightView(), ButtonLoadingDialog.THEME.WHITE);
		requestFriendsOfZhaiYou();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_friends_of_zhaiyou;
	}

	@Override
	protected void initView() {
		mYZTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
		mListView = (ListView) findViewById(R.id.list_view);
		mEmptyView = (YzEmptyView) findViewById(R.id.empty_layout);
		// The list stays visible and the empty view hidden until the first response decides which
		// one to show.
		mEmptyView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);

		UiTool.setListViewDivider(mListView);
	}

	@Override
	protected void initData() {
		mEmptyView.setTextDescription(getString(R.string.friend_recommend_tips));
		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(AddFriendActivity_.class);
			}
		});
		mListView.setOnItemClickListener(this);
		requestFriendsOfZhaiYou();
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	public void onEventMainThread(MyEvent myEvent) {
		if (myEvent.eventType == EventType.ADD_FRIENDS_OF_ZHAI_YOU) {
			showAddFriendPopWindow();
		}
	}

	/**
	 * 弹出带发送按钮的输入备注界面
	 */
	private void showAddFriendPopWindow() {

		// The remark popup is rebuilt on every event. The text field, the send button and the
		// popup's empty_view area can each dismiss it, but only the send button and the Enter or
		// media-next keys send the request.
		View popView = LayoutInflater.from(context).inflate(R.layout.popup_remark, null);
		final PopupWindow mPopupWindow = PopupWindowUtils.getPopupWindow(context, true, popView, R.style.edit_pop_anim_style);

		final EditText mEditText = (EditText) popView.findViewById(R.id.edt_remark);
		Button btn = (Button) popView.findViewById(R.id.btn_save);
		// The remark is prefilled with the user's nickname; send passes what the field holds to
		// requestAddFriends, which asks the adapter to send it as the request's reason.
		String tips = "Hi~我是" + AccountInfo.getInstance().getUser().nickname;
		mEditText.setText(tips);

		btn.setText("发送");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				requestAddFriends(mEditText.getText().toString());
			}

		});
		popView.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// Returning true only for Enter and media-next consumes just those keys, so every other
		// key still reaches the text field.
		mEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean processed = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
					UiTool.hideKeyboard(v);
					mPopupWindow.dismiss();
					requestAddFriends(mEditText.getText().toString());
					processed = true;
				}
				return processed;
			}
		});
		// Placed at x 0 with a y offset equal to the status bar height, so the popup sits just
		// below the status bar. Focusing the field and toggling the soft input afterwards opens
		// the keyboard on it.
		mPopupWindow.showAtLocation(getContentView(), Gravity.NO_GRAVITY, 0, SystemTool.getStatusBarHeight(context));

		mEditText.requestFocus();
		UiTool.toggleSoftInput(popView);
	}

	/**
	 * mAdapter is only assigned in the first successful load, so a friend request needs the list
	 * to have loaded at least once.
	 */
	public void requestAddFriends(String reason) {
		mAdapter.requestAddFriends(reason);
	}

	private void toggleEmptyViewOrListView(boolean isDataEmpty) {
		if (isDataEmpty) {
			mEmptyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mEmptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}
	}

	private void requestFriendsOfZhaiYou() {
		HttpUtils.requestFriendsOfZhaiYou(context, 1, 20, requestFriendsOfZhaiYouCallBack);
	}

	private YzRequestCallBack<GetFriendsOfZhaiYouBean> requestFriendsOfZhaiYouCallBack = new YzUiThreadRequestCallBack<GetFriendsOfZhaiYouBean>() {
		@Override
		public void mainThreadOnSuccess(GetFriendsOfZhaiYouBean result) {
			// The adapter is created and attached once and then reused; each later response only
			// replaces its data.
			if (mAdapter == null) {
				mAdapter = new FriendsOfZhaiYouAdapter(context);
				mListView.setAdapter(mAdapter);
			}
			mAdapter.setData(result.users);
			mAdapter.notifyDataSetChanged();
			// A null or zero-size users list shows the empty view and hides the list; any other
			// list does the opposite.
			toggleEmptyViewOrListView((result.users == null || result.users.size() == 0));
		}

		@Override
		public void mainThreadOnFail() {
		}

		@Override
		public void onResultCodeNotBeOne(GetFriendsOfZhaiYouBean result, int cause, String msg, Context context) {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RecentDataManager.getInstance().cleanRecentBubble(13, null, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item from the parent's adapter and opens that user's zone with its uid and
		// sex; a null item is ignored.
		FriendsOfZhaiYouBean friend = (FriendsOfZhaiYouBean) parent.getAdapter().getItem(position);
		if (friend != null) {
			OtherZoneActivity.start(context, friend.uid, friend.sex);
		}
	}
}
