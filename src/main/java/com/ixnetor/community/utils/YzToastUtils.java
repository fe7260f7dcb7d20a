/*
 * Shows messages through one Toast held in a static field, so a new message replaces the text of
 * the toast already on screen instead of stacking a new one. Every show variant posts its work to
 * the main looper, so callers may use them from any thread. Most context parameters are ignored in
 * favour of YzApplication.context. releaseToast drops the shared toast so the next call builds a
 * fresh one.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;

public class YzToastUtils {

    /**
     * Set and used inside runnables on the main thread; null until the first show or after
     * releaseToast.
     */
    private static Toast toast = null;

    /**
     * 显示短Toast
     *
     * @param aMessage
     */
    public static void show(final String aMessage) {
        // A new Handler on the main looper is made per call. The text is set again below because a
        // reused toast still holds the message it was created with.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                toast = getToast(YzApplication.context, aMessage);
                toast.setText(aMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * The context argument is not used.
     */
    public static void show(Context context, String message) {
        show(message);
    }

    /**
     * 显示短Toast
     *
     * @param context
     * @param resourceID
     */
    public static void show(Context context, int resourceID) {
        show(YzApplication.context.getResources().getString(resourceID));
    }

    /**
     * 显示短Toast
     *
     * @param resourceID
     */
    public static void show(int resourceID) {
        show(YzApplication.context.getResources().getString(resourceID));
    }

    /**
     * 获取复用的Toast
     *
     * @param context
     * @return
     */
    private static Toast getToast(Context context, String aMessage) {
        // The toast is created only once; later calls ignore both arguments and return it, so the
        // first caller's context is kept until releaseToast.
        if (toast == null) {
            toast = Toast.makeText(context, aMessage, Toast.LENGTH_SHORT);
        }
        return toast;
    }

    /**
     * Toast显示
     *
     * @param context
     * @param aMessage 显示的字符串
     * @param toastTime Toast显示的时间类型（当前未使用）
     */
    public static void toastWithTime(final Context context, final String aMessage, final int toastTime) {
        // The toast keeps the LENGTH_SHORT duration it was created with.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                toast = getToast(context, aMessage);
                toast.setText(aMessage);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static void show(String aMessage, int gravity, int xOffset, int yOffset) {
        final String message = aMessage;
        // Inside the runnable this local named Gravity shadows android.view.Gravity, so setGravity
        // gets the caller's value.
        final int Gravity = gravity;
        final int x = xOffset;
        final int y = yOffset;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                toast = getToast(YzApplication.context, message);
                toast.setText(message);
                toast.setGravity(Gravity, x, y);
                toast.show();
            }
        });
    }

    /**
     * 显示错误提示
     *
     * @param context
     */
    @Deprecated
    public static void showNetWorkError(Context context) {
        show(context, R.string.connect_error);
    }

    /**
     * 显示错误提示
     */
    public static void showNetWorkError() {
        show(R.string.connect_error);
    }

    /**
     * *
     * 显示位置
     */
    public static void show(Context context, int resourceID, int gravity, int xOffset, int yOffset) {
        // Only the resource id is used; the string is looked up through YzApplication.context.
        show(YzApplication.context.getResources().getString(resourceID), gravity, xOffset, yOffset);
    }

    /**
     * 释放对象
     */
    public static void releaseToast() {
        // Runs on the calling thread; a show already queued calls getToast, which sees null and
        // creates a new toast.
        toast = null;
    }

    /**
     * *
     * 显示位置
     */
    public static void show(String aMessage, int gravity) {
        final String message = aMessage;
        final int Gravity = gravity;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                toast = getToast(YzApplication.context, message);
                toast.setText(message);
                // Text is set on each call so that a reused toast shows the requested message. The
                // offset is fixed at 20 and 100 regardless of gravity.
                toast.setGravity(Gravity, 20, 100);
                toast.show();
            }
        });
    }


    public static void showBottom(String message) {
        // Goes through show(String, int), so the fixed 20 and 100 offsets apply.
        show(message, Gravity.BOTTOM);
    }

    public static void debugApp(String msg) {
    }

    public static void debugApp(Context context, String msg) {
        // The context is not used.
        debugApp(msg);
    }
}
