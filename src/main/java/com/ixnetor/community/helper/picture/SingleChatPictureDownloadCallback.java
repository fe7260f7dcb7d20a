/*
 * Updates a single-chat picture view once its blurred thumbnail has been downloaded. The work runs
 * only while the view's picture tag still equals the key given at construction. In that case the
 * thumbnail state 1024 and its address are written to the database, and the view is made clickable
 * and given the cached blurred bitmap. All other events are ignored.
 */
package com.ixnetor.community.helper.picture;

import android.os.Handler;

import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.ui.view.ChatPictureImageView;

public class SingleChatPictureDownloadCallback implements PictureMessageReceiver.PictureDownloadCallback {

    /**
     * Created without a looper argument, so it posts to the looper of the constructing thread,
     * which must be the main thread for these view updates.
     */
    private Handler handler = new Handler();

    private String key;
    private SinglePictureMessage message;
    private ChatPictureImageView pictureImageView;

    public SingleChatPictureDownloadCallback(String key, SinglePictureMessage message, ChatPictureImageView pictureImageView) {
        this.key = key;
        this.message = message;
        this.pictureImageView = pictureImageView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onSmallPictureSuccess(final ObjectState objectState) {
        // A different tag means the view now shows another picture, and both the database writes
        // and the UI update are skipped.
        if (pictureImageView.getPicImage().getTag().equals(key)) {
            SingleMessageDaoHelper.getInstances().updatePicUpAndDownLoadStatus(message.getMsgid(), 1024, message.getFrom_uid());
            SingleMessageDaoHelper.getInstances().updateSmallPicAddress(message.getMsgid(), message.getFrom_uid(), message.getThumbnailPath());

            handler.post(new Runnable() {

                @Override
                public void run() {
                    pictureImageView.setClickable(true);
                    // The receiver set thumbnailPath to the same path it used as the
                    // BlurImageCache key.
                    pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(objectState.thumbnailPath));
                }
            });

        }

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }

}
