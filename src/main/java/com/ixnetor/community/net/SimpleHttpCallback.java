package com.ixnetor.community.net;

/**
 * An ApiClient callback whose failures are ignored; onRequestFinished runs when the call ends.
 */
public abstract class SimpleHttpCallback<T> extends HttpCallback<T> {

    public void onRequestFinished() {
    }

    @Override
    public void onFinish() {
        onRequestFinished();
    }

    @Override
    public void onFailure(Exception e) {
    }
}
