// Stand-in for the KSY streamer SDK's status callback (com.ksy.recordlib, closed SDK).
package com.ksy.recordlib.service.streamer;

public interface OnStatusListener {
    void onStatus(int what, int arg1, int arg2, String msg);
}
