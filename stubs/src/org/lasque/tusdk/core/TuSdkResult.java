// Stand-in for TuSDK's TuSdkResult (org.lasque.tusdk, closed camera/filter SDK).
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class TuSdkResult {
    public Bitmap image;
    public ImageOrientation imageOrientation;
}
