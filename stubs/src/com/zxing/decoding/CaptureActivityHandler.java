// Stand-in for the zxing sample app's CaptureActivityHandler (com.zxing.decoding, not a served library): decodes preview frames with zxing core on a worker thread.
package com.zxing.decoding;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public class CaptureActivityHandler extends Handler implements Camera.PreviewCallback {
    private static final int MSG_SUCCEEDED = 1;
    private static final int MSG_FAILED = 2;

    private final IHandleDecode decoder;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private volatile boolean running = true;

    public CaptureActivityHandler(Activity activity, IHandleDecode decoder, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.decoder = decoder;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null && !formats.isEmpty()) hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(this);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                            0, 0, size.width, size.height, false);
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException | IllegalArgumentException e) {
                    // no code in this frame
                } finally {
                    reader.reset();
                }
                obtainMessage(result != null ? MSG_SUCCEEDED : MSG_FAILED, result).sendToTarget();
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) return;
        if (msg.what == MSG_SUCCEEDED) {
            // The bitmap argument is always null here, while the sample app's handler passes a
            // bitmap of the decoded frame when it has one.
            decoder.handleDecode((Result) msg.obj, null);
        } else {
            CameraManager.get().requestPreviewFrame(this);
        }
    }

    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(MSG_SUCCEEDED);
        removeMessages(MSG_FAILED);
    }
}
