/*
 * Draws five bars rising in steps and, while waving, lifts one bar at a time by an extra step.
 * startWave only sets the flag; the lifted bar moves when nextFrame is called, and stopWave resets
 * the phase and redraws the resting shape.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 录音时的音量条：几根竖条，录音时依次起伏；incrementAsc 决定由低到高还是由高到低排列
 */
public class AudioWaveView extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean incrementAsc = true;
    private boolean waving;
    private int phase;

    public AudioWaveView(Context context) {
        super(context);
        paint.setColor(Color.rgb(0xff, 0x88, 0x00));
    }

    public void setIncrementAsc(boolean asc) {
        incrementAsc = asc;
    }

    public void startWave() {
        waving = true;
    }

    public void stopWave() {
        waving = false;
        phase = 0;
        postInvalidate();
    }

    /** 前进一格，由 WaveUpdateThread 定时调用 */
    void nextFrame() {
        if (waving) {
            phase = (phase + 1) % BARS;
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Ignores the measure specs: always 30dp wide and 24dp high.
        setMeasuredDimension((int) (BARS * 6 * d), (int) (24 * d));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar and each gap is one tenth of the width.
        float w = getWidth() / (float) (BARS * 2), h = getHeight();
        for (int i = 0; i < BARS; i++) {
            int level = incrementAsc ? i : BARS - 1 - i;
            // Heights come in sixths of h: with incrementAsc and h=60 the bars are 10, 20, 30, 40
            // and 50, and at phase 2 the middle one grows to 40.
            float bar = h * (level + 1 + (waving && i == phase ? 1 : 0)) / (BARS + 1);
            canvas.drawRect(i * 2 * w, h - bar, i * 2 * w + w, h, paint);
        }
    }
}
