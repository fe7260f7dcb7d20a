// Stand-in for the KSY streamer SDK's log callback (com.ksy.recordlib, closed SDK).
package com.ksy.recordlib.service.stats;

public interface OnLogEventListener {
    void onLogEvent(StringBuffer log);
}
