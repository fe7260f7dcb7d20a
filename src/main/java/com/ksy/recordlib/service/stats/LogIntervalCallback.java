/*
 * Passes the interval result from the log client to the interval controller of the reporter that
 * created the init task. Success passes on the interval it is given, and failure passes a fixed
 * 9999; nothing is passed when the controller is null.
 */
package com.ksy.recordlib.service.stats;

import android.util.Log;

import com.ksy.log.listener.IntervalListener;

    class LogIntervalCallback implements IntervalListener {
        final LogClientInitTask initTask;

        LogIntervalCallback(LogClientInitTask initTask) {
            this.initTask = initTask;
        }

        @Override
        public void onGetIntervalFailure(int code, String msg) {
            Log.w("StreamLogReportManger", "get interval failed retCode:" + code);
            if (initTask.reporter.intervalController != null) {
                // A failure does not leave the old interval in place; it is overwritten with 9999.
                initTask.reporter.intervalController.setLogInterval(9999);
            }
        }

        @Override
        public void onGetIntervalSuccess(int code, int interval) {
            // Per the log text, 0 means the interval came from the server and -1000 means it came
            // from local shared preferences. Any other code only skips the debug line, and the
            // interval is still applied below.
            if (code == 0) {
                Log.d("StreamLogReportManger", "get interval from server: " + interval);
            } else if (code == -1000) {
                Log.d("StreamLogReportManger", "get interval from local sharepreference: " + interval);
            }
            if (initTask.reporter.intervalController != null) {
                initTask.reporter.intervalController.setLogInterval(interval);
            }
        }
    }
