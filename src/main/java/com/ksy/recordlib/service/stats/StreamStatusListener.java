/*
 * Turns streamer status events into log reports for StatsReporter. No event is handled until
 * clientInitialized is set, and while reporting is disabled only what == 0 gets past the gate.
 * Status 0 marks streaming and resets the frame and collector stats. If reporting is on, it also
 * opens a log session and sends a start log. Status 3001 notifies the collector, and 4001 saves
 * and stores the message text. Each listed negative code resets the collector and sends an error
 * log tagged with that code.
 */
package com.ksy.recordlib.service.stats;

import android.text.TextUtils;
import android.util.Log;

import com.ksy.recordlib.service.stats.data.LogMessageBuilder;
import com.ksy.recordlib.service.stats.data.StatsCollector;
import com.ksy.recordlib.service.streamer.OnStatusListener;

import org.json.JSONObject;

    class StreamStatusListener implements OnStatusListener {
        /**
         * The field has the same name as its type, and Java resolves a simple name to the variable
         * first, so each StatsReporter.x below reads this instance's fields rather than static
         * members.
         */
        final StatsReporter StatsReporter;

        StreamStatusListener(StatsReporter StatsReporter) {
            this.StatsReporter = StatsReporter;
        }

        @Override
        public void onStatus(int what, int arg1, int arg2, String msg) {
            // Even with reporting turned off, status 0 continues so that streaming is set and the
            // stats are reset, but every other code returns here.
            if (!StatsReporter.logReportEnabled) {
                Log.i("StreamLogReportManger", "the user forbid the log report");
                if (what != 0)
                    return;
            }
            // This check comes after the enable check, so status 0 with reporting disabled still
            // stops here if the client has not been initialized.
            if (!StatsReporter.clientInitialized) {
                Log.i("StreamLogReportManger", "the log client is not been init");
                return;
            }
            Log.i("StreamLogReportManger", "on status changed :" + what);
            JSONObject params;
            switch (what) {
                case 0:
                    // UploadTimerTask reads this flag to decide whether to send stream stats.
                    StatsReporter.streaming = true;
                    StatsReporter.frameStats.reset();
                    StatsCollector.getInstance().resetStats();
                    // This is checked again because status 0 arrives here even with reporting
                    // disabled, and in that case no session or start log is created.
                    if (StatsReporter.logReportEnabled) {
                        StatsReporter.startLogSession();
                        params = LogMessageBuilder.buildStartLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, StatsReporter.errorCount());
                        // errorCount() is read into the start log before resetCounters() runs.
                        StatsReporter.resetCounters();
                        StatsReporter.sendLog(params, false);
                    }
                    break;
                // The collector is only notified here, and nothing is sent.
                case 3001:
                    StatsCollector.getInstance().onInfoStatus();
                    break;
                case 4001:
                    // Null or empty messages are skipped. Otherwise the raw text goes both to
                    // saveLog with false and to storeLog.
                    if (!TextUtils.isEmpty(msg)) {
                        StatsReporter.saveLog(msg, false);
                        StatsReporter.storeLog(msg);
                    }
                    break;
                // Each error case follows the same pattern: reset the collector stats, then build
                // an error log from the ids, the context, the case's own code and the current
                // errorCount(), and send it with false. For example, -2003 becomes
                // buildErrorLog(..., -2003, errorCount()).
                case -2003:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -2003, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -2002:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -2002, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -2001:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -2001, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                // The -10xx codes handled are -1011 down to -1003, except -1005.
                case -1011:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -1011, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -1010:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -1010, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -1009:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -1009, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -1008:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -1008, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -1007:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -1007, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -1006:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -1006, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -1004:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -1004, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                case -1003:
                    StatsCollector.getInstance().resetStats();
                    params = LogMessageBuilder.buildErrorLog(StatsReporter.appId, StatsReporter.sessionId, StatsReporter.streamId, StatsReporter.context, -1003, StatsReporter.errorCount());
                    StatsReporter.sendLog(params, false);
                    break;
                // Any code not listed, such as -1005 or -1001, is ignored apart from the log line
                // printed before the switch.
                default:
                    break;
            }
        }
    }
