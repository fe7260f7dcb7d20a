/*
 * Keeps one chat picture message, its database row and the chat list in step while the picture
 * uploads. onStart files the task in a shared map under the message's object path and sets state
 * 2. onFailed sets state 8. onUploaded stores the returned key, sends the picture and sets state
 * 4. Both of the last two then drop the task from the map. Each callback posts to a main-thread
 * handler that refreshes the adapter, or for progress sets the percent on the picture view bound
 * through setPictureView.
 */
package com.ixnetor.community.helper.media;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;

import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.helper.ChatMessageSenderImpl;
import com.ixnetor.community.ui.view.ChatPictureImageView;
import com.ixnetor.community.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ImageUploadTask implements MediaUploader.UploadCallback {
    private SinglePictureMessage message;
    private String objectPath;
    private BaseAdapter adapter;
    private Handler handler;
    private ChatPictureImageView pictureView;
    /**
     * Shared by all tasks and keyed by object path. An entry lives from onStart until onFailed or
     * onUploaded, so a list row can use findTask to re-bind to a running upload.
     */
    private static Map<String, ImageUploadTask> tasks = new HashMap<>();

    public ImageUploadTask(SinglePictureMessage message, final BaseAdapter adapter) {
        this.message = message;
        this.adapter = adapter;
        this.objectPath = message.getObjectPath();

        // Bound to the main looper so adapter refreshes and view updates run on the UI thread,
        // whatever thread calls the callbacks.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ChatPictureImageView view = (ChatPictureImageView) msg.obj;

                switch (msg.what) {
                    case 0:
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        if (view != null) {
                            long current = msg.getData().getLong("current");
                            long total = msg.getData().getLong("total");
                            Logger.logInfo(String.format("current-->>%d, total-->>%d", current, total));
                            // Gives the fraction done from 0 to 1; for example, current 512 and
                            // total 2048 give 0.25.
                            view.setPercent(((float) current / (float) total));
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onStart() {
        Logger.logInfo("onStart");
        tasks.put(objectPath, this);
        updateState(2);
        handler.sendMessage(handler.obtainMessage(0, pictureView));
    }

    @Override
    public void onFailed() {
        Logger.logInfo("onFailed");
        updateState(8);
        handler.sendMessage(handler.obtainMessage(1, pictureView));
        tasks.remove(objectPath);
    }

    @Override
    public void onUploaded(String key) {
        Logger.logInfo("onSuccessed");
        // The key is put on the message before the message is sent, and before the same key is
        // saved under its msgid and touid.
        message.setObjKey(key);
        ChatMessageSenderImpl.getInstance((Context) null).sendPicture(message);
        updateState(4);
        MessageDbManager.getInstance().updateMessageObjKey(message.getMsgid(), key, message.getTouid());
        handler.sendMessage(handler.obtainMessage(2, pictureView));
        tasks.remove(objectPath);

    }

    @Override
    public void onProgress(long current, long total) {
        Logger.logInfo("onProgress");
        // List rows can be reused for other messages, so progress is posted only while the bound
        // view's image still has this upload's object path as its tag.
        if (pictureView != null && pictureView.getPicImage().getTag().equals(objectPath)) {
            Message msg = handler.obtainMessage(3, pictureView);
            Bundle bundle = new Bundle();
            bundle.putLong("current", current);
            bundle.putLong("total", total);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    }

    /**
     * Updates the in-memory message and marks it dirty, then saves the same state to the database
     * by msgid and touid.
     */
    private void updateState(int state) {
        message.setState(state);
        message.setDirty();
        MessageDbManager.getInstance().updateMessageState(message.getMsgid(), state, message.getTouid());
    }

    public void setPictureView(ChatPictureImageView pictureView) {
        this.pictureView = pictureView;
    }

    public static ImageUploadTask findTask(String objectPath) {
        return tasks.get(objectPath);
    }
}
