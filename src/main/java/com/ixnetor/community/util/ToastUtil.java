/*
 * Keeps one Toast for the application. It is made on first use inside a task on the main thread
 * and is reused, so each new text replaces the one showing. dismissLoading closes and forgets the
 * dialog kept by DialogUtil.
 */
package com.ixnetor.community.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixnetor.community.YzApplication;

public class ToastUtil {

    private static Toast toast;

    /** From any thread; a new text replaces the one showing. */
    public static void show(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) toast = Toast.makeText(YzApplication.appContext, text, Toast.LENGTH_SHORT);
                toast.setText(text);
                toast.show();
            }
        });
    }

    public static void cancel() {
        // cancel runs on the caller's thread and does nothing before the first show.
        if (toast != null) toast.cancel();
    }

    /** Closes the dialog of DialogUtil.showLoading. */
    public static void dismissLoading() {
        if (DialogUtil.loading != null) {
            DialogUtil.loading.dismiss();
            DialogUtil.loading = null;
        }
    }
}
