/*
 * Receives a broadcast and only logs its action at debug level; it starts nothing and keeps no
 * state.
 */
package com.ixnetor.community.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnetor.community.util.LogUtil;

/**
 * 开机自启动的广播接受者
 */
public class AutoBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug("AutoBoot:" + intent.getAction());
    }
}
