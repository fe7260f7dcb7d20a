// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, closed SDK): start() reports one fixed location (BDLocation's settings) on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void unRegisterLocationListener(BDLocationListener l) {
        listeners.remove(l);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Reports once per call, even with a scan span set, where Baidu's client keeps reporting at
     * that interval.
     */
    public void start() {
        started = true;
        final BDLocation location = new BDLocation();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    if (started) l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
