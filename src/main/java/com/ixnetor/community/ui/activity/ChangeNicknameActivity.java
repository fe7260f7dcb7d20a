/*
 * Edits the signed-in user's nickname, with a live length counter and a hard cap: each edit is cut
 * down to CommonConstants.NICKNAME_LENGTH as measured by StringUtils. Tapping the title bar's
 * right button shows a loading indicator on that button and sends the trimmed nickname. On success
 * the nickname is written to the saved AccountInfo user and a toast dialog is shown. Dismissing
 * that dialog returns the nickname as extra_result with RESULT_OK and finishes the page.
 */
package com.ixnetor.community.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.dialog.CustomDialog;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.StringUtils;

/**
 * @Info 修改昵称
 */

public class ChangeNicknameActivity extends BaseFragmentActivity {
	private EditText etNickname;
	private TextView tvLimit;
	private YzRequestCallBack<BaseBean> updateCallback;
	private YZTitleBar yzTitleBar;
	/**
	 * Set from the field just before each request and read by the callback, so it holds the value
	 * that was actually sent.
	 */
	private String nickname; //最近一次提交的昵称

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_nickname;
    }


    @Override
    protected void initView() {
        etNickname = (EditText) findViewById(R.id.et_nickname);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
		yzTitleBar= (YZTitleBar) findViewById(R.id.yzTitleBar);
    }

    @Override
    protected void initData() {

		if (getIntent() != null) {
			String declaration = getIntent().getStringExtra("extra_nickname");
			// The field is filled only when the intent carries a non-empty extra_nickname, and
			// then with the stored account nickname rather than the extra's value.
			if (!TextUtils.isEmpty(declaration)) {
				etNickname.setText(AccountInfo.getInstance().getUser().nickname);
				//光标放到结尾
				etNickname.setSelection(etNickname.getText().length());
				setLimitText(etNickname.getText().toString());
			}
		}

    }

	private void setLimitText(String text) {
		// Shows half the StringUtils length against 6, using integer division: a length of 7 shows
		// 3/6.
		tvLimit.setText(String.format("%d/%d",StringUtils.getStringLength(text)/2,6));
	}

    @Override
    protected void bindEvent() {
        etNickname.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String limitSubString = StringUtils.getLimitSubString(s.toString(), CommonConstants.NICKNAME_LENGTH);
				// Truncating calls setText, which fires this watcher again with the shorter text
				// before the counter line below runs.
				if(StringUtils.getStringLength(s.toString())>CommonConstants.NICKNAME_LENGTH){
					etNickname.setText(limitSubString);
					etNickname.setSelection(limitSubString.length());
				}
				setLimitText(etNickname.getText().toString());

			}
		});
    }

    @Override
	public void titleBarClick(int btnPos) {
		switch (btnPos) {
		case YZTitleBar.CLICK_ID_RIGHT:
			// The loading indicator is shown only for a non-blank nickname, so a blank one returns
			// early without showing it.
			if (TextUtils.isEmpty(etNickname.getText().toString().trim())) {
				break;
			}
			btnDialog=new ButtonLoadingDialog(context);
			btnDialog.show((TextView) yzTitleBar.getRightView(), ButtonLoadingDialog.THEME.WHITE);
			changeNickname();
			break;
		default:
			break;
		}
	}

    private void changeNickname() {
		nickname = etNickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			return;
		}
		if (updateCallback == null) {
			// Created on the first tap and reused. On success it reads the nickname field, so it
			// records whatever was submitted last.
			updateCallback = new YzRequestCallBack<BaseBean>() {
				@Override
				public void dismissDialog() {
					// Closes the loading indicator that titleBarClick put on the title bar button.
					btnDialog.dismiss();
				}

				@Override
				public void onSuccess(BaseBean result) {
					UserInfo.User user = AccountInfo.getInstance().getUser();
					user.nickname = nickname;
					AccountInfo.getInstance().saveUser(user);
					CustomDialog dialog = CustomDialogUtils.showHappyToastDialog(ChangeNicknameActivity.this, "修改昵称成功！");
					if (dialog != null) {
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								Intent intent = getIntent();
								intent.putExtra("extra_result", nickname);
								setResult(RESULT_OK,intent);
								finish();
							}
						});
					}
				}
			};
		}
		HttpUtils.updateNickname(this, nickname, updateCallback);
	}

}
