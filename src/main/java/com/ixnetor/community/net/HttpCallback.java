package com.ixnetor.community.net;

/**
 * Callback type of the HttpApi/ApiClient calls: onSuccess, onFailure(Exception), onProgress.
 */
public abstract class HttpCallback<T> extends RequestCallback<T> {
}
