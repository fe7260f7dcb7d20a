/*
 * Moves each ShareSDK callback onto the main thread: onComplete, onError and onCancel each post a
 * Runnable to the main looper that calls the matching mainThread method, so subclass code may
 * update views.
 */
package com.ixnetor.community.net;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * ShareSDK 的回调可能来自子线程，这里统一转到主线程再交给子类处理
 */
public abstract class ThirdPlatformActionListener implements PlatformActionListener {
    /**
     * Uses Looper.getMainLooper() rather than the current thread's looper, so creating the
     * listener does not need a looper on the calling thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onComplete(final Platform platform, final int action, final HashMap<String, Object> res) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainThreadonComplete(platform, action, res);
            }
        });
    }

    @Override
    public void onError(final Platform platform, final int action, final Throwable t) {
        // The Throwable is passed through untouched; the subclass sees it only when the posted
        // Runnable runs, after the SDK's onError has already returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainThreadOnError(platform, action, t);
            }
        });
    }

    @Override
    public void onCancel(final Platform platform, final int action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mainThreadonCancel(platform, action);
            }
        });
    }

    public abstract void mainThreadonComplete(Platform platform, int action, HashMap<String, Object> res);

    public abstract void mainThreadOnError(Platform platform, int action, Throwable t);

    public abstract void mainThreadonCancel(Platform platform, int action);
}
