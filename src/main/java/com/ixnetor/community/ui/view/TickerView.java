/*
 * Counts seconds on the main thread by reposting one Runnable every 1000 ms. Each run bumps the
 * count, shows it as the number followed by a double quote, and notifies the listener.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 录音计时：每秒加一并显示“秒"”，同时告诉 TickerListener
 */
public class TickerView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickerListener listener;
    private int tick;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            tick++;
            setText(tick + "\"");
            if (listener != null) {
                listener.onTicker(tick);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public TickerView(Context context) {
        super(context);
        setText("0\"");
    }

    public void setListener(TickerListener listener) {
        this.listener = listener;
    }

    public void startTick() {
        tick = 0;
        setText("0\"");
        // Removing the Runnable first keeps a restart from leaving two chains running, which would
        // count twice a second.
        handler.removeCallbacks(step);
        handler.postDelayed(step, 1000);
    }

    public void stopTick() {
        handler.removeCallbacks(step);
    }

    public int getTick() {
        return tick;
    }
}
