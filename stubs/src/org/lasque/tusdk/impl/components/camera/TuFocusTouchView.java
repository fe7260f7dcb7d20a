// Stand-in for TuSDK's TuFocusTouchView (org.lasque.tusdk, closed camera/filter SDK): no focus overlay, so no layout.
package org.lasque.tusdk.impl.components.camera;

public class TuFocusTouchView {
    public static int getLayoutId() {
        return 0;
    }
}
