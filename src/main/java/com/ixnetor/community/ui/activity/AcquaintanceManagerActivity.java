/*
 * Screen that lists acquaintance groups and lets the user add one by typing a label. The list
 * adapter is filled once from the acquaintance friends held by FriendDataManager. A title-bar
 * right click and the keyboard's Done action both go to addAcquaintance, which sends the trimmed
 * label to the server. On a success code the callback registers the new group with
 * FriendDataManager, refreshes the adapter, hides the keyboard and shows a confirmation. A focus
 * listener switches the field between a centred hint when it is empty and left-aligned text while
 * editing.
 */
package com.ixnetor.community.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.netbean.AddAcquaintanceResponse;
import com.ixnetor.community.entity.yzcontacts.AcqBean;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.AcquaintanceManagerAdapter;
import com.ixnetor.community.ui.adapter.CommonAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;

@Deprecated
public class AcquaintanceManagerActivity extends BaseFragmentActivity {

	private RelativeLayout mContainer;
	private EditText etAddAcquaintanceLabel;
	private ListView lvAcquaintance;

	private CommonAdapter mAdapter;
	/**
	 * Created on the first non-empty submit and reused for every later request.
	 */
	private RequestAddAcquaintanceCallback requestAddAcquaintanceCallback;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_acquaintance_manager;
	}

	@Override
	protected void initView() {
		mContainer = (RelativeLayout) findViewById(R.id.container);
		etAddAcquaintanceLabel = (EditText) findViewById(R.id.et_add_acquaintance_label);
		lvAcquaintance = (ListView) findViewById(R.id.lv_acquaintance);

		etAddAcquaintanceLabel.setOnFocusChangeListener(mOnEtAcquaintanceOnFocuseListener);
		etAddAcquaintanceLabel.setOnEditorActionListener(mEtAcquaintanceEditorListener);

	}

	@Override
	protected void initData() {
		mAdapter = new AcquaintanceManagerAdapter(this, R.layout.view_zhaiyou_acquaintance_manager_item);
		// The adapter gets the list held by FriendDataManager, and onSuccess only calls
		// notifyDataSetChanged, so a new group appears only if createAcq updates the data this
		// adapter was given.
		mAdapter.setData(FriendDataManager.getInstance().getAcqFriends());
		lvAcquaintance.setAdapter(mAdapter);
	}

	@Override
	protected void bindEvent() {
	}

	@Override
	public void titleBarClick(int index) {
		switch (index) {
		case YZTitleBar.CLICK_ID_RIGHT:
			addAcquaintance();
			break;
		}
	}

	private void addAcquaintance() {
		// Trimmed, so a label made only of spaces counts as empty and nothing is sent.
		String acqName = etAddAcquaintanceLabel.getText().toString().trim();
		if (!TextUtils.isEmpty(acqName)) {
			// 联网发送组
			if (requestAddAcquaintanceCallback == null) {
				requestAddAcquaintanceCallback = new RequestAddAcquaintanceCallback();
			}
			HttpUtils.requestAddAcquaintance(acqName, requestAddAcquaintanceCallback);
		}
	}

	private TextView.OnEditorActionListener mEtAcquaintanceEditorListener = new TextView.OnEditorActionListener() {

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				addAcquaintance();
			}
			// Returns true for every action, so the event is consumed even when it is not Done and
			// nothing is added.
			return true;
		}
	};

	private View.OnFocusChangeListener mOnEtAcquaintanceOnFocuseListener = new View.OnFocusChangeListener() {

		@SuppressLint("RtlHardcoded")
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				// While editing, the hint is cleared and the text is aligned left.
				etAddAcquaintanceLabel.setHint("");
				etAddAcquaintanceLabel.setGravity(Gravity.LEFT);
			} else {
				// On losing focus, the centred hint comes back only if the field holds no
				// non-space text; typed text keeps its left alignment.
				if (TextUtils.isEmpty(etAddAcquaintanceLabel.getText().toString().trim())) {
					etAddAcquaintanceLabel.setGravity(Gravity.CENTER);
					etAddAcquaintanceLabel.setHint(getString(R.string.friends_add_acquaintance_label));
				}
			}
		}
	};

	private class RequestAddAcquaintanceCallback extends YzRequestCallBack<AddAcquaintanceResponse> {

		@Override
		public void onSuccess(AddAcquaintanceResponse result) {
			// Any other code is ignored here: the field keeps its text and this callback shows no
			// message.
			if (result.code == 1) {//成功
				LogUtils.debug("-----添加相识成功----");
				AcqFriend acqFriend = new AcqFriend();
				acqFriend.acqBean = new AcqBean();
				// The server-assigned numeric id is stored as a string key, and the name comes
				// from the response remark rather than from the typed text.
				acqFriend.acqBean.acqId = String.valueOf(result.getRmid());
				acqFriend.acqBean.acqName = result.getRemark();
				FriendDataManager.getInstance().createAcq(acqFriend.acqBean.acqId, acqFriend.acqBean.acqName);
				mAdapter.notifyDataSetChanged();
				SystemTool.hideKeyBoard(AcquaintanceManagerActivity.this);
				CustomDialogUtils.showHappyToastDialog(AcquaintanceManagerActivity.this, "添加相识成功");
			}
		}

		@Override
		public void dismissDialog() {
			dismissBtnDialog();
		}
	}
}
