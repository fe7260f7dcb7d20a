/*
 * Downloads the media of incoming chat messages in the background and reports back through a
 * PictureDownloadCallback. receivePicture derives local paths from the message's objectPath and
 * downloads thumbnailPath to a "blur_" file in the message-picture temp directory. It hands the
 * result to OnDownSmallPicCallback, which blurs the download, caches and saves the blur, rewrites
 * thumbnailPath and state, and then notifies the caller. receiveVoice builds a voice address from
 * imgkey and downloads it straight to objectPath. Both skip a message whose imgkey is in msgSet,
 * and the picture callbacks remove the key when they finish.
 */
package com.ixnetor.community.helper.picture;

import android.graphics.Bitmap;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;

import io.netty.util.internal.ConcurrentSet;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureMessageReceiver {

    private static PictureMessageReceiver instance;

    /**
     * Pictures and voice use separate cached pools, which start a new thread whenever no idle one
     * is free, so submissions do not wait in a queue.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private ExecutorService voiceExecutorService = Executors.newCachedThreadPool();

    /**
     * Netty's concurrent set of imgkeys, read before each submission and cleared per key by the
     * picture download callbacks.
     */
    private Set<String> msgSet = new ConcurrentSet<String>();

    private PictureMessageReceiver() {

    }

    public static PictureMessageReceiver getInstance() {
        if (instance == null) {
            synchronized (PictureMessageReceiver.class) {
                instance = new PictureMessageReceiver();
            }
        }

        return instance;
    }

    public void receivePicture(final ObjectState message, final PictureDownloadCallback callback) {

        // When the key is already in msgSet the request is dropped, and the callback gets no
        // event.
        if (!msgSet.contains(message.imgkey)) {
            executorService.submit(new Runnable() {

                @Override
                public void run() {

                    String bigPath = message.objectPath;
                    String fileName;
                    String smallPicPath;
                    // Without a "/" in objectPath nothing is downloaded and no callback fires. For
                    // "/sdcard/a.jpg", fileName becomes "a.jpg" and the thumbnail path ends in
                    // "blur_a.jpg".
                    if (bigPath.contains("/")) {
                        fileName = bigPath.substring(bigPath.lastIndexOf("/") + 1);
                        // This path is computed before fileName is renamed, so the same objectPath
                        // always maps to the same thumbnail file.
                        smallPicPath = FileDirManager.getAbsPath(FileDirManager.PubDirType.PUB_DIR_MSG_PIC_TEMP, "blur_"
                                + fileName);

                        if (fileName.contains(".")) {
                            // Appends the current time in milliseconds before the extension, so
                            // each call gets a distinct full-size file name.
                            fileName = StringUtils.getNameWithoutPostfix(fileName) + "_" + System.currentTimeMillis() + "." + StringUtils.getFilePostfix(fileName);
                        } else {
                            // With no dot there is no extension to keep, so only the timestamp
                            // suffix is added.
                            fileName = StringUtils.getNameWithoutPostfix(fileName) + "_" + System.currentTimeMillis();
                        }

                        // The full-size path is in a different temp directory from the thumbnail
                        // and is handed on to OnDownSmallPicCallback.
                        String bigPicPath = FileDirManager.getAbsPath(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP, fileName);


                        LogUtils.debug("receivePicture-->>smallPicPath:"+smallPicPath+", bigPicPath:"+bigPath);

                        // thumbnailPath serves as the download source here. The file lands at
                        // smallPicPath, and OnDownSmallPicCallback handles success or failure.
                        HttpUtils.downLoadFile(message.thumbnailPath, smallPicPath, new OnDownSmallPicCallback(message, bigPicPath, callback));

                    }
                }
            });
        }

    }

    public void receiveVoice(final ObjectState objectState, final PictureDownloadCallback callback) {

        if (!msgSet.contains(objectState.imgkey)) {
            voiceExecutorService.submit(new Runnable() {

                @Override
                public void run() {

                    // The voice address is derived from imgkey, and the file is written directly
                    // to objectPath without renaming.
                    String downloadUrl = UiTool.getMsgVoice(objectState.imgkey);
                    HttpUtils.downLoadFile(downloadUrl, objectState.objectPath, new OnDowloadVoiceCallback(callback));

                }
            });
        }

    }

    /**
     * Events for one download. This class calls onSmallPictureSuccess, onSuccess and onFailed, and
     * never calls onStart or onProgress.
     */
    public interface PictureDownloadCallback {
        public void onStart();

        public void onProgress();

        public void onSmallPictureSuccess(ObjectState message);

        public void onSuccess();

        public void onFailed();
    }

    /**
     * Maps a voice download result onto the caller's callback.
     */
    private class OnDowloadVoiceCallback extends YzRequestCallBack<File> {

        private PictureDownloadCallback callback;

        public OnDowloadVoiceCallback(PictureDownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(File result) {
            // A reported success still counts as a failure if no file exists at the result path.
            if (result.exists()) {
                LogUtils.debug("下载 语音成功");
                callback.onSuccess();

            } else {
                callback.onFailed();
            }

        }

        @Override
        public void onFailure(Exception e) {

            callback.onFailed();
        }

    }

    /**
     * Finishes a thumbnail download by blurring it, caching and saving the blur, updating the
     * message and releasing its imgkey.
     */
    private class OnDownSmallPicCallback extends YzRequestCallBack<File> {

        private ObjectState message;
        private String bigPicPath;
        private PictureDownloadCallback callback;

        public OnDownSmallPicCallback(ObjectState message, String bigPicPath, PictureDownloadCallback callback) {
            this.message = message;
            this.bigPicPath = bigPicPath;
            this.callback = callback;

        }

        @Override
        public void onSuccess(File result) {


            LogUtils.debug("下载小图成功...");
            // Prefixes the downloaded file name with "re", so a download saved as ".../blur_a.jpg"
            // gives "reblur_a.jpg".
            String blurBitmapName = "re" + result.getAbsolutePath().substring(result.getAbsolutePath().lastIndexOf("/") + 1);
            // This path is both the BlurImageCache key and the file the blurred bitmap is written
            // to.
            String smallPicPath = FileDirManager.getAbsPath(FileDirManager.PubDirType.PUB_DIR_MSG_PIC_TEMP, blurBitmapName);
            // On a cache hit the blur is not rebuilt or saved again, and the raw download is left
            // in place.
            Bitmap bitmap = BlurImageCache.getInstance().get(smallPicPath);
            if (bitmap == null) {
                LogUtils.debug("blur路径-->>" + smallPicPath);
                LogUtils.debug("result-->>" + result.getAbsolutePath());
                bitmap = ImageUtil.getBlurBitmap(result.getAbsolutePath(), 80, 80);
                BlurImageCache.getInstance().put(smallPicPath, bitmap);
                FileDirManager.saveBtimap(FileDirManager.PubDirType.PUB_DIR_MSG_PIC_TEMP, blurBitmapName, bitmap, 60);

                // The raw thumbnail is deleted only after its blurred copy has been saved.
                if (FileUtil.deleteFileIfExists(result.getAbsolutePath())) {
                    LogUtils.debug("=====================删掉了小图的原图=============================");
                }

            }

            // If blurring produced no bitmap, the caller gets no event, but the key is still
            // released below.
            if (bitmap != null) {
                LogUtils.debug("bitmap != null");
                LogUtils.debug("存入的key-->>" + smallPicPath);
                // Callers look up the bitmap in BlurImageCache by thumbnailPath, so it is set to
                // the cache key used above.
                message.thumbnailPath = smallPicPath;
                // 1024 marks the thumbnail as ready, and SingleChatPictureDownloadCallback stores
                // the same value in the database.
                message.state = 1024;
                if (callback != null) {
                    callback.onSmallPictureSuccess(message);
                }

            }
            // The key is released on every path, so a later request for the same imgkey is not
            // skipped.
            msgSet.remove(message.imgkey);
        }

        @Override
        public void onFailure(Exception e) {
            // State 2048 is written only when a callback was supplied.
            if (callback != null) {
                message.state = 2048;
                callback.onFailed();
            }
            msgSet.remove(message.imgkey);
        }

    }
}
