package com.ixnetor.community.net;

/**
 * An ApiClient callback that reads the answer in onResponse and may end a refresh in onFinish.
 */
public abstract class ApiCallback<T> extends HttpCallback2<T> {
}
