/*
 * Runs on a timer to drive periodic stats. Each run advances the StatsCollector's tick counter and
 * optionally samples stats. On ticks divisible by five, it reads upload kilobytes, the encoded
 * frame count, video and audio bitrate and fps from the reporter, and sends them with the session
 * and stream ids as a stream-stats log.
 */
package com.ksy.recordlib.service.stats;

import android.util.Log;

import com.ksy.recordlib.service.stats.data.LogMessageBuilder;
import com.ksy.recordlib.service.stats.data.StatsCollector;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 定时器定时任务。
 * 计数为5的倍数且正在推流时上报推流统计
 */

    class UploadTimerTask extends TimerTask {
        final StatsReporter reporter;

        UploadTimerTask(StatsReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void run() {
            // The tick advances even when collection is off, so the five-tick reporting cadence
            // does not depend on collectorEnabled.
            StatsCollector.getInstance().tick();
            if (reporter.collectorEnabled) {
                StatsCollector.getInstance().collect();
            }
            if (StatsCollector.getInstance().getTickCount() % 5 == 0) {
                // streaming is set by StreamStatusListener on status 0, so no stats are sent
                // before a stream has started.
                if (reporter.streaming) {
                    int upLoadkBytes = reporter.uploadKBytes();
                    long encodeCount = reporter.encodedFrameCount();
                    Log.d("StreamLogReportManger", "upLoadkBytes:" + upLoadkBytes + ",getEncodedFrames = " + encodeCount);
                    JSONObject uploadParams = LogMessageBuilder.buildStreamStats(
                            reporter.sessionId,
                            reporter.streamId,
                            upLoadkBytes,
                            encodeCount,
                            reporter.videoBitrate(),
                            reporter.audioBitrate(),
                            reporter.fps());
                    // The second argument is false here, matching every sendLog call in
                    // StreamStatusListener.
                    reporter.sendLog(uploadParams, false);
                }
            }
        }
    }
