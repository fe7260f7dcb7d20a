// Stand-in for TuSDK's TuSdk (org.lasque.tusdk, closed camera/filter SDK): a camera without a device; a capture returns a small solid bitmap.
package org.lasque.tusdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.core.utils.hardware.TuSdkVideoCameraInterface.CameraState;
import org.lasque.tusdk.core.utils.image.ImageOrientation;

public class TuSdk {
    /**
     * All three arguments are ignored and no device camera is opened, unlike the SDK, which
     * previews the chosen camera in holderView.
     */
    public static TuSdkStillCameraInterface camera(Context context, int cameraPosition, RelativeLayout holderView) {
        return new StillCamera();
    }

    private static class StillCamera implements TuSdkStillCameraInterface {
        private TuSdkStillCameraListener listener;

        @Override
        public void setCameraListener(TuSdkStillCameraListener l) {
            listener = l;
        }

        @Override
        public void setDisableCaptureSound(boolean disable) {
        }

        @Override
        public void setFocusTouchView(int layoutId) {
        }

        @Override
        public void startCameraCapture() {
            if (listener != null) listener.onStillCameraStateChanged(this, CameraState.Started);
        }

        @Override
        public void stopCameraCapture() {
        }

        @Override
        public void switchFilter(String code) {
        }

        @Override
        public void rotateCamera() {
        }

        @Override
        public void captureImage() {
            TuSdkResult result = new TuSdkResult();
            // A fixed gray 240x320 bitmap replaces the photo the SDK would capture.
            result.image = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
            result.image.eraseColor(Color.GRAY);
            result.imageOrientation = ImageOrientation.Right;
            if (listener != null) listener.onStillCameraTakedPicture(this, result);
        }

        @Override
        public void release() {
            if (listener != null) listener.onStillCameraStateChanged(this, CameraState.Released);
        }
    }
}
