/*
 * Contract for a camera wrapper. A caller opens the camera, starts the preview to get a
 * CameraActions, and captures through it with a Callbacks built in chained style. The preview is
 * then stopped and the camera closed. Parameters can be read and written at any point while the
 * camera is open.
 */
package com.ixnetor.community.ui.view.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * 对 android.hardware.Camera 的简单包装：预览开始后得到 CameraActions，用它拍照
 */
public interface EasyCamera {

    /**
     * Throws IOException when the surface can't be attached to the camera.
     */
    CameraActions startPreview(SurfaceHolder holder) throws IOException;

    void stopPreview();

    void close();

    Camera.Parameters getParameters();

    void setParameters(Camera.Parameters parameters);

    Camera getRawCamera();

    void alignCameraAndDisplayOrientation(WindowManager windowManager);

    /**
     * Receives the JPEG bytes along with the actions object, which can be used to take another
     * picture.
     */
    interface PictureCallback {
        void onPictureTaken(byte[] data, CameraActions actions);
    }

    interface CameraActions {
        void takePicture(Callbacks callbacks);

        EasyCamera getCamera();
    }

    /** 拍照的回调设置 */
    class Callbacks {
        PictureCallback jpegCallback;
        /**
         * True by default, so the preview resumes after a capture unless this is turned off.
         */
        boolean restartPreview = true;

        /**
         * Starts a builder. The with… methods return the same object for chaining.
         */
        public static Callbacks create() {
            return new Callbacks();
        }

        public Callbacks withJpegCallback(PictureCallback callback) {
            jpegCallback = callback;
            return this;
        }

        public Callbacks withRestartPreviewAfterCallbacks(boolean restart) {
            restartPreview = restart;
            return this;
        }
    }
}
