/*
 * Fetches the rolling broadcast list from the server, caches it as JSON in SharedPrefs and runs a
 * LoopBroadcastTask thread over it. stopService halts the running task, clears the cached list and
 * requests a fresh one. A successful, non-empty response then starts a new task.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.LoopBroadcastBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.service.LoopBroadcastTask;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.SharedPrefs;

import java.util.List;

public class LoopBroadcastManager {

    public static synchronized LoopBroadcastManager getInstance() {
        if (instance == null) {
            instance = new LoopBroadcastManager();
        }
        return instance;
    }

    private static LoopBroadcastManager instance;

    private LoopBroadcastTask service;

    /**
     * Set while a request is outstanding, so repeated stopService calls issue only one request;
     * onFinishUi clears it.
     */
    private boolean stopped;

    private long lastBroadcastTime;

    private MainThreadCallback<LoopBroadcastBean> broadcastCallback = new MainThreadCallback<LoopBroadcastBean>() {

        @Override
        public void onSuccessUi(LoopBroadcastBean r) {
            // The fetch time is stored, both in prefs and in memory, whenever the response has
            // data, even if the radio list then turns out empty.
            if (r.httpRequestHasData()) {
                // 记录时间
                SharedPrefs.putLong("lastgetBroadcastTime", System.currentTimeMillis());
                setLastBroadcastTime(System.currentTimeMillis());

                List<LoopBroadcastBean.RadioEntity> data = r.radio;
                if (data == null || data.size() == 0) {
                    return;
                }
                SharedPrefs.putString("loopBroadCast", JsonUtils.toJson(data));
                startService();
            }

        }

        @Override
        public void onFailureUi() {
        }

        @Override
        public void onFinishUi() {
            super.onFinishUi();
            stopped = false;
        }
    };

    public long getLastBroadcastTime() {
        return lastBroadcastTime;
    }

    public void setLastBroadcastTime(long lastBroadcastTime) {
        this.lastBroadcastTime = lastBroadcastTime;
    }

    public void startService() {
        // The old task's running flag is cleared before a new thread is started for its
        // replacement.
        if (service != null) {
            service.setRunning(false);
            service = null;
        }
        service = new LoopBroadcastTask();
        new Thread(service).start();
    }

    public void stopService() {
        if (!stopped) {
            SharedPrefs.remove("loopBroadCast");
            if (service != null && service.isRunning()) {
                service.setRunning(false);
            }
            stopped = true;
            ApiRequests.requestLoopBroadcast(broadcastCallback);
        }
    }

}
