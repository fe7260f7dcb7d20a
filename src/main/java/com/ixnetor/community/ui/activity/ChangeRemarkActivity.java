/*
 * Edits the remark name shown for one friend, whose id and current remark arrive through
 * startForResult's intent extras. As the text changes it is cut to 12 by StringUtils length, with
 * a counter beside it. Tapping the title bar's right button sends the id and text to the server.
 * On success, a toast dialog's dismissal updates FriendDataManager's local copy, returns the
 * remark as extra_result with RESULT_OK and finishes the page.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.CommonBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.dialog.CustomDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.StringUtils;

/**
 * @Info 修改备注
 */
public class ChangeRemarkActivity extends BaseFragmentActivity {

	/**
	 * Request code that the caller's onActivityResult should match when this page returns.
	 */
	public static final int REQUEST_REMARK = 1;

	// 进行修改备注
	public static void startForResult(Activity context, String fid, String remark) {
		Intent intent = new Intent(context, ChangeRemarkActivity.class);
		intent.putExtra("extra_fid", fid);
		intent.putExtra("extra_remark", remark);
		context.startActivityForResult(intent, REQUEST_REMARK);
	}

	private EditText etRemark;
	private String mFid;
	private String remark;
	private YzRequestCallBack<CommonBean> updateCallback;
	private TextView tvLimit;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_remark;
	}

	@Override
	protected void initView() {
		etRemark = (EditText) findViewById(R.id.et_remark);
		tvLimit = (TextView) findViewById(R.id.tv_limit);

	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			mFid = getIntent().getStringExtra("extra_fid");
			remark = getIntent().getStringExtra("extra_remark");
		}
		// A null extra leaves the field and the counter untouched; an empty string still goes
		// through both.
		if (remark != null) {
			etRemark.setText(remark);
			setLimitText(remark);
		}
	}

	private void setLimitText(String text){
		tvLimit.setText(String.format("%d/%d",StringUtils.getStringLength(text)/2,6));
	}

	@Override
	protected void bindEvent() {
		etRemark.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The check runs in onTextChanged, and the setText below re-enters this method
				// with the cut text.
				String limitSubString = StringUtils.getLimitSubString(s.toString(), 12);
				if(StringUtils.getStringLength(s.toString())>12){
					etRemark.setText(limitSubString);
					etRemark.setSelection(limitSubString.length());
				}
				setLimitText(etRemark.getText().toString());

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void titleBarClick(int btnPos) {
		switch (btnPos) {
		case YZTitleBar.CLICK_ID_RIGHT:
			changeRemark();
			break;
		default:
			break;
		}
	}

	private void changeRemark() {
		// Stored in the field so that the reused success callback records the text from this tap.
		remark = etRemark.getText().toString();
		if (updateCallback == null) {
			updateCallback = new YzRequestCallBack<CommonBean>() {
				@Override
				public void onSuccess(CommonBean result) {
					CustomDialog dialog = CustomDialogUtils.showHappyToastDialog(ChangeRemarkActivity.this,
							"修改备注成功！");
					if (dialog != null) {
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// The local friend record is changed only in the dismiss handler,
								// after the server has accepted the change.
								FriendDataManager.getInstance().modifyRemarkFriendName(mFid, remark);
								Intent intent = getIntent();
								intent.putExtra("extra_result", remark);
								setResult(RESULT_OK, intent);
								finish();
							}
						});
					}
				}
			};
		}
		HttpUtils.requestModifyRemarkName(mFid, remark, (YzRequestCallBack) updateCallback);
	}
}
