/*
 * Fetches the IM server address over HTTP and connects the chat helper to it, retrying every
 * thirty seconds on failure. start runs on the UI thread, and its callback either connects with
 * the current account's uid and token or calls retryGettingIpAndPort, which sleeps in the
 * background and then calls start(false) again. retryCount and isGettingServiceIp are shared
 * between those threads, and a start with isReset set zeroes the count.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.netbean.ImIpAndPort;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

@EBean(scope = EBean.Scope.Singleton)
public class ImServiceStarter {
	private static ImServiceStarter helper;
	private boolean isGettingServiceIp;
	private int retryCount = 0;

	@UiThread
	public void start(boolean isReset) {
		if (isReset) retryCount = 0;
		LogUtils.i("开始获取IM服务器的ip和端口号");
		HttpUtils.getImIpAndAddress(new YzUiThreadRequestCallBack<ImIpAndPort>() {

			@Override
			public void mainThreadOnSuccess(ImIpAndPort result) {
				if (result.httpRequestSuccess()) {
					retryCount = 0;
					ChatHelper_.getInstance_(YzApplication.context).connect(result.ip, result.port,
									Long.valueOf(AccountInfoUtils.getCurrentUid()), AccountInfoUtils.getCurrentToken());
				} else {
					retryGettingIpAndPort();
				}
			};

			@Override
			public void onFinish() {
				super.onFinish();
				retryCount++;
			}

			@Override
			public void mainThreadOnFail() {
				retryGettingIpAndPort();
			};
		});

	}

	@Background
	protected void retryGettingIpAndPort() {
		// Only one retry waits at a time, and no further retry is scheduled while retryCount
		// equals 99.
		if (!isGettingServiceIp && retryCount != 99) {
			isGettingServiceIp = true;
			try {
				LogUtils.i("三十秒后重新获取ip和端口号");
				Thread.sleep(30000);
				start(false);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				isGettingServiceIp = false;
			}

		}

	}

}
