/*
 * Re-posts onFinish, onFailure and onSuccess to the main looper as their Ui variants, so
 * subclasses can update views directly.
 */
package com.ixnetor.community.net;

import android.os.Handler;
import android.os.Looper;

/**
 * 回调结果在主线程中
 */
public abstract class MainThreadCallback<T> extends RequestCallback<T> {
	/**
	 * Bound to the main looper at construction, so instances can be created on any thread.
	 */
	private Handler	mainHandler	= new Handler(Looper.getMainLooper());
	public String	tag;

	@Override
	public void onFinish() {
		super.onFinish();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onFinishUi();
			}
		});
	}

	public void onFinishUi() {}

	@Override
	public void onFailure(Exception e) {
		// The exception is dropped; onFailureUi receives no argument.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onFailureUi();
			}
		});
	}

	public abstract void onFailureUi();

	@Override
	public void onSuccess(final T obj) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onSuccessUi(obj);
			}
		});
	}

	public abstract void onSuccessUi(T obj);
}
