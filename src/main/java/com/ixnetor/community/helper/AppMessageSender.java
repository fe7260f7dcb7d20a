/*
 * Lazily builds one shared sender, bound to the application context, that reuses
 * ClientMessageSender's send methods; the view-change notifier is cleared while it is constructed
 * and restored afterwards.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppMessageSender extends ClientMessageSender {
    private Context context;
    private static AppMessageSender instance;

    private AppMessageSender(Context context) {
        this.context = context;
    }

    public static AppMessageSender getInstance(Context context) {
        if (null == instance) {
            OnViewChangedNotifier scope_old =
                    OnViewChangedNotifier.replaceNotifier((OnViewChangedNotifier) null);
            // The application context is stored so the static instance keeps no activity alive.
            instance = new AppMessageSender(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(scope_old);
        }
        return instance;
    }

    private void init() {
    }

}
