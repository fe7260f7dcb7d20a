// Stand-in for the KSY streamer SDK's log credentials holder (com.ksy.recordlib, closed SDK):
// holds no keys.
package com.ksy.recordlib.service.stats;

public class StreamLogWrapper {
    private static final StreamLogWrapper INSTANCE = new StreamLogWrapper();

    public static StreamLogWrapper getInstance() { return INSTANCE; }
    public String getAccessKey() { return ""; }
    public String getSecretKey() { return ""; }
}
