/*
 * Callback that NativeHelper's handler runs when a guide-animation-finish message arrives.
 */
package com.ixnetor.community.nativehelper;

public interface FinishGuideAnimationListener {
    public void finishGuideAnimation();
}
