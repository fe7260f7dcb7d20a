/*
 * Shows the blurred thumbnail in a ZhaiBar picture view once the download finishes. When
 * onSmallPictureSuccess arrives and the view's picture tag still equals the key given at
 * construction, a posted task makes the view clickable and sets the bitmap cached under the
 * message's thumbnailPath. Nothing is written to the database, and the other events are ignored.
 */
package com.ixnetor.community.helper.picture;

import android.os.Handler;

import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.ui.view.ZhaiBarPictureImageView;

public class ZhaiBarPictureDownloadCallback implements PictureMessageReceiver.PictureDownloadCallback {

    /**
     * Posts to the looper of the thread that constructs this callback.
     */
    private Handler handler = new Handler();

    private String key;
    private ZhaiBarPictureImageView pictureImageView;

    public ZhaiBarPictureDownloadCallback(String key, ZhaiBarPictureImageView pictureImageView) {
        this.key = key;
        this.pictureImageView = pictureImageView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress() {

    }

    @Override
    public void onSmallPictureSuccess(final ObjectState message) {
        // Skips the update when the view has since been bound to a different picture.
        if (pictureImageView.getPicImage().getTag().equals(key)) {

            handler.post(new Runnable() {

                @Override
                public void run() {
                    pictureImageView.setClickable(true);
                    pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.thumbnailPath));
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
