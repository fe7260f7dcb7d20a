/*
 * Runs a frame loop on the view's message queue. Each step passes the milliseconds since the
 * previous step to Animation.update. The loop continues while update returns true, and stops when
 * update returns false or animationStop clears the field.
 */
package com.ixnetor.community.ui.view.photopreview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可拖动缩放的图片，动画每帧通过 Animation.update 移动它
 */
public class GestureImageView extends ImageView {
    private Animation animation;
    private long lastTime;

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animationStart(Animation animation) {
        this.animation = animation;
        // Resetting the time means the first delta covers only the wait until the first step runs.
        lastTime = System.currentTimeMillis();
        post(step);
    }

    public void animationStop() {
        // A step that is already queued sees null and exits, which ends the loop.
        animation = null;
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (animation == null) return;
            long now = System.currentTimeMillis();
            if (animation.update(GestureImageView.this, now - lastTime)) {
                lastTime = now;
                // Reposts about every 16 ms, roughly 60 frames per second. lastTime advances only
                // while the loop runs.
                postDelayed(this, 16);
            } else {
                animation = null;
            }
        }
    };
}
