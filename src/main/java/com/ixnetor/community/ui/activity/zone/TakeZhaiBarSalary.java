/*
 * Shows the current user's salary page for the bar given by the `barId` extra inside a WebView,
 * using a URL built from the API host, the logged-in uid and that bar id.
 */
package com.ixnetor.community.ui.activity.zone;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_take_zhai_bar_salary)
public class TakeZhaiBarSalary extends BaseActivity {

	@Extra
	protected int barId;

	@ViewById(R.id.salary_webview)
	protected WebView mWebView;

	@AfterViews
	protected void createView() {
		initView();
	}

	private void initView() {
		// The URL is built once from the current account, so it always shows the logged-in user's
		// page.
		mWebView.loadUrl(getTakeSarayAddress(barId));
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private String getTakeSarayAddress(int barId) {
		// For example, bar 7 gives "<apiHost>/share/wage/<uid>/7.html".
		String url = YzApplication.getApiHost() + "/share/wage/" + AccountInfoUtils.getCurrentUid() + "/" + barId + ".html";
		LogUtils.debug("---------- url -------  = " + url);
		return url;
	}

}
