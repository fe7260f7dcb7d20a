/*
 * Moves success, failure and finish notices from worker threads onto the Android main thread
 * through a Handler bound to the main Looper. Subclasses receive them as mainThreadOnSuccess,
 * mainThreadOnFail and mainThreadOnFinish.
 */
package com.ixnetor.community.net;

import android.os.Handler;
import android.os.Looper;

/**
 * 类描述：子线程异步回调在UI线程
 */

public abstract class YzUiThreadRequestCallBack<T> extends YzRequestCallBack<T> {
    public String localFilePath;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onFinish() {
        // dismissDialog runs on the calling thread before the main-thread post.
        super.onFinish();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainThreadOnFinish();
            }
        });
    }

    @Override
    public void onFailure(final Exception e) {
        // The exception is not passed on, and onFail is not called.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainThreadOnFail();
            }
        });
    }

    @Override
    public void onSuccess(final T bean) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainThreadOnSuccess(bean);
            }
        });
    }

    /**
     * Empty, so this callback type ignores cached results.
     */
    @Override
    public void onCache(final T bean) {
    }

    public void mainThreadOnFinish() {
    }

    public abstract void mainThreadOnSuccess(T bean);

    public abstract void mainThreadOnFail();
}
