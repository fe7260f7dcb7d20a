/*
 * Uploads pictures and voice files on two single-thread executors and reports through
 * UploadCallback. enable must be called before any send, since it sets the flag and creates both
 * executors; while disabled, sends are dropped without any callback. Each task calls onStart on
 * its worker thread and then passes the local file to HttpApi. The listener maps a response code
 * of 1 to onUploaded with the server key, and any other code, or an error, to onFailed. disable
 * shuts down the picture executor and cancels the last submitted picture upload.
 */
package com.ixnetor.community.helper.media;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.entity.netbean.AudioBean;
import com.ixnetor.community.entity.netbean.UploadImgEntity;
import com.ixnetor.community.net.HttpApi;
import com.ixnetor.community.net.HttpCallback;
import com.ixnetor.community.utils.HashUtils;
import com.ixnetor.community.utils.Logger;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaUploader {
    private static MediaUploader instance;
    private ExecutorService pictureExecutor;
    private ExecutorService voiceExecutor;
    /**
     * Only the most recent picture upload is kept for cancelling. Uploads still queued behind it
     * are discarded by shutdownNow.
     */
    private Future pendingUpload;
    /**
     * Marked volatile so a send on any thread sees the latest enable or disable.
     */
    private volatile boolean enabled = false;

    private MediaUploader() {
    }

    public static MediaUploader getInstance() {
        if (instance == null) {
            synchronized (MediaUploader.class) {
                if (instance == null) {
                    instance = new MediaUploader();
                }
            }
        }
        return instance;
    }

    /**
     * Each call creates new executors and replaces the references to any earlier ones.
     */
    public void enable() {
        this.enabled = true;
        pictureExecutor = Executors.newSingleThreadExecutor();
        voiceExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Only the picture executor is stopped; the cleared flag is what keeps new voice sends out. If
     * enable was never called, the resulting exception is caught and printed.
     */
    public void disable() {
        this.enabled = false;
        try {
            pictureExecutor.shutdownNow();
            if (this.pendingUpload != null) {
                this.pendingUpload.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 发送图片，上传服务器
    public void sendPicture(final ObjectState state, final UploadCallback callback) {
        Logger.logInfo("PictureMessageSender sendPicture");
        // When disabled, the callback is never invoked, so the caller gets neither onStart nor
        // onFailed.
        if (this.enabled) {
            this.pendingUpload = pictureExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    Logger.logInfo("============上传图片thread============="+Thread.currentThread().getName());
                    callback.onStart();
                    // state.rotation, which DefaultImageProcessor fills from EXIF data, is sent
                    // together with the file path.
                    HttpApi.uploadImage(state.objectPath, state.rotation, new ImageUploadListener(state, callback));
                }
            });
        }

    }

    public void sendVoice(final ObjectState state, final UploadCallback callback) {
        if (this.enabled) {
            voiceExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                    HttpApi.uploadVoice(state.objectPath, new HttpCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            AudioBean audioBean = (AudioBean) response;
                            handleAudioResult(audioBean);
                        }

                        public void handleAudioResult(AudioBean audioBean) {
                            // Code 1 means success and passes the voice key to onUploaded; any
                            // other code goes to onFailed.
                            if (audioBean.code == 1) {
                                if (callback != null) {
                                    callback.onUploaded(audioBean.getVoicekey());
                                }
                            } else {
                                if (callback != null) {
                                    Logger.logInfo("upload voice fail-->>" + audioBean.code);
                                    callback.onFailed();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception error) {
                            Logger.logInfo("upload voice fail-->>" + error.toString());
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * The MD5 is computed once at construction, on the worker thread before the upload starts, and
     * is only logged on success.
     */
    private class ImageUploadListener extends HttpCallback {
        private UploadCallback callback;
        private String md5 = "";

        public ImageUploadListener(ObjectState state, UploadCallback callback) {
            md5 = HashUtils.fileMd5(new File(state.objectPath));
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object response) {
            UploadImgEntity uploadImgBean = (UploadImgEntity) response;
            handleUploadResult(uploadImgBean);
        }

        public void handleUploadResult(UploadImgEntity uploadImgBean) {
            if (uploadImgBean.code == 1) {
                Logger.logInfo("md5-->>" + md5);
                this.callback.onUploaded(uploadImgBean.getImgkey());
            } else {
                Logger.logInfo("上传图片失败--》》code = " + uploadImgBean.code);
                // A non-1 code reuses onFailure with a null error, which skips the error log but
                // still calls onFailed.
                this.onFailure(null);
            }
        }

        @Override
        public void onFailure(Exception error) {
            if (error != null) {
                Logger.logInfo("上传图片失败--》》e = " + error.toString());
            }

            this.callback.onFailed();
        }

        @Override
        public void onProgress(long current, long total, boolean live) {
            // The third flag is dropped; only the byte counts are forwarded.
            this.callback.onProgress(current, total);
        }
    }

    /**
     * Once sending is enabled, onStart comes first, then progress (pictures only), then exactly
     * one of onUploaded or onFailed.
     */
    public interface UploadCallback {
        void onStart();

        void onProgress(long loaded, long total);

        void onUploaded(String objectKey);

        void onFailed();
    }

    /**
     * No-op defaults, so subclasses override only the events they need.
     */
    public static abstract class UploadCallbackAdapter implements UploadCallback {
        @Override
        public void onStart() {

        }

        @Override
        public void onFailed() {

        }

        @Override
        public void onUploaded(String objectKey) {

        }

        @Override
        public void onProgress(long loaded, long total) {

        }
    }
}
