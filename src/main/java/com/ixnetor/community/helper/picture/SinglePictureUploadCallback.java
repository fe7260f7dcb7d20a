/*
 * Carries upload events for one single-chat picture message to the database, the chat sender and
 * the list UI. While an upload runs, the callback is registered in a static map under the
 * message's original objectPath. A view being bound can find it with getRunningCallback and attach
 * itself with setChatPictureImageView. Events arrive on the uploader's thread and are relayed as
 * messages to a main-looper handler, which refreshes the adapter or updates the attached view's
 * percentage. State goes to 2 on start, 4 on success and 8 on failure, and each change is written
 * to the message and its database row.
 */
package com.ixnetor.community.helper.picture;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;

import com.ixnetor.community.db.SingleMessageDaoHelper;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.helper.SingleMsgSender_;
import com.ixnetor.community.ui.view.ChatPictureImageView;
import com.ixnetor.community.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class SinglePictureUploadCallback implements PictureMessageSender.PictureUploadCallback {

    /**
     * Shared by all instances; an entry lives from onStart until onFailed or onSuccessed removes
     * it.
     */
    private static Map<String, SinglePictureUploadCallback> callbackMap = new HashMap<String, SinglePictureUploadCallback>();
    private SinglePictureMessage pictureMessage;
    private Handler handler;
    private String url;
    private ChatPictureImageView chatPictureImageView;
    /**
     * The what codes of the handler messages sent below.
     */
    private static final int CMD_START = 0, CMD_FAILE = 1, CMD_SUCCESSED = 2,
            CMD_PROGRESS = 3;

    public SinglePictureUploadCallback(SinglePictureMessage pictureMessage, final BaseAdapter adapter) {
        this.pictureMessage = pictureMessage;
        // Captured once, so the map key and the tag comparisons keep using the original path.
        url = pictureMessage.getObjectPath();

        // Bound to the main looper, so view and adapter calls run on the UI thread whichever
        // thread the upload events come from.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                // The view travels in msg.obj and is null when no view has been attached.
                ChatPictureImageView chatPictureImageView = (ChatPictureImageView) msg.obj;
                switch (msg.what) {
                    case CMD_START:
                        adapter.notifyDataSetChanged();
                        break;
                    case CMD_FAILE:
                        adapter.notifyDataSetChanged();

                        break;
                    case CMD_SUCCESSED:
                        if (chatPictureImageView != null) {
                            chatPictureImageView.showPercent(false);
                        }

                        adapter.notifyDataSetChanged();
                        break;
                    case CMD_PROGRESS:
                        if (chatPictureImageView != null) {

                            long current = msg.getData().getLong("current");
                            long total = msg.getData().getLong("total");

                            LogUtils.debug(String.format("current-->>%d, total-->>%d", current, total));
                            // Float division gives the fraction: 512 of 2048 bytes sets 0.25, and
                            // a total of 0 yields NaN or infinity rather than an exception.
                            chatPictureImageView.setPercent((float) current / total);
                        }

                        break;

                    default:
                        break;
                }
            }

        };
    }

    @Override
    public void onStart() {
        LogUtils.debug("onStart");
        // Registered before the state change, so a view rebound during the upload can find this
        // callback.
        callbackMap.put(url, this);
        updatePictureState(2);
        // Sent even without a view, because the start case only refreshes the adapter.
        handler.sendMessage(handler.obtainMessage(CMD_START, chatPictureImageView));

    }

    @Override
    public void onFailed() {
        LogUtils.debug("onFailed");
        updatePictureState(8);
        // The database always gets state 8, but the view is refreshed only when it still shows
        // this upload's path.
        if (chatPictureImageView != null && chatPictureImageView.getPicImage().getTag().equals(url)) {
            handler.sendMessage(handler.obtainMessage(CMD_FAILE, chatPictureImageView));
        }

        callbackMap.remove(url);

    }

    @Override
    public void onSuccessed(String imgkey) {
        LogUtils.debug("onSuccessed");
        pictureMessage.setObjKey(imgkey);
        // The chat message is sent as soon as its image key is set, before state 4 and the key are
        // persisted.
        SingleMsgSender_.getInstance_(null).sendPicMsg(pictureMessage);
        updatePictureState(4);

        SingleMessageDaoHelper.getInstances().updatePicImageKey(pictureMessage.getMsgid(), imgkey, pictureMessage.getTouid());

        if (chatPictureImageView != null && chatPictureImageView.getPicImage().getTag().equals(url)) {
            handler.sendMessage(handler.obtainMessage(CMD_SUCCESSED, chatPictureImageView));
        }

        callbackMap.remove(url);

    }

    @Override
    public void onProgress(long current, long total) {
        LogUtils.debug("onProgress");
        // Progress goes only to an attached view that is still tagged with this upload's path.
        if (chatPictureImageView != null && chatPictureImageView.getPicImage().getTag().equals(url)) {

            Message msg = handler.obtainMessage(CMD_PROGRESS, chatPictureImageView);
            Bundle data = new Bundle();
            data.putLong("current", current);
            data.putLong("total", total);

            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    private void updatePictureState(int state) {
        pictureMessage.setState(state);
        // setDirty is called on every state change, alongside the database write.
        pictureMessage.setDirty();
        SingleMessageDaoHelper.getInstances().updatePicUpAndDownLoadStatus(pictureMessage.getMsgid(), state, pictureMessage.getTouid());
    }

    public String getUrl() {
        return url;
    }

    /**
     * May be called after onStart; later events then go to the newly attached view.
     */
    public void setChatPictureImageView(ChatPictureImageView chatPictureImageView) {
        this.chatPictureImageView = chatPictureImageView;
    }

    public static SinglePictureUploadCallback getRunningCallback(String url) {
        return callbackMap.get(url);
    }

}
