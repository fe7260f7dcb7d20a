// Stand-in for TuSDK's TuSdkStillCameraInterface (org.lasque.tusdk, closed camera/filter SDK).
package org.lasque.tusdk.core.utils.hardware;

import org.lasque.tusdk.core.TuSdkResult;

public interface TuSdkStillCameraInterface {
    void setCameraListener(TuSdkStillCameraListener listener);

    void setDisableCaptureSound(boolean disable);

    void setFocusTouchView(int layoutId);

    void startCameraCapture();

    void stopCameraCapture();

    void switchFilter(String code);

    void rotateCamera();

    void captureImage();

    void release();

    interface TuSdkStillCameraListener {
        void onStillCameraStateChanged(TuSdkStillCameraInterface camera, TuSdkVideoCameraInterface.CameraState state);

        void onStillCameraTakedPicture(TuSdkStillCameraInterface camera, TuSdkResult result);
    }
}
