/*
 * Wraps ChatHelper so that sendMessage and stopService run their inherited behaviour on a
 * background task instead of on the caller's thread. One lazily built instance holds the
 * application context. Both calls are queued under the same serial key, "im_control_thread", so
 * they run one at a time in the order they were submitted. Any Throwable from the inherited call
 * goes to the thread's default uncaught exception handler.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import com.ixnetor.community.aidl.MessagePacket;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AsyncChatHelper extends ChatHelper {
    private Context context;
    private static AsyncChatHelper instance;

    private AsyncChatHelper(Context context) {
        this.context = context;
    }

    /**
     * Only the first call builds the instance. Later calls ignore their context argument and
     * return the same object.
     */
    public static AsyncChatHelper getInstance(Context context) {
        if (instance == null) {

            // The global view-change notifier is set to null while the instance is built and
            // restored afterwards, so construction and init register nothing with whichever
            // notifier was active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the singleton does
            // not keep an Activity reachable.
            instance = new AsyncChatHelper(context.getApplicationContext());
            instance.init();

            OnViewChangedNotifier.replaceNotifier(previousNotifier);

        }
        return instance;
    }

    private void init() {
    }

    @Override
    public void sendMessage(final MessagePacket packet) {
        // The empty id and zero delay mean the task starts as soon as earlier tasks on the same
        // serial have finished.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "im_control_thread") {
            @Override
            public void execute() {
                try {
                    AsyncChatHelper.super.sendMessage(packet);
                } catch (Throwable e) {
                    // The error is handed on explicitly because the executor's thread would not
                    // otherwise report it to anything.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void stopService() {
        // This shares the serial used by sendMessage, so a stop issued after a send runs only
        // after that send completes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "im_control_thread") {
            @Override
            public void execute() {
                try {
                    AsyncChatHelper.super.stopService();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
