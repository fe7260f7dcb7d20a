/*
 * Same singleton pattern for SystemNotifier. The first call builds it from the application context
 * while the current OnViewChangedNotifier is swapped out, then restores it. Later calls return the
 * stored instance and ignore their argument.
 */
package com.ixnetor.community.helper.notification;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppSystemNotifier extends SystemNotifier {
    
    private Context context;
    private static AppSystemNotifier instance;

    private AppSystemNotifier(Context context) {
        this.context = context;
    }

    public static AppSystemNotifier getInstance(Context context) {
        if (instance == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new AppSystemNotifier(context.getApplicationContext());
            instance.init();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init() {

    }
    
}
