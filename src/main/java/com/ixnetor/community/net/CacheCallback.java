package com.ixnetor.community.net;

/**
 * Callback of a request whose last good response is cached: HttpRequests passes the cached copy
 * to onCacheLoaded before the request goes out, then the network result. Both reach onData /
 * onDataLoaded on the main thread; a failure reaches onError / onLoadFailed / onFailure.
 */
public abstract class CacheCallback<T> extends MainThreadCallback<T> {

    public void onCacheLoaded(T obj) {
        onSuccess(obj);
    }

    @Override
    public void onSuccessUi(T obj) {
        onData(obj);
        onDataLoaded(obj);
    }

    @Override
    public void onFailureUi() {
        onError();
        onLoadFailed();
        onFailure();
    }

    public void onData(T obj) {
    }

    public void onDataLoaded(T obj) {
    }

    public void onError() {
    }

    public void onLoadFailed() {
    }

    public void onFailure() {
    }
}
