/*
 * Sends both the main-thread network result and the cached result to one onRequestAndCacheFinish
 * handler, so subclasses treat them alike.
 */
package com.ixnetor.community.net;

public abstract class YzNetCacheRequestCallback<T> extends YzUiThreadRequestCallBack<T> {

	@Override
	public void mainThreadOnSuccess(T result) {
		onRequestAndCacheFinish(result);
	}
	
	@Override
	public void onCache(T result) {
		onRequestAndCacheFinish(result);
	}
	
	public abstract void onRequestAndCacheFinish(T result);

}
