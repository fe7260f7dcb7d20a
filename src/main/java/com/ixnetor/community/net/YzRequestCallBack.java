package com.ixnetor.community.net;

/**
 * 类描述：自定义网络回调
 */

public abstract class YzRequestCallBack<T> implements ProgressListener {
    /**
     * Written by YzNetUtils to decide whether a cached result is still worth delivering.
     */
    public boolean netRequestFinish;

    //请求成功
    public abstract void onSuccess(T bean);

    //请求失败
    public abstract void onFailure(Exception e);

    //请求结束
    public void onFinish() {
    }

    //缓存回调
    public void onCache(T bean) {
    }

    //上传进度回调
    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {

    }

    //透传使用
    public Object obj;
}
