/*
 * Subclass of ChatMessageSender that gives it a lazily created, process-wide instance through
 * getInstance. That instance keeps the application context of the first context passed, or null if
 * that context was null.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * description：{@link ChatMessageSender} 的代理类
 */

public final class ChatMessageSenderImpl extends ChatMessageSender {
    private Context context_;

    private ChatMessageSenderImpl(Context context) {
        context_ = context;
    }

    private static ChatMessageSenderImpl instance_;

    public static ChatMessageSenderImpl getInstance(Context context) {
        if (instance_ == null) {
            // The current OnViewChangedNotifier is replaced with null while the instance is built
            // and restored afterwards, so construction does not touch the notifier in use.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ChatMessageSenderImpl(context == null ? null : context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
