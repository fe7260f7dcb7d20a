/*
 * Process-wide ChatNotifier, built on the first getInstance call from the application context, so
 * holding it does not keep an activity alive. During construction the AndroidAnnotations
 * view-change notifier is cleared and then restored. Later calls ignore the context argument.
 */
package com.ixnetor.community.helper.notification;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppChatNotifier extends ChatNotifier {
    
    private Context context;
    private static AppChatNotifier instance;

    private AppChatNotifier(Context context) {
        this.context = context;
    }

    public static AppChatNotifier getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppChatNotifier(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init() {

    }
    
}
