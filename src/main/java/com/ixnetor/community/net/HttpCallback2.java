package com.ixnetor.community.net;

/**
 * HttpCallback whose subclasses override only what they need: onSuccess or onResponse for the
 * result, onFailure() for any failure.
 */
public abstract class HttpCallback2<T> extends HttpCallback<T> {

    /** A temp file an upload's callback deletes once the upload ends; the caller sets it before each upload. */
    public String filePath;

    @Override
    public void onSuccess(T result) {
        onResponse(result);
    }

    public void onResponse(T result) {
    }

    @Override
    public void onFailure(Exception e) {
        onFailure();
    }

    public void onFailure() {
    }
}
