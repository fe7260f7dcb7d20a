/*
 * Wraps the record presenter so that its view-facing calls run on the Android main thread and
 * message sending runs on a background thread. Each override captures its arguments and schedules
 * the superclass method instead of running it inline, so the override returns before the real work
 * happens. Instances come from getInstance_, which builds a new object on every call, and rebind
 * later replaces the stored context.
 */
package com.ixnetor.community.mvp.presenter.zhaibar.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;

import org.androidannotations.api.BackgroundExecutor;

public final class ZhaiBarMessageRecordPresenter_ extends ZhaiBarMessageRecordPresenter {

    private Context context_;
    /**
     * Bound to the main looper when the object is built, so runnables posted here run on the UI
     * thread whichever thread calls the overrides.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ZhaiBarMessageRecordPresenter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static ZhaiBarMessageRecordPresenter_ getInstance_(Context context) {
        return new ZhaiBarMessageRecordPresenter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateHongBaoMessageState(final String bId, final int result) {
        // The call is posted rather than made directly, so callers on other threads can safely
        // reach the view code. Posted calls run in the order they were posted, and the next three
        // overrides follow the same pattern.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ZhaiBarMessageRecordPresenter_.super.updateHongBaoMessageState(bId, result);
            }
        });
    }

    @Override
    public void showKickoutDialog(final String nickname) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ZhaiBarMessageRecordPresenter_.super.showKickoutDialog(nickname);
            }
        });
    }

    @Override
    public void addMessageToAdapter(final ZhaiBarBaseMessage message) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ZhaiBarMessageRecordPresenter_.super.addMessageToAdapter(message);
            }
        });
    }

    @Override
    public void updateMessgeRecordView() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                ZhaiBarMessageRecordPresenter_.super.updateMessgeRecordView();
            }
        });
    }

    @Override
    public void sendMessage(final ZhaiBarBaseMessage message) {
        // The task has the id "sendMessage", no delay, and the presenter's serial key, so sends
        // queued under that key run one after another in the order they were submitted.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendMessage", 0, "ZhaiBarMessageRecordPresenter") {
            @Override
            public void execute() {
                try {
                    ZhaiBarMessageRecordPresenter_.super.sendMessage(message);
                } catch (Throwable e) {
                    // Anything thrown by the send goes to the default uncaught exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
