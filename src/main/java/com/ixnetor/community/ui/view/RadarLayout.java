/*
 * A frame with a RadarView filling it and centred fixed text on top; both public methods pass
 * straight to the RadarView, so starting a sweep here restarts its countdown and the listener
 * hears when a full sweep ends.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 礼物“连送”按钮：文字外面一圈 RadarView 倒计时，扫完即结束连送
 */
public class RadarLayout extends FrameLayout {
    private final RadarView radarView;

    public RadarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radarView = new RadarView(context);
        addView(radarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setText("连送");
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnSweepCompleteListener(RadarView.SweepListener listener) {
        radarView.setSweepListener(listener);
    }

    public void startSweep() {
        radarView.startSweep();
    }
}
