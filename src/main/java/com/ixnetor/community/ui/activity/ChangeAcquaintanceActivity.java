/*
 * Lets a user move one friend into a different acquaintance group, create a new group, or rename a
 * group, all from one list screen. The friend and starting group come from the mFid and mAcqid
 * extras: loadData reads the groups from FriendDataManager off the UI thread, then updateView
 * fills the adapter on the UI thread. The title bar's right button switches between select mode
 * and edit mode. In select mode, tapping a row sends a move request. In edit mode, tapping a row
 * opens a rename popup. Each server reply is handled in a UI-thread callback that updates
 * FriendDataManager, and a successful move or rename also sets an "extra_result" result intent.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.netbean.AddAcquaintanceResponse;
import com.ixnetor.community.entity.yzcontacts.AcqBean;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.adapter.ChangeAcquaintanceAdapter;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.ViewLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.PopupWindowUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.YzToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_change_acquaintance)
public class ChangeAcquaintanceActivity extends BaseActivity {
	public static final String EXTRA_FID = "extra_fid";
	public static final String EXTRA_ACQID = "extra_acqid";
	@ViewById
	ListView lv_acquaintance;
	@ViewById
	YZTitleBar action_bar_title;

	@ViewById
	RelativeLayout container;
	@ViewById
	EditText et_add_acquaintance_label;

	@Extra
	String mFid;
	@Extra
	String mAcqid;

	/**
	 * Group list from FriendDataManager, sorted by loadData so group "0" comes first; adapter
	 * positions index into this list.
	 */
	private List<AcqFriend> acqFriends;
	private ChangeAcquaintanceAdapter mAdapter;
	/**
	 * The group whose acqId equals mAcqid. It stays null when no group matches, so indexOf gives
	 * -1 and the adapter has no selection.
	 */
	private AcqFriend mAcqFriend;
	/**
	 * The friend with uid mFid inside mAcqFriend. While this is null, changeAcquaintance and
	 * addAcquaintance return without sending anything.
	 */
	private Friend mFriend;

	/**
	 * True while the title bar is in edit mode, which makes a row tap open the rename popup
	 * instead of moving the friend.
	 */
	private boolean editable;
	private TextView mtitleBarRightView;

	public static final int TASK_LOAD_DATA = 1;

	@AfterViews
	protected void initView() {
		container=(RelativeLayout)findViewById(R.id.container);		
		// Kept so titleBarClick can switch its label between edit and confirm.
		mtitleBarRightView = (TextView) action_bar_title.getRightView();
		et_add_acquaintance_label.setOnEditorActionListener(mEtAcquaintanceEditorListener);
		et_add_acquaintance_label.setOnFocusChangeListener(mOnEtAcquaintanceOnFocuseListener);
	}

	@AfterViews
	protected void initData() {
		// Without both extras there is nothing to look up, so no load runs and the list gets no
		// adapter or click handling.
		if (mFid == null || mAcqid == null) {
			return;
		}
		loadData();
		mAdapter = new ChangeAcquaintanceAdapter(this, R.layout.view_zhaiyou_acquaintance_manager_item);
		lv_acquaintance.setAdapter(mAdapter);
		lv_acquaintance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!editable) {
					mAdapter.setSelPosition(position);
					changeAcquaintance();
				} else {
					mAdapter.setSelPosition(position);
					// The popup is built once, on the first edit-mode tap, and reused for every
					// later rename.
					if (popupWindow == null) {
						initEditPopupWindow();
					}
					// Prefills the popup with the tapped group's current name and puts the cursor
					// at the end.
					edtMark.setText(acqFriends.get(position).acqBean.acqName);
					edtMark.setSelection(edtMark.length());
					// The y offset of the status bar height places the popup just below it.
					popupWindow.showAtLocation(container, Gravity.TOP, 0, SystemTool.getStatusBarHeight(context));
				}
			}
		});
	}

	private PopupWindow popupWindow;
	private View popupView;

	private void initEditPopupWindow() {
		View popView = LayoutInflater.from(context).inflate(R.layout.popup_remark, null);
		popupWindow = PopupWindowUtils.getPopupWindow(context, true, popView, null);
		popView.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		edtMark = (EditText) popView.findViewById(R.id.edt_remark);
		btnSave = (Button) popView.findViewById(R.id.btn_save);
		btnSave.setOnClickListener(onSaveButtonClickListener);
	}

	private EditText edtMark;
	private Button btnSave;
	private View.OnClickListener onSaveButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AcqFriend acqFriend = acqFriends.get(mAdapter.getSelPosition());
			String newName = edtMark.getText().toString();
			// A request is sent only when the name changed. Saving an unchanged name does nothing
			// and leaves the popup open.
			if (!acqFriend.acqBean.acqName.equals(newName)) {
				if (changeAcquaintanceNameCallback == null) {
					changeAcquaintanceNameCallback = new ChangeAcquaintanceNameCallback();
				}
				// One callback instance is reused, so each save overwrites obj with the latest
				// name; the success handler reads it back from there.
				changeAcquaintanceNameCallback.obj = newName;
				HttpUtils.requestUpdateAcquaintanceName(context, acqFriend.acqBean.acqId, newName,
						changeAcquaintanceNameCallback);
			}
		}
	};

	private TextView.OnEditorActionListener mEtAcquaintanceEditorListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
			// Only the Done key adds a group, but returning true consumes every editor action.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				addAcquaintance();
			}
			return true;
		};
	};

	private View.OnFocusChangeListener mOnEtAcquaintanceOnFocuseListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On focus the field clears its hint and aligns left. On losing focus with blank text
			// it recenters and restores the hint. Text that is not blank keeps its left alignment.
			if (hasFocus) {
				et_add_acquaintance_label.setHint("");
				et_add_acquaintance_label.setGravity(Gravity.LEFT);
			} else if (TextUtils.isEmpty(et_add_acquaintance_label.getText().toString().trim())) {
				et_add_acquaintance_label.setGravity(Gravity.CENTER);
				et_add_acquaintance_label.setHint(getString(R.string.friends_add_acquaintance_label));
			}
		}
	};

	@Background
	void loadData() {
		acqFriends = FriendDataManager.getInstance().getAcqFriends();
		for (AcqFriend acqFriend : acqFriends) {
			if (acqFriend.acqBean.acqId.equals(mAcqid)) {
				mAcqFriend = acqFriend;
				break;
			}
		}

		// the acquaintance group with id "0" is moved to the front
		Collections.sort(acqFriends, new Comparator<AcqFriend>() {
			// Any two groups other than "0" compare as equal. Collections.sort is stable, so they
			// keep their original relative order.
			@Override
			public int compare(AcqFriend lhs, AcqFriend rhs) {
				if (lhs.acqBean.acqId.equals("0")) {
					return -1;
				} else if (rhs.acqBean.acqId.equals("0")) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		if (mAcqFriend != null) {
			// The friend is searched for only inside the current group, so a uid that sits in
			// another group leaves mFriend null.
			for (Friend friend : mAcqFriend.friends) {
				if (friend.uid.equals(mFid)) {
					mFriend = friend;
					break;
				}
			}
		}
		updateView();
	}

	@UiThread
	public void updateView() {
		mAdapter.setData(acqFriends);
		// Selects the row of the friend's current group, or no row (-1) when that group was not
		// found.
		mAdapter.setSelPosition(acqFriends.indexOf(mAcqFriend));
		mAdapter.notifyDataSetChanged();
	}

	@Click({ R.id.container })
	void containerClick() {
		// Tapping the background clears focus, which through the focus listener recenters an empty
		// field and restores its hint.
		if (et_add_acquaintance_label.isFocused()) {
			et_add_acquaintance_label.clearFocus();
		}
	}

	@Override
	public void titleBarClick(int id) {
		switch (id) {
		case YZTitleBar.CLICK_ID_LEFT:
			finish();
			break;
		case YZTitleBar.CLICK_ID_RIGHT:
			// Each press flips the mode. The label shows confirm while editing and edit otherwise,
			// and the adapter is told so it can redraw its rows.
			editable = !editable;
			mtitleBarRightView.setText(editable ? getString(R.string.confirm) : getString(R.string.edit));
			mAdapter.setEditable(editable);
			mAdapter.notifyDataSetChanged();
			if (et_add_acquaintance_label.isFocused()) {
				et_add_acquaintance_label.clearFocus();
			}
			break;
		}
	}

	private void changeAcquaintance() {
		if (mFriend == null) {
			return;
		}
		int position = mAdapter.getSelPosition();
		// Example: the friend is in the group at index 1 and the user taps index 2. The positions
		// differ, so a request is sent with group 2's name. Tapping index 1 sends nothing.
		int curAcq = acqFriends.indexOf(mAcqFriend);
		if (curAcq != position) {
			btnDialog = new ViewLoadingDialog(context);
			// The loading dialog is shown on the title bar's right view and dismissed when the
			// request completes.
			btnDialog.showOn((TextView) action_bar_title.getRightView());
			// The callback is reused but given fresh from, to and friend values before each
			// request, so its success handler acts on this move.
			AcqFriend tmp = acqFriends.get(position);
			if (requestChangeAcquaintanceCallback == null) {
				requestChangeAcquaintanceCallback = new RequestChangeAcquaintanceCallback();
			}
			requestChangeAcquaintanceCallback.setFrom(mAcqFriend);
			requestChangeAcquaintanceCallback.setTo(tmp);
			requestChangeAcquaintanceCallback.setFriend(mFriend);
			HttpUtils.requestModifyAcquaintance(mFid, tmp.acqBean.acqName, requestChangeAcquaintanceCallback);
		}

	}

	private void addAcquaintance() {
		if (mFriend == null) {
			return;
		}
		// The label is trimmed, so text of only spaces counts as empty and adds nothing.
		String acqName = et_add_acquaintance_label.getText().toString().trim();
		if (TextUtils.isEmpty(acqName)) {
			return;
		}
		LogUtils.i("添加相识啦");
		if (requestAddAcquaintanceCallback == null) {
			requestAddAcquaintanceCallback = new RequestAddAcquaintanceCallback();
		}
		HttpUtils.requestAddAcquaintance(acqName, requestAddAcquaintanceCallback);
	}

	private class RequestAddAcquaintanceCallback extends YzUiThreadRequestCallBack<AddAcquaintanceResponse> {

		@Override
		public void mainThreadOnSuccess(AddAcquaintanceResponse result) {
			if (result.httpRequestSuccess()) {
				LogUtils.debug("-----添加相识成功----");

				et_add_acquaintance_label.setText("");
				AcqFriend acqFriend = new AcqFriend();
				acqFriend.acqBean = new AcqBean();
				// Builds the new group's id and name from the server reply, then registers it with
				// FriendDataManager.
				acqFriend.acqBean.acqId = String.valueOf(result.getRmid());
				acqFriend.acqBean.acqName = result.getRemark();
				FriendDataManager.getInstance().createAcq(acqFriend.acqBean.acqId, acqFriend.acqBean.acqName);
				// Selects the last index of acqFriends, so the changeAcquaintance call below moves
				// the friend into whatever group sits there. With four groups that is position 3.
				mAdapter.setSelPosition(acqFriends.size() - 1);
				mAdapter.notifyDataSetChanged();
				SystemTool.hideKeyBoard(ChangeAcquaintanceActivity.this);
				changeAcquaintance();
			} else {
				result.toastDetail(context);
			}

		}

		@Override
		public void mainThreadOnFail() {
			YzToastUtils.showNetWorkError(context);
		}
	}

	private ChangeAcquaintanceNameCallback changeAcquaintanceNameCallback;

	private class ChangeAcquaintanceNameCallback extends YzUiThreadRequestCallBack<BaseBean> {
		@Override
		public void mainThreadOnSuccess(BaseBean result) {
			if (result.httpRequestSuccess()) {
				LogUtils.debug("编辑相识成功");
				// The name stored in obj by the save button's listener.
				String newName = (String) obj;
				// The new name goes back as "extra_result" with RESULT_OK. Unlike a move, the
				// screen stays open.
				getIntent().putExtra("extra_result", newName);
				setResult(RESULT_OK, getIntent());
				AcqFriend acqFriend = acqFriends.get(mAdapter.getSelPosition());
				// A NullPointerException from the cache update is caught and printed, so the
				// adapter refresh and popup dismissal still run.
				try {
					FriendDataManager.getInstance().modifyAcqName(acqFriend.acqBean.acqId, newName);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				mAdapter.notifyDataSetChanged();
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			} else {
				result.toastDetail(context);
			}

		}

		@Override
		public void mainThreadOnFail() {
			YzToastUtils.showNetWorkError(context);
		}

		@Override
		public void onFinish() {
			LogUtils.i("这里请求完成");
		}
	}

	private RequestChangeAcquaintanceCallback requestChangeAcquaintanceCallback;
	private RequestAddAcquaintanceCallback requestAddAcquaintanceCallback;

	private class RequestChangeAcquaintanceCallback extends YzUiThreadRequestCallBack<BaseBean> {
		private AcqFriend from;
		private AcqFriend to;
		private Friend friend;

		public void setFrom(AcqFriend from) {
			this.from = from;
		}

		public void setTo(AcqFriend to) {
			this.to = to;
		}

		public void setFriend(Friend friend) {
			this.friend = friend;
		}

		@Override
		public void mainThreadOnSuccess(BaseBean result) {
			// Success here means the reply's code equals 1.
			if (result.code == 1) {
				LogUtils.debug("----修改相识成功----");
				// Moves the friend to the target group in the local cache, then posts
				// CHANGE_ACQUAINTANCE on EventBus, returns the new group name as "extra_result"
				// and closes the screen.
				FriendDataManager.getInstance().changeAcq(friend, to.acqBean.acqId);
				btnDialog.dismiss();
				EventBus.getDefault().post(EventType.CHANGE_ACQUAINTANCE);
				Intent intent = getIntent();
				intent.putExtra("extra_result", to.acqBean.acqName);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				// Both the failure branch and mainThreadOnFail dismiss the loading dialog first,
				// so it does not stay on the title bar after a failed move.
				btnDialog.dismiss();
				result.toastDetail(context);
			}

		}

		@Override
		public void mainThreadOnFail() {
			btnDialog.dismiss();
			YzToastUtils.showNetWorkError(context);
		}
	}
}
