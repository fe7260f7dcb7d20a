/*
 * Base callback for HttpRequests: its type argument selects the Gson target, and getDialogContext
 * returning non-null enables the loading dialog.
 */
package com.ixnetor.community.net;

import android.support.v4.app.FragmentActivity;

public abstract class RequestCallback<T> implements ProgressListener {
	public Object					obj;
	/** 记录早前网络请求返回给界面设置数据了 */
	public boolean					netRequestFinish;

	public void onFinish() {}

	public abstract void onSuccess(T obj);

	public abstract void onFailure(Exception e);

	/** 获取当前请求需要显示的dialog所在的context */
	public FragmentActivity getDialogContext() {
		return null;
	}

	@Override
	public void onProgress(long progress, long total, boolean done) {}
}
