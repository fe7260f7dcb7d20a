/*
 * Collects a reason for dissolving a bar and sends the request. The title bar's right button
 * checks the reason text and calls dissolveBar, which shows a loading state on that button and
 * sends the request with a DissolveBarCallback that finishes the flow. The left button closes the
 * screen.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.net.HttpCallback;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.util.StringUtils;
import com.ixnetor.community.util.ToastUtil;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dissolve_bar)
public class DissolveBarActivity extends BaseActivity {
	@ViewById(R.id.yz_titleBar)
	YZTitleBar yzTitleBar;
	@ViewById(R.id.et_reason)
	EditText mReasonEt;
	/**
	 * Bar id sent with the dissolve request; DissolveBarCallback reads it back to clear local
	 * data.
	 */
	@Extra
	int ZHAI_BAR_ID;
	@Extra
	protected int mBarCount;

	@AfterViews
	void onCreate()
	{

	}

	@Override
	public void titleBarClick(int btnFlag)
	{
		super.titleBarClick(btnFlag);
		switch (btnFlag)
		{
			case YZTitleBar.CLICK_ID_RIGHT:
				// The input is trimmed first, so text made only of whitespace counts as empty.
				String reason = mReasonEt.getText().toString().trim();
				if (StringUtils.isEmpty((CharSequence) reason))
				{
					Toast.makeText(context, "请填写解散原因", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// If getTextLength returns less than 10, a toast is shown and break leaves the
					// switch without sending.
					if(StringUtils.getTextLength(reason)<10){
						ToastUtil.show("解散原因不能少于5个字");
						break;
					}

					dissolveBar(reason);
				}
				break;
			case YZTitleBar.CLICK_ID_LEFT:
				finish();
				break;
		}
	}

	private void dissolveBar(String reason)
	{
		TextView view= (TextView) yzTitleBar.getRightView();
		showBtnLoading(view);
		DissolveBarCallback callback=new DissolveBarCallback(this);
		ApiClient.dissolveBar(ZHAI_BAR_ID, reason, (HttpCallback) callback);
	}
}
