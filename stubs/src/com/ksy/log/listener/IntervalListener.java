// Stand-in for the KSY log client's interval callback (com.ksy.log, closed SDK).
package com.ksy.log.listener;

public interface IntervalListener {
    void onGetIntervalFailure(int code, String msg);

    void onGetIntervalSuccess(int code, int interval);
}
