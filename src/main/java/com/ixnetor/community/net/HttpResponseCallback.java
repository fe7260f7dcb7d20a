package com.ixnetor.community.net;

/**
 * An ApiClient callback with onSuccess(T) for the answer and onFailure() for any failure.
 */
public abstract class HttpResponseCallback<T> extends HttpCallback2<T> {
}
