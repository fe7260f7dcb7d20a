// Stand-in for the KSY streamer SDK's status callback (com.ralviria.recordlib, closed SDK).
package com.ralviria.recordlib.service.streamer;

public interface OnStatusListener {
    void onStatus(int what, int arg1, int arg2, String msg);
}
