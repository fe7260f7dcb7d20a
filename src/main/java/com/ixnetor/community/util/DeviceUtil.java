/*
 * Static device checks: the version code, the foreground state through AppUtils, and a probe that
 * opens the microphone.
 */
package com.ixnetor.community.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ixnetor.community.utils.AppUtils;

/**
 * 设备相关：应用版本号（IM 鉴权和心跳中的 appversion）、前台状态、能否录音
 */
public class DeviceUtil {

    public static int getMaxRetry(Context context) {
        // A null context gives 0 and never reaches the package manager.
        return context == null ? 0 : AppUtils.getVersionCode(context);
    }

    public static boolean isAppForeground(Context context) {
        return AppUtils.isAppForeground(context);
    }

    /**
     * 试着打开麦克风；打不开（没有权限或被占用）返回 false
     */
    public static boolean canRecordAudio() {
        // The probe asks for 8 kHz mono 16-bit PCM; getMinBufferSize can return a negative error
        // code, so the buffer is at least 1024 bytes.
        int size = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1024));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            // The recorder is released on every path, including after a successful start, so the
            // probe never keeps the microphone.
            if (record != null) {
                record.release();
            }
        }
    }
}
