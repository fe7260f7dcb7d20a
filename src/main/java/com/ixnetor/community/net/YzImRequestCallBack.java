/*
 * Callback for IM requests, with a typed result or a failure code; the raw-string onSuccess does
 * nothing by default.
 */
package com.ixnetor.community.net;

/**
 * IM请求回调
 *
 * @param <T>
 */
public abstract class YzImRequestCallBack<T> {

	public void onSuccess(String result) {}
	public abstract void fail(int code);
	public abstract void onSuccess(T result);
}
