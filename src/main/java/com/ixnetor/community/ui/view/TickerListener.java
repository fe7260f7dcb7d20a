/*
 * Callback from TickerView, fired once per elapsed second with the running count.
 */
package com.ixnetor.community.ui.view;

/**
 * 录音计时，每走一秒回调一次，total 为已录的秒数
 */
public interface TickerListener {
    void onTicker(int total);
}
