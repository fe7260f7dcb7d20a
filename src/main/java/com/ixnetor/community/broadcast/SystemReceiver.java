/*
 * Broadcast receiver that asks the chat helper to check its connection on every broadcast it
 * receives. While a network is up, it posts an EventBus NetworkEvent whenever the state flips
 * between Wi-Fi and mobile.
 */
package com.ixnetor.community.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnetor.community.entity.eventbus.NetworkEvent;
import com.ixnetor.community.helper.AsyncChatHelper;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.Logger;

import de.greenrobot.event.EventBus;

public class SystemReceiver extends BroadcastReceiver {

    /**
     * Last seen Wi-Fi state; it starts false, so the first broadcast that finds a mobile
     * connection posts nothing.
     */
    private boolean wifiConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logWarn("AutoBoot:" + intent.getAction());
        AsyncChatHelper.getInstance(context).checkConnection();
        //检查网络变化
        if (!AppUtils.isNetworkConnected(context)) return;
        boolean connectedToWifi = AppUtils.isWifiConnected(context);
        // Only a change posts. Wi-Fi and then mobile post WIFI and then 2G_3G_4G; a disconnect
        // returns early and leaves the flag as it was, so reconnecting to mobile after mobile is
        // silent.
        if (connectedToWifi != wifiConnected) {
            wifiConnected = connectedToWifi;
            if (wifiConnected) {
                EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_CHANGE_TO_WIFI));
            } else {
                EventBus.getDefault().post(new NetworkEvent(NetworkEvent.NETWORK_CHANGE_TO_2G_3G_4G));
            }
        }
    }
}
