/*
 * Base class for notifiers. It holds a NotificationManager that subclasses fetch lazily, and it
 * schedules the alert sound. playAlertSound uses the chat executor to post message 16777218, with
 * the value as arg1, to the app's IM handler after flushDelayMs.
 */
package com.ixnetor.community.helper.notification;

import android.app.NotificationManager;
import android.os.Message;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.helper.ChatMessageHandler;
import com.ixnetor.community.utils.Logger;

public abstract class BaseNotifier {

    protected NotificationManager notificationManager;

    protected void playAlertSound(final int value) {
        Logger.logWarn("播放声音提醒");
        ChatMessageHandler.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Dropping any pending message first means several alerts within the delay produce
                // one message, carrying the last value.
                YzApplication.imHelper.removeMessages(16777218);
                Message msg = YzApplication.imHelper.obtainMessage();
                msg.what = 16777218;
                msg.arg1 = value;
                YzApplication.imHelper.sendMessageDelayed(msg, ChatMessageHandler.flushDelayMs);
            }
        });

    }
}
