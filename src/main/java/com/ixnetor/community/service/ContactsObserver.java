/*
 * Debounces contact-provider changes. Each onChange drops any pending message and schedules a new
 * one 10000 ms later, so a burst of changes starts YzService with the SYNC_CONTACT action once, 10
 * seconds after the last change. The static Handler binds to the Looper of the thread that loads
 * this class.
 */
package com.ixnetor.community.service;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.utils.Logger;

public class ContactsObserver extends ContentObserver {

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent(YzApplication.appContext, YzService.class);
                intent.setAction("com.ixnetor.community.service.SYNC_CONTACT");
                YzApplication.appContext.startService(intent);
            }
        }
    };

    public ContactsObserver() {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        Logger.logInfo("--------Contacts Data changed--------");
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, 10000);
    }
}
