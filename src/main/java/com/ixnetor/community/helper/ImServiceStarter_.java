/*
 * Singleton subclass that gives ImServiceStarter its threading: getInstance_ builds one instance
 * bound to the application context, start is re-posted to the main looper, and
 * retryGettingIpAndPort runs on BackgroundExecutor. Because the base callback calls these methods
 * virtually, each retry sleeps off the UI thread, and its start(false) returns to the UI thread.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImServiceStarter_ extends ImServiceStarter {
	private Context context_;
	private Handler handler_ = new Handler(Looper.getMainLooper());
	private static ImServiceStarter_ instance_;

	private ImServiceStarter_(Context context) {
		context_ = context;
	}

	private void init_() {

	}

	public static ImServiceStarter_ getInstance_(Context context) {
		if (instance_ == null) {
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			instance_ = new ImServiceStarter_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	@Override
	public void start(final boolean isReset) {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				ImServiceStarter_.super.start(isReset);
			}
		});
	}

	@Override
	public void retryGettingIpAndPort() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					ImServiceStarter_.super.retryGettingIpAndPort();
				} catch (Throwable e) {
					// Errors thrown by the background retry go to the default uncaught handler
					// instead of being lost inside the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
