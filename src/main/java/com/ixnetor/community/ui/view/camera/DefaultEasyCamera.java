/*
 * Wraps one opened system camera together with its id. startPreview binds the surface and returns
 * a CameraActions object, and takePicture goes through that object. takePicture sends the JPEG
 * bytes to the caller's callback and then restarts the preview unless the Callbacks turn that off.
 * close releases the camera, after which this wrapper can't be used again.
 * alignCameraAndDisplayOrientation combines the camera's mounting angle with the screen rotation.
 */
package com.ixnetor.community.ui.view.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * EasyCamera 的默认实现，直接使用系统相机
 */
public class DefaultEasyCamera implements EasyCamera {
    private final Camera camera;
    private final int cameraId;

    private DefaultEasyCamera(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }

    /**
     * Camera.open throws a RuntimeException when the camera is in use or absent. In that case no
     * wrapper is created.
     */
    public static EasyCamera open(int cameraId) {
        return new DefaultEasyCamera(Camera.open(cameraId), cameraId);
    }

    @Override
    public CameraActions startPreview(SurfaceHolder holder) throws IOException {
        // The display has to be set before startPreview, or no frames reach the surface.
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        return new CameraActions() {
            @Override
            public void takePicture(final Callbacks callbacks) {
                final CameraActions actions = this;
                // Null shutter and raw callbacks, so only the JPEG result is delivered.
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera c) {
                        if (callbacks.jpegCallback != null) {
                            callbacks.jpegCallback.onPictureTaken(data, actions);
                        }
                        // The camera stops its preview after a capture, so the preview is
                        // restarted here to keep it live.
                        if (callbacks.restartPreview) {
                            camera.startPreview();
                        }
                    }
                });
            }

            @Override
            public EasyCamera getCamera() {
                return DefaultEasyCamera.this;
            }
        };
    }

    @Override
    public void stopPreview() {
        camera.stopPreview();
    }

    @Override
    public void close() {
        // After release, every call on this wrapper fails. Open a new one instead.
        camera.release();
    }

    @Override
    public Camera.Parameters getParameters() {
        return camera.getParameters();
    }

    @Override
    public void setParameters(Camera.Parameters parameters) {
        camera.setParameters(parameters);
    }

    @Override
    public Camera getRawCamera() {
        return camera;
    }

    @Override
    public void alignCameraAndDisplayOrientation(WindowManager windowManager) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // Rotation constants 0 to 3 become 0, 90, 180 or 270 degrees.
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        // Front cameras are mirrored. For example, front orientation 270 with rotation 0 gives 360
        // − 270 = 90. A back camera with orientation 90 and the screen at 90 gives 0.
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }
}
