/*
 * Base callback for the HTTP helpers. Its newer hooks (onFailure, onFinish, onCache, onProgress)
 * forward by default to older hooks (onFail, dismissDialog, onCacheData, onLoading), so a subclass
 * may override either layer. The helpers read T by reflection, so subclasses must declare it
 * concretely.
 */
package com.ixnetor.community.net;

/**
 * 类描述：自定义网络回调
 */

public abstract class YzRequestCallBack<T> implements ProgressListener {
    /**
     * Cleared when submitRequest starts and set once the network body is decoded.
     */
    public boolean netRequestFinish;

    //请求成功
    public abstract void onSuccess(T bean);

    //请求失败（旧回调改写 onFail）
    public void onFailure(Exception e) {
        // The older hook gets status 0, null headers and the exception's message.
        onFail(0, null, e == null ? null : e.getMessage(), e);
    }

    //旧回调：请求失败
    public void onFail(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
    }

    //旧回调：code 不为 1
    public void onResultCodeNotBeOne(T result, int code, String msg, android.content.Context context) {
    }

    //旧回调：上传/下载进度
    public void onLoading(long total, long current, boolean isUploading) {
    }

    //请求结束
    public void onFinish() {
        dismissDialog();
    }

    //旧回调：请求结束时关闭加载框
    public void dismissDialog() {
    }

    //缓存回调
    public void onCache(T bean) {
        onCacheData(bean);
    }

    //旧回调：缓存数据
    public void onCacheData(T bean) {
    }

    //上传进度回调
    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        // contentLength becomes total and bytesRead becomes current.
        onLoading(contentLength, bytesRead, false);
    }

    //透传使用
    public Object obj;
}
