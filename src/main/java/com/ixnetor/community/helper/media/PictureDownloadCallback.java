/*
 * Handles a finished thumbnail download for one chat picture row. It acts only if the row's image
 * view still carries the tag captured when this callback was made. In that case it stores receive
 * state 1024 and the message's thumbnail path in the database, then posts a list refresh.
 * Otherwise, and for voice or failure events, it does nothing.
 */
package com.ixnetor.community.helper.media;

import android.os.Handler;
import android.widget.BaseAdapter;

import com.ixnetor.community.db.ChatMessageDao;
import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.ui.view.ChatPictureImageView;

public class PictureDownloadCallback implements MediaDownloader.DownloadCallback {
    private BaseAdapter adapter;
    private String tag;
    private SinglePictureMessage message;
    private ChatPictureImageView imageView;
    /**
     * The handler binds to the constructing thread's looper, so this must be built on the UI
     * thread for notifyDataSetChanged to run there.
     */
    private Handler handler = new Handler();
    public PictureDownloadCallback(BaseAdapter adapter, String tag, SinglePictureMessage message, ChatPictureImageView imageView) {
        this.adapter = adapter;
        this.tag = tag;
        this.message = message;
        this.imageView = imageView;
    }

    @Override
    public void onPictureReady(ObjectState state) {
        // The tag check keeps a result from updating a row whose view now shows a different
        // message.
        if (imageView.getPicImage().getTag().equals(tag)) {
            //下载完毕之后，更新状态
            ChatMessageDao.getInstance().updateReceiveState(message.getMsgid(), 1024, message.getFrom_uid());
            // 更新 本地的path
            ChatMessageDao.getInstance().updateThumbnailPath(message.getMsgid(), message.getFrom_uid(), message.getThumbnailPath());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public void onDownloaded() {
    }

    @Override
    public void onDownloadFailed() {

    }

}
