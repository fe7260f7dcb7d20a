/*
 * Shows the signed-in user's diamond balance and sends wallet actions to other screens. The
 * balance text is read from AccountManager on every resume, again after a successful server sync,
 * and whenever an UpdateAccountEvent of type 600 arrives on the event bus registered during
 * injection. Each withdrawal or record button first sends a ReportRequest, then opens a web view
 * on a fixed endpoint with the token and uid appended as query parameters. The gift-warehouse row
 * and the title bar's right button start other activities.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserInfoSyncListener;
import com.ixnetor.community.helper.UserInfoSyncer;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.ApiUrls;
import com.ixnetor.community.net.ReportRequest;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.activity.WebViewActivity_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.util.DialogUtils;
import com.ixnetor.community.util.LogUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass that sets this layout and binds the annotated views and
 * clicks, so the generated subclass is the class to start.
 */
@EActivity(R.layout.activity_my_wallet)
public class MyWalletActivity extends BaseActivity {

	/**
	 * Bound only once the layout is set, so it is null before then; every setText here runs from
	 * resume or later.
	 */
	@ViewById(R.id.tv_my_diamond)
	TextView tvMyDiamond;

	@Click({R.id.buy_orange, R.id.liner_in_apple, R.id.liner_vip})
	public void OnClick(View v) {
		// Only the three ids listed in the @Click annotation above reach this switch.
		switch (v.getId()) {
		case R.id.liner_vip:
			// The dialog's button does nothing but dismiss it.
			DialogUtils.showTipDialog(this, null, "暂未开放，敬请期待", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					DialogUtils.dismissDialog();
				}
			});
			break;
		case R.id.buy_orange:
			break;
		case R.id.liner_in_apple:
			Intent intent = new Intent(this, ZoneGiftWareHouseActivity_.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Runs during injection, before the layout exists, so the event-bus subscription is in place
	 * before the screen is shown.
	 */
	@AfterInject
	void doSomethingBeforeUIVisible() {
		registerEventBus();
	}

	@Click (R.id.btn_withdraw_alipay)
	void  gotoAlipayWithDraw(){
		ApiClient.request(new ReportRequest());
		// The query is joined by plain concatenation with no URL encoding; a token "abc" and uid 7
		// give the endpoint followed by "?token=abc&uid=7". Only the base URL is logged.
		String finalUrl= ApiUrls.ALIPAY_WIHTDRAW+"?token="+AccountManager.getToken()+"&uid="+AccountManager.getUid();
		WebViewActivity_.intent(this).url(finalUrl).start();
		LogUtil.d("访问地址"+ApiUrls.ALIPAY_WIHTDRAW);
	}
	@Click (R.id.btn_withdraw_webwechat)
	void gotoWebWechatWithDraw(){
		ApiClient.request(new ReportRequest());
		String finalUrl= ApiUrls.WEBWECAHT_WIHTDRAW+"?token="+AccountManager.getToken()+"&uid="+AccountManager.getUid();
		WebViewActivity_.intent(this).url(finalUrl).start();
		LogUtil.d("访问地址"+ApiUrls.WEBWECAHT_WIHTDRAW);

	}
	@Click(R.id.tv_withdraw_record)
	void gotoWithDrawRecord(){
		ApiClient.request(new ReportRequest());
		String finalUrl= ApiUrls.WITHDRAW_RECORD+"?token="+AccountManager.getToken()+"&uid="+AccountManager.getUid();
		WebViewActivity_.intent(this).url(finalUrl).start();
		LogUtil.d("访问地址"+ApiUrls.WITHDRAW_RECORD);

	}


	/**
	 * The event bus calls this on the main thread by its method name, which allows the TextView
	 * update; every event type except 600 is ignored.
	 */
	public void onEventMainThread(UpdateAccountEvent event) {
		switch (event.eventType) {
			case 600:
				tvMyDiamond.setText(AccountManager.getDiamond());
				break;
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// Shows the cached balance at once, then the sync callback reads AccountManager again
		// instead of the returned entity.
		tvMyDiamond.setText(AccountManager.getDiamond());
		UserInfoSyncer.sync(new UserInfoSyncListener() {
			@Override public void onSuccess(SyncMeResp.UserEntity data) {
				tvMyDiamond.setText(AccountManager.getDiamond());
			}

			@Override public void onError(int status, String message) {

			}
		});
	}

	/**
	 * Only the right title button is handled; other ids fall through.
	 */
	@Override public void titleBarClick(int buttonId) {
		if (buttonId == YZTitleBar.CLICK_ID_RIGHT) {
			startActivity(BuyOrangeDiamondActivity_.class);
		}
	}

}
