/*
 * Adds thread switching and injection on top of `SingleChatMessageRecordPresenter`. Instances come
 * from `getInstance_`, which runs the parent constructor and then injects `singleMsgSender`.
 * `sendMessage` and `getMessageRecords` are queued on `BackgroundExecutor` under the shared serial
 * key, so they run in order off the calling thread. `updateMessageRecordView` is posted to the
 * main looper. Callers must go through this subclass for those thread changes to happen.
 */
package com.ixnetor.community.mvp.presenter.zhaibar.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.helper.SingleMsgSender_;

import org.androidannotations.api.BackgroundExecutor;

public final class SingleChatMessageRecordPresenter_
    extends SingleChatMessageRecordPresenter
{

    private Context context_;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * `init_` runs after `super`, so the parent constructor sees `singleMsgSender` as null.
     */
    private SingleChatMessageRecordPresenter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static SingleChatMessageRecordPresenter_ getInstance_(Context context) {
        return new SingleChatMessageRecordPresenter_(context);
    }

    private void init_() {
        singleMsgSender = SingleMsgSender_.getInstance_(context_);
    }

    /**
     * Only the stored context and the sender are replaced; the parent's `activity` field keeps the
     * context from construction.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void updateMessageRecordView() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                SingleChatMessageRecordPresenter_.super.updateMessageRecordView();
            }

        }
        );
    }

    @Override
    public void sendMessage(final BaseMessage message) {
        // Task id "sendMessage", no delay, and the serial key shared with `getMessageRecords` so
        // the two never overlap.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sendMessage", 0, "SingleChatMessageRecordPresenter") {


            @Override
            public void execute() {
                // Anything thrown on the executor thread is handed to the default uncaught handler
                // instead of vanishing with the task.
                try {
                    SingleChatMessageRecordPresenter_.super.sendMessage(message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getMessageRecords(final String uid) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getMessageRecords", 0, "SingleChatMessageRecordPresenter") {


            @Override
            public void execute() {
                try {
                    SingleChatMessageRecordPresenter_.super.getMessageRecords(uid);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
