// Stand-in for the KSY log client (com.ksy.log, closed SDK): uploads nothing; start() reports
// the locally kept interval (code -1000) to the interval listener.
package com.ksy.log.client;

import android.content.Context;

import com.ksy.log.listener.IntervalListener;
import com.ksy.recordlib.service.stats.data.LogConfig;

import org.json.JSONObject;

public class LogClient {
    private static LogClient instance;
    private IntervalListener intervalListener;
    private JSONObject commonInfo;

    public static synchronized LogClient getInstance(Context context) {
        if (instance == null) instance = new LogClient();
        return instance;
    }

    public static LogClient getInstance() {
        return getInstance(null);
    }

    public void setAuthInfo(String accessKey, String secretKey) { }
    public void setCommonInfo(JSONObject info, LogConfig config) { commonInfo = info; }
    public void setIntervalListener(IntervalListener l) { intervalListener = l; }

    public void start() {
        if (intervalListener != null) intervalListener.onGetIntervalSuccess(-1000, 60);
    }
}
