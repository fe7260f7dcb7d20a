// Stand-in for the device camera's preview (com.ixnetor.community.camera): no hardware; a shot delivers a small JPEG (or the bytes a test set) to the interface.
package com.ixnetor.community.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;

public class Preview {
    public static byte[] nextPicture;
    private final MyApplicationInterface appInterface;
    private int cameraId;
    private boolean open;

    public Preview(MyApplicationInterface appInterface, Bundle savedInstanceState, ViewGroup parent) {
        this.appInterface = appInterface;
    }

    public void onResume() { open = true; }

    public void onPause() { open = false; }

    public void releaseAll() { open = false; }

    public boolean canSwitchCamera() { return getCameraControllerManager().getNumberOfCameras() > 1; }

    public int getCameraId() { return cameraId; }

    public void setCamera(int cameraId) { this.cameraId = cameraId; open = true; }

    public CameraControllerManager getCameraControllerManager() { return new CameraControllerManager(); }

    public CameraController getCameraController() { return new CameraController(); }

    public void takePicturePressed() {
        if (!open) return;
        byte[] data = nextPicture;
        if (data == null) {
            Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            data = out.toByteArray();
        }
        appInterface.pictureTaken(data);
    }

    public static class CameraControllerManager {
        public int getNumberOfCameras() { return 2; }
    }

    public static class CameraController {
        public Camera getCamera() { return null; }
    }
}
