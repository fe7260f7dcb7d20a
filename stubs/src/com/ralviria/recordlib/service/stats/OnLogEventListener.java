// Stand-in for the KSY streamer SDK's log callback (com.ralviria.recordlib, closed SDK).
package com.ralviria.recordlib.service.stats;

public interface OnLogEventListener {
    void onLogEvent(StringBuffer log);
}
