/*
 * Each frame's bitmap is fetched from GiftBitmapCache by a key built from the mode and two
 * counters. The counters then advance so the next call shows the next frame. Modes 1 and 3 run
 * once through their sequence and switch to the looping modes 2 and 4. Those wrap and report each
 * loop through the inherited listener's onLoopFinished. The static name arrays are filled from
 * GiftResourcePaths, but this class uses only their lengths (13, 6 and 10).
 */
package com.ixnetor.community.ui.view.giftanimation.effect;

import android.graphics.Bitmap;

import com.ixnetor.community.surface_animation.base.Sprite;
import com.ixnetor.community.ui.view.giftanimation.GiftBitmapCache;
import com.ixnetor.community.ui.view.giftanimation.GiftResourcePaths;
import com.ixnetor.community.utils.Logger;

public class SequenceSprite extends Sprite {

    private static final String[] frameNames = new String[13];
    private static final String[] altFrameNames = new String[6];
    private static final String[] idleFrameNames = new String[10];

    static {
        for (int i = 0; i < frameNames.length; i++) {
            frameNames[i] = GiftResourcePaths.getLobsterClawMoveIcon(i);
        }

        for (int i = 0; i < altFrameNames.length; i++) {
            altFrameNames[i] = GiftResourcePaths.getLobsterHighlightIcon(i);
        }

        for (int i = 0; i < idleFrameNames.length; i++) {
            idleFrameNames[i] = GiftResourcePaths.getLobsterDownIcon(i);
        }
    }

    private int primaryIndex;
    private int secondaryIndex;
    private int mode;

    /**
     * Resets both counters, so calling it mid-loop restarts that mode from its first frame.
     */
    public void setMode(int mode) {
        this.mode = mode;
        primaryIndex = 0;
        secondaryIndex = 0;
    }

    /**
     * Mode 1 with primaryIndex 3 gives "1-3", and mode 4 with counters 12 and 2 gives "4-12-2".
     * Mode 3 follows mode 1's pattern. Mode 0 and unlisted modes use the mode number alone and
     * never advance.
     */
    private String buildKey() {
        String key = "";
        switch (mode) {
            case 0:
                key += mode;
                break;
            case 1:
                key = mode + "-" + primaryIndex;
                break;
            case 2:
                key = mode + "-" + secondaryIndex;
                break;
            case 3:
                key = mode + "-" + primaryIndex;
                break;
            case 4:
                key = mode + "-" + primaryIndex + "-" + secondaryIndex;
                break;
            default:
                key += mode;
                break;
        }
        return key;
    }

    @Override
    public Bitmap loadBitmap() {
        // The key is built before the counters change, so this call returns the current frame.
        String key = buildKey();
        Bitmap bitmap = GiftBitmapCache.getInstance().getBitmap(key);
        Logger.logWarn("龙虾getBitMap" + mode);

        //下一帧的状态更新
        if (mode == 1) {
            // Mode 1 shows primaryIndex 0 to 9; after the tenth call setMode(2) resets both
            // counters.
            primaryIndex++;
            if (primaryIndex == idleFrameNames.length) {
                setMode(2);
            }
        } else if (mode == 2) {
            // Mode 2 cycles secondaryIndex 0 to 5 and calls onLoopFinished(2) after every sixth
            // call.
            secondaryIndex++;
            if (secondaryIndex == altFrameNames.length) {
                secondaryIndex = 0;
                if (listener != null) {
                    listener.onLoopFinished(mode);
                }
            }
        } else if (mode == 3) {
            // Mode 3 shows primaryIndex 0 to 12, then switches to mode 4 with both counters reset.
            primaryIndex++;
            if (primaryIndex == frameNames.length) {
                setMode(4);
            }
        } else if (mode == 4) {
            // primaryIndex is set to 12 after the key is built, so mode 4 keys use 12 from the
            // second call onward. secondaryIndex cycles 0 to 5 and each wrap calls
            // onLoopFinished(4).
            primaryIndex = frameNames.length - 1;
            secondaryIndex++;
            if (secondaryIndex == altFrameNames.length) {
                secondaryIndex = 0;
                if (listener != null) {
                    listener.onLoopFinished(mode);
                }
            }
        }

        // Width and height follow the latest non-null bitmap; a key with no bitmap keeps the
        // previous size.
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        return bitmap;
    }

}
