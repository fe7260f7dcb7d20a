/*
 * Runs media downloads on background pools and reports results through DownloadCallback.
 * downloadThumbnail skips any image key already in a shared concurrent set. It adds the key before
 * queueing the task, and ThumbnailDownloadListener removes it on success or failure. The thumbnail
 * task fetches state.thumbnailPath into a blur file. The listener then resamples that file, saves
 * the result under a timestamped name derived from the original's name, and updates the state.
 * downloadOriginal fetches the voice URL for the key into state.objectPath on a separate pool and
 * reports only success or failure.
 */
package com.ixnetor.community.helper.media;

import android.graphics.Bitmap;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.net.HttpApi;
import com.ixnetor.community.net.HttpCallback;
import com.ixnetor.community.utils.BitmapUtils;
import com.ixnetor.community.utils.FileUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.StorageUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewHelper;

import io.netty.util.internal.ConcurrentSet;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaDownloader {

    /**
     * Created lazily in getInstance with double-checked locking.
     */
    private static MediaDownloader instance;
    /**
     * Cached pools create threads on demand, so thumbnail requests for different keys can run in
     * parallel.
     */
    private ExecutorService pictureExecutor = Executors.newCachedThreadPool();
    private ExecutorService audioExecutor = Executors.newCachedThreadPool();
    /**
     * Image keys with a thumbnail download in flight; it is read and changed both from the
     * caller's thread and from listener callbacks.
     */
    private Set<String> pendingKeys = new ConcurrentSet<>();

    private MediaDownloader() {
    }

    public static MediaDownloader getInstance() {

        if (instance == null) {
            synchronized (MediaDownloader.class) {
                if (instance == null) {
                    instance = new MediaDownloader();
                }
            }
        }
        return instance;
    }


    public void downloadThumbnail(final ObjectState state, final DownloadCallback callback) {
        // 如果包含，则表示已经有一个正在下载的了。
        if (!pendingKeys.contains(state.imgkey)) {
            // Adding the key before submitting means a later call for the same key is ignored
            // until the listener removes it.
            pendingKeys.add(state.imgkey);

            pictureExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    final String bigPicPath = state.objectPath;
                    // A path without a slash is skipped entirely: nothing is downloaded and no
                    // callback is called.
                    if (bigPicPath.contains("/")) {
                        String bigPicName = bigPicPath.substring(bigPicPath.lastIndexOf("/") + 1);
                        // For example "/d/img.png" gives "blur_img.png" in the temp directory,
                        // which is where the raw thumbnail download is written.
                        String blurPicName = "blur_" + bigPicName;
                        final String blurPicPath = StorageUtils.getFilePath(StorageUtils.StorageType.PUB_DIR_MSG_PIC_TEMP, blurPicName);
                        final String picPath;
                        // 带有后缀
                        if (bigPicName.contains(".")) {
                            // With an extension the time goes before it: "img.png" becomes
                            // "img_<millis>.png". Without one it is appended, so "img" becomes
                            // "img_<millis>".
                            picPath = TextUtil.removeSuffix(bigPicName) + "_" + System.currentTimeMillis()
                                    + "." + TextUtil.getSuffix(bigPicName);
                        } else {
                            picPath = TextUtil.removeSuffix(bigPicName) + "_" + System.currentTimeMillis();
                        }
                        // Only this path's file name is used later; the listener saves the
                        // resampled thumbnail under it. The original picture is not fetched here.
                        final String filePath = StorageUtils.getFilePath(StorageUtils.StorageType.PUB_DIR_MSG_PIC_TEMP, picPath);
                        Logger.logInfo("receivePicture-->>smallPicPath:" + blurPicPath + ", bigPicPath:" + bigPicPath);
                        // 从服务器下载小图
                        HttpCallback imageLoaderListener = new ThumbnailDownloadListener(state, filePath, callback);
                        // The source is the remote thumbnail address held in state.thumbnailPath;
                        // the target is the blur path built above.
                        HttpApi.downloadFile(state.thumbnailPath, blurPicPath, imageLoaderListener);
                    }
                }
            });

        }

    }

    /**
     * Downloads the voice file for state.imgkey into state.objectPath. It is skipped only while a
     * thumbnail download for the same key is pending.
     */
    public void downloadOriginal(final ObjectState state, final DownloadCallback callback) {
        // 如果包含，则表示已经有一个正在下载的了。
        if (!pendingKeys.contains(state.imgkey)) {
            audioExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    HttpCallback imageLoaderListener = new AudioDownloadListener(callback);
                    HttpApi.downloadFile(ViewHelper.getMsgVoiceUrl(state.imgkey), state.objectPath, imageLoaderListener);
                }
            });
        }
    }

    /**
     * Both download kinds share this callback: thumbnail downloads use onPictureReady, voice
     * downloads use onDownloaded, and both use onDownloadFailed.
     */
    public interface DownloadCallback {
        void onPictureReady(ObjectState state);

        void onDownloaded();

        void onDownloadFailed();
    }

    /**
     * Holds the state, save path and callback for one thumbnail download.
     */
    private class ThumbnailDownloadListener extends HttpCallback {
        private ObjectState state;
        /**
         * Only the file name part is used when saving; the directory is always the temp picture
         * directory.
         */
        private String path;
        private DownloadCallback callback;

        public ThumbnailDownloadListener(ObjectState state, String path, DownloadCallback callback) {
            this.state = state;
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object response) {
            // The HTTP layer delivers the downloaded file as a File.
            File file = (File) response;
            handleThumbnail(file);
        }

        /**
         * Decodes to about 80x80, caches it, writes it under the listener's path, and deletes the
         * raw download.
         */
        public void handleThumbnail(File file) {
                Logger.logInfo("下载小图成功...");
                String fileName = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1);
                String filePath = file.getAbsolutePath();

                // The cache is keyed by the raw download's path. On a hit nothing is saved or
                // deleted, and that raw path is the one reported.
                Bitmap result = BlurImageCache.getInstance().get(file.getAbsolutePath());
                if (result == null) {
                    Logger.logInfo("result-->>" + file.getAbsolutePath());
                    result = BitmapUtils.decodeSampledFile(filePath, 80, 80);
                    BlurImageCache.getInstance().put(filePath, result);
                    StorageUtils.saveImage(StorageUtils.StorageType.PUB_DIR_MSG_PIC_TEMP, path.substring(path.lastIndexOf("/") + 1), result, 100);
                    boolean deleteFile = FileUtils.deleteFile(file.getAbsolutePath());
                    if (deleteFile) {
                        Logger.logInfo("=====================删掉了小图的原图=============================");
                    }
                    // After a fresh decode, the reported path switches from the raw download to
                    // the saved copy.
                    filePath = path;
                }
                // The state becomes 1024 and onPictureReady fires only for a non-null bitmap. If
                // decoding yields null, nothing is reported, but the key is still released below.
                if (result != null) {
                    Logger.logInfo("bitmap != null");
                    Logger.logInfo("存入的key-->>" + filePath);
                    state.thumbnailPath = filePath;
                    state.state = 1024;
                    if (callback != null) {
                        callback.onPictureReady(state);
                    }
                }
                // Releasing the key lets a later downloadThumbnail for the same image start again.
                pendingKeys.remove(state.imgkey);

        }

        @Override
        public void onFailure(Exception error) {
            // The state becomes 2048 only when a callback exists; the key is released either way.
            if (callback != null) {
                state.state = 2048;
                callback.onDownloadFailed();
            }
            pendingKeys.remove(state.imgkey);
        }
    }

    /**
     * Reports voice download results. Unlike the thumbnail listener it calls the callback without
     * a null check.
     */
    private class AudioDownloadListener extends HttpCallback {
        private DownloadCallback callback;

        @Override
        public void onSuccess(Object response) {
            File file = (File) response;
            handleDownloadedFile(file);
        }

        public AudioDownloadListener(DownloadCallback callback) {
            this.callback = callback;
        }

        public void handleDownloadedFile(File file) {
            // A success response whose file is missing on disk is reported as a failure.
            if (file.exists()) {
                Logger.logInfo("下载 语音成功");
                this.callback.onDownloaded();
            } else {
                this.callback.onDownloadFailed();
            }
        }

        @Override
        public void onFailure(Exception error) {
            this.callback.onDownloadFailed();
        }

    }

}
