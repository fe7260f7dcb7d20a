// Stand-in for the KSY streamer SDK's log settings (com.ksy.recordlib, closed SDK).
package com.ksy.recordlib.service.stats.data;

public class LogConfig {
    private static final LogConfig INSTANCE = new LogConfig();

    public static LogConfig getInstance() { return INSTANCE; }
}
