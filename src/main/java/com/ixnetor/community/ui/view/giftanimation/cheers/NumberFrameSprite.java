/*
 * Plays numbered liquid frames. Each loadBitmap call first increments a counter, then asks
 * BitmapCache's getLiquid for that frame, capped by the current mode. The three start methods set
 * the mode and the starting count. Until one of them is called the mode stays -1, and frame 90 is
 * always shown.
 */
package com.ixnetor.community.ui.view.giftanimation.cheers;

import android.graphics.Bitmap;

import com.ixnetor.community.surface_animation.base.Sprite;
import com.ixnetor.community.utils.Logger;

public class NumberFrameSprite extends Sprite {

    //帧计数
    private int frameCount = 0;
    private int mode = -1;

    private final int MODE_SLOW = 1;
    private final int MODE_FAST = 2;
    private final int MODE_LOOP = 3;

    public void startModeOne() {
        mode = MODE_SLOW;
        frameCount = 0;
    }

    public void startModeTwo() {
        mode = MODE_FAST;
        frameCount = 90;
    }

    public void startModeThree() {
        mode = MODE_LOOP;
        frameCount = 20;
    }

    @Override
    public Bitmap loadBitmap() {
        // Because the count rises before use, the first frame is 1 in slow mode, 91 in fast mode
        // and 21 in loop mode. E.g. after 15 calls in slow mode the count is 15, but the frame
        // stays 12.
        int frame = 12;
        frameCount++;
        int count = frameCount;
        switch (mode) {
            case MODE_SLOW:
                //这里要显示帧数为12
                if (count <= 12)
                    frame = count;
                else
                    frame = 12;
                break;
            case MODE_FAST:
                if (count > 99)
                    frame = 99;
                else
                    frame = count;
                break;
            case MODE_LOOP:
                if (count > 35)
                    frame = 35;
                else
                    frame = count;
                break;
            default:
                frame = 90;
                break;
        }
        Logger.logWarn("frame：" + frame);
        return BitmapCache.getInstance().getLiquid(frame);
    }

}
