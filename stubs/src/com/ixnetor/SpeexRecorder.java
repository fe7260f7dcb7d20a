// Stand-in for the app's Speex voice recorder (com.ixnetor.SpeexRecorder over the native libspeex codec,
// which cannot load here): records nothing, leaves an empty file at the path and reports the stop.
package com.ixnetor;

import java.io.File;
import java.io.IOException;

public class SpeexRecorder implements Runnable {
    private final String fileName;
    private volatile boolean recording;
    private volatile OnRecordStoppedListener listener;

    public SpeexRecorder(String fileName) {
        this.fileName = fileName;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setOnStoppedListener(OnRecordStoppedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            File file = new File(fileName);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            file.createNewFile();
            do {
                Thread.sleep(20);
            } while (recording);
        } catch (IOException | InterruptedException ignored) {
        }
        if (listener != null) listener.onStoped();
    }

    public interface OnRecordStoppedListener {
        void onStoped();
    }
}
