/*
 * Thin wrappers over Log.i; both methods log at info priority, each under its own fixed tag.
 */
package com.ixnetor.community.surface_animation.util;

import android.util.Log;

public class AnimationLog {

    public static void logInfo(String msg) {
        Log.i("呵呵", msg);
    }

    public static void logDebug(String msg) {
        Log.i("anim_debug", msg);
    }
}
