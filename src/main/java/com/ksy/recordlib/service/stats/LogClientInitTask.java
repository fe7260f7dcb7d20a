/*
 * Sets up the log client once and hands it to the reporter. It passes the credentials from
 * StreamLogWrapper and the client info built from the reporter's context, and keeps the same info
 * in the reporter's store. It then registers a LogIntervalCallback so that later interval results
 * reach the reporter, and calls start() last, once everything above is set.
 */
package com.ksy.recordlib.service.stats;

import android.util.Log;

import com.ksy.log.client.LogClient;
import com.ksy.recordlib.service.stats.data.LogConfig;
import com.ksy.recordlib.service.stats.data.LogMessageBuilder;

import org.json.JSONObject;

/**
 * 初始化日志client的异步任务，实现了Runnable接口。
 * 初始化完成后注册上报间隔回调并启动client。
 */

    class LogClientInitTask implements Runnable {
        final StatsReporter reporter;

        LogClientInitTask(StatsReporter reporter) {
            this.reporter = reporter;
        }
        @Override
        public void run() {
                Log.i("StreamLogReportManger", "init log cleint begin");
                LogClient.getInstance(reporter.context).setAuthInfo(StreamLogWrapper.getInstance().getAccessKey(), StreamLogWrapper.getInstance().getSecretKey());
                JSONObject params = LogMessageBuilder.buildClientInfo(reporter.context);
                LogClient.getInstance().setCommonInfo(params, LogConfig.getInstance());
                // The client-info JSON set as common info just above is also passed to the
                // reporter's storeLog as a string.
                reporter.storeLog(params.toString());
                // The callback holds this task rather than the reporter, and reaches the interval
                // controller through initTask.reporter.
                LogClient.getInstance().setIntervalListener(new LogIntervalCallback(this));
                LogClient.getInstance().start();
                Log.i("StreamLogReportManger", "init log cleint end");
        }

    }
