// Stand-in for the KSY streamer SDK's statistics collector (com.ksy.recordlib, closed SDK):
// counts ticks and status infos only.
package com.ksy.recordlib.service.stats.data;

public class StatsCollector {
    private static final StatsCollector INSTANCE = new StatsCollector();
    private int ticks, infos;

    public static StatsCollector getInstance() { return INSTANCE; }
    public synchronized void resetStats() { infos = 0; }
    public synchronized void onInfoStatus() { infos++; }
    public synchronized void tick() { ticks++; }
    public void collect() { }
    public synchronized int getTickCount() { return ticks; }
}
