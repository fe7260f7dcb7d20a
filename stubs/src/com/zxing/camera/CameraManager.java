// Stand-in for the zxing sample app's CameraManager (com.zxing.camera, not a served library): drives the device camera through android.hardware.Camera.
package com.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
    private static CameraManager instance;
    private Camera camera;
    private boolean previewing;
    private boolean lightOn;

    public static void init(Context context) {
        if (instance == null) instance = new CameraManager();
    }

    public static CameraManager get() {
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) throw new IOException("no camera");
        }
        // Unlike the zxing sample app's openDriver, this one sets only the preview display and
        // never configures the camera's preview size or other parameters.
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            lightOn = false;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Hands the next preview frame to the callback. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) camera.setOneShotPreviewCallback(callback);
    }

    public boolean isCameraLightOn() {
        return lightOn;
    }

    public void toggleCameraLight() {
        if (camera == null) return;
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(lightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(p);
        lightOn = !lightOn;
    }
}
