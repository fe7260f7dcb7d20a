// Stand-in for TuSDK's ImageOrientation (org.lasque.tusdk, closed camera/filter SDK).
package org.lasque.tusdk.core.utils.image;

public enum ImageOrientation {
    Up, Down, Left, Right
}
