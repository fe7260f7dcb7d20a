/*
 * Shows short centred toasts from any thread by posting to the main looper and reusing one static
 * Toast, made on first use from the application context. String-resource overloads look up the
 * text before posting, and every overload ends in showToast(String).
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;

public class ToastUtil {

    /**
     * Read and written only inside the posted runnable, so only on the main thread.
     */
    private static Toast toast = null;

    public static void showToast(final String text) {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                toast = createToast(YzApplication.appContext, text);
                // A reused toast keeps the text it was first made with, so the text is set on
                // every show.
                toast.setText(text);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }

    public static void show(String text) {
        showToast(text);
    }

    public static void showToast(Context context, final String text) {
        showToast(text);
    }

    public static void showToast(Context context, int resId) {
        showToast(YzApplication.appContext.getResources().getString(resId));
    }

    public static void showToast(final int resId) {
        showToast(YzApplication.appContext.getResources().getString(resId));
    }

    private static Toast createToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        return toast;
    }


    public static void showConnectError() {
        showToast(R.string.connect_error);
    }

}
