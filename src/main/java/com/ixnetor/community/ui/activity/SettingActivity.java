/*
 * Runs the settings screen. After views are bound it shows the version, the sound and shake
 * toggles, cache size and bound phone. It then asks the server which third-party accounts are
 * bound and may run an update check. setThirdAccountBindLogo draws each bound account, whether
 * reported by the server or just bound through a third-party login, and disables that account's
 * bind row. onResume re-syncs the user's profile and refreshes the phone row, so returning from
 * the phone-binding page shows the server's latest state.
 */
package com.ixnetor.community.ui.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.netbean.ThirdAccountBindBean;
import com.ixnetor.community.helper.AppSettings;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.ThirdLoginHelper;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.community.helper.VersionUpdateChecker;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.AppConfig;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.CacheUtils;
import com.ixnetor.community.utils.ClickThrottle;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.LogoutUtils;
import com.ixnetor.community.utils.MarketUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

//设置界面
@EActivity(value = R.layout.activity_setting)
public class SettingActivity extends BaseActivity {

	@ViewById(R.id.tv_phone_no)
	TextView tv_phone_no;

	@ViewById(value = R.id.iv_sound_tips)
	ImageView iv_sound_tips;
	@ViewById(value = R.id.iv_shake_tips)
	ImageView iv_shake_tips;

	@ViewById(R.id.tv_version_name)
	TextView tv_version_name;

	private boolean isclear;

	private static final int REQUEST_BIND_PHONE = 0x111;

	/**
	 * Runs after view binding and again after each notification toggle, so every call repeats the
	 * bind-info request and, when booleanDisplay is true, the update check.
	 */
	@AfterViews
	void initData() {
		tv_version_name.setText(AppUtils.getVersionName(this));
		boolean isSoundOn = AppSettings.getInstance().isSoundNotify();
		boolean isShakeOn = AppSettings.getInstance().isShakeNotify();

		iv_sound_tips.setSelected(isSoundOn);
		iv_shake_tips.setSelected(isShakeOn);

		String cacheSizeText = CacheUtils.getCacheSizeText();
		// Only a non-empty size text replaces what the cache row already shows.
		if (cacheSizeText != null && !"".equals(cacheSizeText)) {
			tvCache.setText(cacheSizeText);
		}
		setBindedPhone();
		requestGetThirdAccountBindInfo();
		isCheckVersion();

	}

	/**
	 * openType 1, 2 and 3 each select one account row; any other value is ignored. Bound shows the
	 * account face, badge and nickname, with a blank nickname shown as empty, and makes the row
	 * unclickable. Unbound restores the default icon, hides the badge, shows the not-bound text
	 * and re-enables the row.
	 */
	private void setThirdAccountBindLogo(int openType, String userFaceUrl, String nickName, boolean isBind) {
		switch (openType) {
		case 1:
			if (isBind) {
				ImageLoader.loadImage(ivQQIcon, userFaceUrl);
				iv_qq_logo.setVisibility(View.VISIBLE);
				tvQQName.setText(TextUtil.blankToEmpty(nickName));
				controlBindBtn(R.id.ll_qq_head, false);
			} else {
				ivQQIcon.setImageResource(R.mipmap.icon_setting_qq);
				iv_qq_logo.setVisibility(View.GONE);
				tvQQName.setText(getString(R.string.not_binding));
				controlBindBtn(R.id.ll_qq_head, true);
			}
			break;

		case 2:
			if (isBind) {
				ImageLoader.loadImage(ivWeChatIcon, userFaceUrl);
				iv_wechat_logo.setVisibility(View.VISIBLE);
				tvWechatName.setText(TextUtil.blankToEmpty(nickName));
				controlBindBtn(R.id.ll_wechat_head, false);
			} else {
				ivWeChatIcon.setImageResource(R.mipmap.icon_setting_wechat);
				iv_wechat_logo.setVisibility(View.GONE);
				tvWechatName.setText(getString(R.string.not_binding));
				controlBindBtn(R.id.ll_wechat_head, true);
			}
			break;

		case 3:
			if (isBind) {
				ImageLoader.loadImage(ivWeiboIcon, userFaceUrl);
				iv_weibo_logo.setVisibility(View.VISIBLE);
				tvWeiboName.setText(TextUtil.blankToEmpty(nickName));
				controlBindBtn(R.id.ll_weibo_head, false);
			} else {
				ivWeiboIcon.setImageResource(R.mipmap.icon_setting_weibo);
				iv_weibo_logo.setVisibility(View.GONE);
				tvWeiboName.setText(getString(R.string.not_binding));
				controlBindBtn(R.id.ll_weibo_head, true);
			}
			break;
		}
	}

