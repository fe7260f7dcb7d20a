/*
 * Lets the user edit their declaration. The field is prefilled from the launching intent, and the
 * text is sent to the server when the title bar's right button is tapped. On success a toast
 * dialog is shown, and its dismissal returns the edited text as extra_result with RESULT_OK and
 * closes the page.
 */
package com.ixnetor.community.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.dialog.CustomDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;

/**
 * 修改个性宣言页面
 *
 */
public class ChangeDeclarationActivity extends BaseFragmentActivity {

	private EditText etDeclaration;
	private String declaration; //个性宣言
	private YzRequestCallBack<BaseBean> requestChangeDeclaration;//修改宣言的请求

	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_declaration;
	}

	@Override
	protected void initView() {
		etDeclaration = (EditText) findViewById(R.id.et_declaration);
	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			declaration = getIntent().getStringExtra("extra_declaration");
		}
		// The default comment text is treated as no declaration, so it is not put into the field
		// for editing.
		if (!TextUtils.isEmpty(declaration)
				&& !declaration.equals(getString(R.string.friend_default_comment))) {
			etDeclaration.setText(declaration);
		}
	}

	@Override
	protected void bindEvent() {
	}

	@Override
	public void titleBarClick(int btnPos) {
		switch (btnPos) {
		case YZTitleBar.CLICK_ID_RIGHT:
			changeDeclaration(); // 修改个性宣言
			break;
		default:
			break;
		}
	}
	//请求修改个性宣言
	private void changeDeclaration() {
		// Reads the field at tap time; this local hides the field that holds the prefilled value.
		String declaration = etDeclaration.getText().toString();
		// The callback is built once and reused for later taps.
		if (requestChangeDeclaration == null) {
			requestChangeDeclaration = new RequestChangeDeclaration();
		}
		HttpUtils.requestUpdateUserInfo(this, null, null, declaration, null, requestChangeDeclaration);
	}

	private class RequestChangeDeclaration extends YzUiThreadRequestCallBack<BaseBean> {

		/**
		 * A failed request does nothing here, which leaves the page open for another try.
		 */
		@Override
		public void mainThreadOnFail() {
		}

		@Override
		public void mainThreadOnSuccess(BaseBean result) {
			CustomDialog dialog = CustomDialogUtils.showHappyToastDialog(ChangeDeclarationActivity.this,
					"修改叛逆宣言成功");
			// If no dialog comes back, no result is set and the page stays open.
			if (dialog != null) {
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Intent intent = getIntent();
						// Returns the field's text at the moment of dismissal, not the string that
						// was submitted.
						intent.putExtra("extra_result", etDeclaration.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				});
			}
		}
	}

}
