/*
 * Collects a name for a new group chat, then hands it to ChooseGroupTypeActivity for a result.
 * When that returns RESULT_OK with data, it opens ChatActivity with the returned group id and
 * finishes. The right title button starts disabled, and the text watcher enables it only while the
 * name has more than one character; Enter or media-next hides the keyboard and goes on only when
 * the button is enabled.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.ClickUtil;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;

/**
 * 创建群聊界面
 */
public class CreateGroupChatActivity extends BaseFragmentActivity {
	private static final int REQUEST_CREATE_CHAT = 10;
	private TextView mRightText;
	private EditText mEditText;
	private TextView mTextViewLimit;
	private YZTitleBar mYZTitleBar;

	@Override
	public void titleBarClick(int i) {
		if (i == YZTitleBar.CLICK_ID_RIGHT) {
			goToNextStep();
		}
	}

	private void goToNextStep() {
		// Taps that ClickUtil reports as a fast double click are ignored, so only one chooser is
		// launched.
		if (!ClickUtil.isFastDoubleClick()) {
			Intent intent = ChooseGroupTypeActivity.instanceIntent(context, mEditText.getText().toString(),0);
			startActivityForResult(intent, REQUEST_CREATE_CHAT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CREATE_CHAT && resultCode == RESULT_OK && data != null) {
			// The created group's id is read from the "data" extra of the result.
			String groupId = data.getStringExtra("data");
			ChatActivity.startActivity(context, groupId, 1);
			finish();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_create_goup_chat;
	}

	@Override
	protected void initView() {
		mYZTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
		mRightText = (TextView) mYZTitleBar.getRightView();
		mEditText = (EditText) findViewById(R.id.et_group_name);
		mTextViewLimit = (TextView) findViewById(R.id.tv_limit);
		mRightText.setTextColor(getResources().getColorStateList(R.color.selector_right_text_color));
		mRightText.setEnabled(false);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindEvent() {
		mEditText.addTextChangedListener(mInputTextWatcher);
		mEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
					UiTool.hideKeyboard(v);
					if (mRightText.isEnabled()) {
						goToNextStep();
					}
					return true;
				}
				return false;
			}
		});
	}

	private TextWatcher mInputTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Input is capped at 20 units, as counted by StringUtils.getStringLength; longer text
			// is replaced with its truncated prefix and the cursor is moved to its end. The
			// counter shows half the count over 10, so a count of 13 shows 6/10.
			String selectString = StringUtils.getLimitSubString(s.toString(), 20);
			int inputLength = StringUtils.getStringLength(s.toString());
			if (inputLength > 20) {
				mEditText.setText(selectString);
				mEditText.setSelection(selectString.length());
			}
			int length = inputLength / 2;
			String limitString = String.format("%d/%d", length, 10);
			mTextViewLimit.setText(limitString);
			// This check uses the plain character count, not the weighted count above: two or more
			// characters enable the right button.
			if (mEditText.getText().length() > 1) {
				mRightText.setEnabled(true);
			} else {
				mRightText.setEnabled(false);
			}
		}
	};

}