	@ViewById(R.id.tv_cache)
	TextView tvCache;

	@ViewById(R.id.tv_qq_name)
	TextView tvQQName;
	@ViewById(R.id.tv_wechat_name)
	TextView tvWechatName;
	@ViewById(R.id.tv_weibo_name)
	TextView tvWeiboName;

	@ViewById(R.id.iv_qq_icon)
	YzImageView ivQQIcon;
	@ViewById(R.id.iv_wechat_icon)
	YzImageView ivWeChatIcon;
	@ViewById(R.id.iv_weibo_icon)
	YzImageView ivWeiboIcon;

	@ViewById(R.id.iv_qq_logo)
	ImageView iv_qq_logo;
	@ViewById(R.id.iv_wechat_logo)
	ImageView iv_wechat_logo;
	@ViewById(R.id.iv_weibo_logo)
	ImageView iv_weibo_logo;

	/**
	 * When the starting intent sets this, isCheckVersion runs an update check as soon as initData
	 * runs.
	 */
	@Extra
	boolean booleanDisplay = false;

	private void setBindedPhone() {
		// With no bound phone the row is a clickable prompt; once a phone is bound it shows the
		// number and no longer takes clicks.
		if (TextUtils.isEmpty(UserSession.getBoundPhone())) {
			tv_phone_no.setText("绑定手机号码");
			tv_phone_no.setClickable(true);
		} else {
			tv_phone_no.setText(UserSession.getBoundPhone());
			tv_phone_no.setClickable(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first, so the phone row follows the synced profile;
		// a failed sync leaves it as it was.
		UserSyncHelper.syncSelfInfo(new UserSyncHelper.SelfUserCallback() {
			@Override
			public void onSyncFailed(int errCode, String errMsg) {
			}

			@Override
			public void onSelfSynced(SyncMeResp.UserEntity userEntity) {
				setBindedPhone();
			}
		});
	}

	@Click({ R.id.ll_qq_head, R.id.ll_wechat_head, R.id.ll_weibo_head, R.id.tv_phone_no, R.id.rl_change_pwd, R.id.rl_blacklist, R.id.rl_cleanCache,
			R.id.iv_sound_tips, R.id.iv_shake_tips, R.id.rl_update, R.id.rl_help, R.id.rl_to_mark, R.id.rl_exit_login, R.id.rl_about_us })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_qq_head:
			bindThirdLoginAccount(1);
			break;
		case R.id.ll_wechat_head:
			bindThirdLoginAccount(2);
			break;
		case R.id.ll_weibo_head:
			bindThirdLoginAccount(3);
			break;
		case R.id.tv_phone_no:
			bindPhoneForThirdLogin();
			break;
		case R.id.rl_change_pwd:
			// Changing the password requires a bound phone.
			if (TextUtils.isEmpty(UserSession.getBoundPhone())) {
				ToastUtil.showToast("只有绑定手机才能修改密码!");
			} else {
				startActivity(ModifyPasswordActivity_.class);
			}
			break;
		case R.id.rl_blacklist:
			startActivity(BlackListActivity_.class);
			break;
		case R.id.rl_cleanCache:
			// A null size text counts as no cache, so clearing is skipped with a toast.
			if (CacheUtils.getCacheSizeText() == null) {
				ToastUtil.showToast("暂无缓存");
				return;
			}
			// The progress bar stays up while ClearCacheTask waits. The cache itself is cleared
			// synchronously here, before the task starts.
			findViewById(R.id.pb_deletecash).setVisibility(View.VISIBLE);
			CacheUtils.clearCache();
			tvCache.setText("");
			new ClearCacheTask().execute();
			break;
		case R.id.iv_sound_tips:
			// Stores the opposite of the icon's current selected state; initData then redraws both
			// icons from the stored settings.
			AppSettings.getInstance().setSoundNotify(!iv_sound_tips.isSelected());
			initData();

			// Loads or releases the notification sounds to match the value just stored.
			switchSoundPool();
			break;
		case R.id.iv_shake_tips:
			AppSettings.getInstance().setShakeNotify(!iv_shake_tips.isSelected());
			initData();
			break;

		case R.id.rl_update:
			new VersionUpdateChecker().checkUpdate(SettingActivity.this, new VersionUpdateChecker.UpdateCheckCallback() {
				@Override
				public void onUpdateFinished() {
				}
			}, true);
			break;

		case R.id.rl_help:// 帮助与反馈
			WebViewActivity_.intent(context).url("http://help.example/help.html").className(FeedbackChatActivity_.class.getName()).start();
			break;

		case R.id.rl_to_mark:
			MarketUtils.openMarket(context);
			break;
		case R.id.rl_exit_login:
			// The left button only closes the dialog; the right one logs out, then closes it.
			dialog = DialogUtils.showTwoButtonDialog(context, null, getString(R.string.exit_tips), "取消", "退出", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissCustomDialog();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogoutUtils.logout(SettingActivity.this);
					dismissCustomDialog();
				}
			}, Color.BLACK, getResources().getColor(R.color.orange_text_color), Color.WHITE);
			break;
		}
	}

	private void requestGetThirdAccountBindInfo() {
		addRequest(ApiRequests.getThirdAccountBindInfo(new MainThreadCallback<ThirdAccountBindBean>() {
			@Override
			public void onFailureUi() {

			}

			@Override
			public void onSuccessUi(ThirdAccountBindBean bean) {
				// Only accounts the server lists are drawn as bound. Other rows keep their layout
				// state, and a failed request changes nothing.
				if (bean.httpRequestHasData() && ListUtils.isListNotEmpty(bean.account)) {
					for (ThirdAccountBindBean.AccountEntity entity : bean.account) {
						setThirdAccountBindLogo(entity.openType, entity.facePath, entity.nickname, true);
					}
				}
			}
		}));
	}

	/**
	 * 绑定手机
	 */
	private void bindPhoneForThirdLogin() {
		String bindPhoneBaseUrl = AppConfig.BIND_PHONE_BASE_URL;
		// The uid and token are appended as query parameters, so the page acts for the signed-in
		// user.
		String url = bindPhoneBaseUrl + "uid=" + UserSession.getUid() + "&token=" + UserSession.getToken();

		WebViewActivity_.intent(context).url(url).startForResult(REQUEST_BIND_PHONE);

		// 日志中不输出 token
		Logger.logWarn(bindPhoneBaseUrl + "uid=" + UserSession.getUid());
	}

	private void bindThirdLoginAccount(final int AcountType) {
		// Rapid repeated taps return early, so a burst of taps starts one login flow.
		if (ClickThrottle.isFastDoubleClick()) {
			return;
		}
		ToastUtil.showToast("正在绑定...");
		new ThirdLoginHelper().loginWithPlatform(AcountType, new ThirdLoginHelper.LoginCallback() {
			@Override
			public void onLoginSuccess(ThirdUserInfoBean bean) {
				ToastUtil.showToast("绑定成功");
				// The account type doubles as openType, so types 1 to 3 land on the same rows as
				// the server's bind data.
				setThirdAccountBindLogo(AcountType, bean.getNetUrlFace(), bean.nickName, true);
			}

			@Override
			public void onLoginFailed(String errorMessage) {
				ToastUtil.showToast(errorMessage);
			}
		});
	}

	private void switchSoundPool() {
		// Reads the setting just saved by the toggle.
		if (AppSettings.getInstance().isSoundNotify()) {
			YzApplication.loadSounds();
		} else {
			YzApplication.releaseSounds();
		}
	}

	/**
	 * Changing the whole row's clickability is what turns binding on or off, since the row id is
	 * the one onClick handles.
	 */
	private void controlBindBtn(int id, boolean enable) {
		(findViewById(id)).setClickable(enable);
	}

	public void isCheckVersion() {// 版本更新
		if (booleanDisplay) {
			new VersionUpdateChecker().checkUpdate(SettingActivity.this, new VersionUpdateChecker.UpdateCheckCallback() {
				@Override
				public void onUpdateFinished() {
				}
			}, true);
		}
	}

	/**
	 * Drives only the progress indicator: it sleeps two seconds in the background, then hides the
	 * bar and shows the cleared toast on the main thread.
	 */
	private class ClearCacheTask extends AsyncTask<String, Long, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			SettingActivity.this.findViewById(R.id.pb_deletecash).setVisibility(View.GONE);
			ToastUtil.showToast("缓存已清除");
			super.onPostExecute(result);
		}
	}
}
