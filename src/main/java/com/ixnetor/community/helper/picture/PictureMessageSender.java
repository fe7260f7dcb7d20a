/*
 * Uploads local picture and voice files for outgoing chat messages and reports progress and
 * results through a PictureUploadCallback. start must run first: it sets running and creates one
 * single-thread executor for pictures and one for audio. Every send call made while running is
 * false is dropped. Picture tasks report through UploadPictureCallback, which maps a server code
 * of 1 to onSuccessed with the image key and any other code to onFailed. stop clears running,
 * shuts down the picture executor and cancels the last picture task, and it does not touch the
 * audio executor.
 */
package com.ixnetor.community.helper.picture;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.entity.netbean.AudioBean;
import com.ixnetor.community.entity.netbean.UploadImgEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 消息图片发送工具类
 */
public class PictureMessageSender {

    private static PictureMessageSender instance;
    private ExecutorService pictureExecutors;
    private ExecutorService audioExecutors;

    /**
     * Holds only the most recently submitted picture task; earlier queued tasks are reached
     * through shutdownNow.
     */
    private Future currPicFuture;

    /**
     * Declared volatile so a change made by start or stop is seen by whichever thread calls a send
     * method.
     */
    private volatile boolean running = false;

    private PictureMessageSender() {

    }

    public static PictureMessageSender getInstance() {
        if (instance == null) {
            synchronized (PictureMessageSender.class) {
                if (instance == null) {
                    instance = new PictureMessageSender();
                }
            }
        }

        return instance;
    }

    /**
     * 启动发送
     */
    public void start() {
        running = true;
        // Fresh executors are built on each start, because an executor that has been shut down
        // accepts no more tasks.
        pictureExecutors = Executors.newSingleThreadExecutor();
        audioExecutors = Executors.newSingleThreadExecutor();
    }

    /**
     * 停止发送并中断正在进行的图片上传
     */
    public void stop() {
        running = false;
        // If stop runs before any start, the executor is null, and the resulting exception is
        // caught and printed.
        try {
            // Drops queued picture tasks and interrupts the running one; a dropped task never
            // calls onStart.
            pictureExecutors.shutdownNow();
            if (currPicFuture != null) {
                currPicFuture.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送图片
     */
    public void sendPicture(final ObjectState pictureMessage, final PictureUploadCallback callback) {
        LogUtils.debug("PictureMessageSender sendPicture");
        // When not running, the request is ignored and the callback gets no event.
        if (running) {
            currPicFuture = pictureExecutors.submit(new Runnable() {

                @Override
                public void run() {
                    LogUtils.debug("============上传图片thread============="+Thread.currentThread().getName());
                    // callback is used without a null check here, so a picture upload needs a
                    // non-null callback.
                    callback.onStart();

                    // The rotation that PictureUploadPrecess reads from EXIF is sent along with
                    // the file path.
                    HttpUtils.uploadPicture(pictureMessage.objectPath, pictureMessage.rotation, new UploadPictureCallback(pictureMessage, callback));
                }
            });
        }

    }

    /**
     * 发送语音
     */
    public void sendAudio(final ObjectState objectState, final PictureUploadCallback callback) {
        if (running) {
            audioExecutors.submit(new Runnable() {

                @Override
                public void run() {

                    // onStart needs a non-null callback, while the result handlers below also
                    // accept a null one.
                    callback.onStart();
                    HttpUtils.uploadAudio(objectState.objectPath, new YzRequestCallBack<AudioBean>() {

                        @Override
                        public void onSuccess(AudioBean result) {

                            // A code of 1 means the server accepted the audio and returned its
                            // voice key; any other code is reported as a failure.
                            if (result.code == 1) {
                                if (callback != null)
                                    callback.onSuccessed(result.getVoicekey());
                            } else {
                                //上传语音失败
                                if (callback != null) {
                                    LogUtils.debug("upload voice fail-->>" + result.code);
                                    callback.onFailed();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            LogUtils.debug("upload voice fail-->>" + e.toString());
                            if (callback != null)
                                callback.onFailed();
                        }
                    });
                }
            });
        }

    }

    /**
     * Relays the upload events for one picture to the caller's callback.
     */
    private class UploadPictureCallback extends YzRequestCallBack<UploadImgEntity> {

        private String md5 = "";
        private PictureUploadCallback callback;

        public UploadPictureCallback(ObjectState objectState, PictureUploadCallback callback) {
            try {
                // Runs when the task builds this callback, before the upload starts; a missing
                // file leaves md5 at its initial value.
                md5 = FileUtil.getMd5ByFile(new File(objectState.objectPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            this.callback = callback;
        }

        @Override
        public void onSuccess(UploadImgEntity result) {

            if (result.code == 1) {
                LogUtils.debug("md5-->>" + md5);
                callback.onSuccessed(result.getImgkey());
            } else {
                //上传图片失败
                LogUtils.debug("上传图片失败--》》code = " + result.code);
                // Routes a rejected upload through onFailure with no exception, so both failure
                // paths end in a single onFailed call.
                onFailure(null);
            }

        }

        @Override
        public void onFailure(Exception e) {
            // e is null when this is reached for a response code other than 1.
            if (e != null) {
                LogUtils.debug("上传图片失败--》》e = " + e.toString());
            }
            callback.onFailed();

        }

        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // Byte counts are passed on unchanged, and the done flag is not forwarded.
            callback.onProgress(bytesRead, contentLength);
        }

    }

    public interface PictureUploadCallback {

        public void onStart();

        public void onProgress(long current, long total);

        public void onSuccessed(String imgKey);

        public void onFailed();
    }

    /**
     * No-op defaults, so a subclass overrides only the events it needs.
     */
    public static abstract class BasePictureUploadCallback implements PictureUploadCallback {

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long current, long total) {
        }

        @Override
        public void onSuccessed(String imgKey) {
        }

        @Override
        public void onFailed() {
        }

    }

}
