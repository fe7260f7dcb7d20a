/*
 * Settings screen that shows the app version, the account id and phone, and two notification
 * toggles whose on or off state is the selected state of their icons. Clicks arrive through
 * doClick, keyed on view id. The toggles write the opposite of the shown state to SettingManager
 * and then rerun initData to redraw from stored values. Other rows start password change, a
 * version-check service call, help and about pages, store rating, or a logout confirmation.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.helper.SettingManager;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.IntentUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.YzUtils;

public class SettingsActivity extends BaseFragmentActivity {

	private TextView tv_version_name;
	private TextView tv_yz_no;
	private TextView tv_phone_no;
	private ImageView iv_sound_tips;
	private ImageView iv_shake_tips;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initView() {
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		tv_yz_no = (TextView) findViewById(R.id.tv_yz_no);
		tv_phone_no = (TextView) findViewById(R.id.tv_phone_no);
		iv_sound_tips = (ImageView) findViewById(R.id.iv_sound_tips);
		iv_shake_tips = (ImageView) findViewById(R.id.iv_shake_tips);
	}

	@Override
	protected void initData() {
		// Every value is read back from storage here, so calling this again also refreshes the
		// screen after a toggle.
		tv_version_name.setText(SystemTool.getAppVersionName(this));
		tv_yz_no.setText(AccountInfo.getInstance().getUid());
		tv_phone_no.setText(AccountInfo.getInstance().getUser().phone);
		iv_sound_tips.setSelected(SettingManager.getInstance().isSoundNotify());
		iv_shake_tips.setSelected(SettingManager.getInstance().isShakeNotify());

	}

	@Override
	protected void bindEvent() {

	}

	@Override
	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.rl_change_pwd:
				// 修改密码
				startActivity(ModifyPasswordActivity_.class);
				break;

			case R.id.iv_sound_tips:
				// Writes the inverse of what is shown, redraws from storage, then loads or frees
				// the sound pool to match.
				SettingManager.getInstance().setSoundNotify(!iv_sound_tips.isSelected());
				initData();
				switchSoundPool();
				break;

			case R.id.iv_shake_tips:
				// Same inverse-and-redraw step as the sound toggle, but no sound pool change is
				// needed.
				SettingManager.getInstance().setShakeNotify(!iv_shake_tips.isSelected());
				initData();
				break;

			case R.id.rl_update:
				// 检查新版本
				Intent intent = new Intent(context, YzService.class);
				// The service is started with this action string, and no result is handled on this
				// screen.
				intent.setAction("com.ixnetor.community.service.CHECK_VERSION_UPDATE");
				context.startService(intent);
				break;

			case R.id.rl_help:
				// 帮助与反馈
				WebViewActivity.startWebView(context, "http://help.app.example/help.html",
						getString(R.string.feedback),
						FeedbackChatActivity_.class.getName());
				break;

			case R.id.rl_to_mark:
				// 前往评分
				IntentUtils.gotoMark(context);
				break;

			case R.id.rl_yz_pig_story:
				// 关于亚猪
				WebViewActivity.startWebView(context, "http://www.app.example/about/pig.html");
				break;

			case R.id.btn_exit_yz:

				// The left button only closes the dialog; the right one closes it and logs the
				// user out.
				CustomDialogUtils.showSadTwoButtonDialog(context, null, getString(R.string.exit_tips),
						"按错了", "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CustomDialogUtils.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CustomDialogUtils.dismiss();
								YzUtils.exitLogin();
							}
						}, Color.BLACK, getResources().getColor(R.color.orange_text_color));
				break;
		}
	}

	/**
	 * Keeps the app-wide sound pool in step with the stored sound setting: it is loaded when the
	 * setting is on and released when it is off.
	 */
	private void switchSoundPool() {
		if (SettingManager.getInstance().isSoundNotify()) {
			YzApplication.getInstance().initSoundPool();
		} else {
			YzApplication.getInstance().releaseSoundPool();
		}
	}
}
