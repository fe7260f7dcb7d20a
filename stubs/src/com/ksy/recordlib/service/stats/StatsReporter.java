// Stand-in for the KSY streamer SDK's log report manager (com.ksy.recordlib, closed SDK):
// keeps the session state and the log lines locally; nothing is sent anywhere.
package com.ksy.recordlib.service.stats;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StatsReporter {
    public interface IntervalController {
        void setLogInterval(int seconds);
    }

    public static class FrameStats {
        public long frames;
        public void reset() { frames = 0; }
    }

    public final Context context;
    public IntervalController intervalController;
    public boolean logReportEnabled, clientInitialized, streaming, collectorEnabled;
    public final FrameStats frameStats = new FrameStats();
    public String appId = "", sessionId = "", streamId = "";
    public final List<String> logs = new ArrayList<>();
    private int errors;

    public StatsReporter(Context context) {
        this.context = context;
    }

    public void startLogSession() { sessionId = UUID.randomUUID().toString(); }
    public int errorCount() { return errors; }
    public void resetCounters() { errors = 0; }
    public void sendLog(JSONObject log, boolean now) { storeLog(log.toString()); }
    public void saveLog(String log, boolean now) { }
    public void storeLog(String log) { logs.add(log); }
    public int uploadKBytes() { return 0; }
    public long encodedFrameCount() { return frameStats.frames; }
    public int videoBitrate() { return 0; }
    public int audioBitrate() { return 0; }
    public int fps() { return 0; }
}
