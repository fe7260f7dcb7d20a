/*
 * Bridges one picture message's upload events to the chat list on the main thread. The uploader
 * calls onStart, then onProgress any number of times, then onSuccessed or onFailed. Each of these
 * sets the message's state and posts a command to a main-looper Handler, which refreshes the
 * adapter or the attached ZhaiBarPictureImageView. While the upload runs, the callback sits in a
 * static map keyed by the message's big picture path. A list row being rebound can then find it
 * with getRunningCallback and attach its view through setChatPictureImageView. Until a view is
 * attached, progress is not shown.
 */
package com.ixnetor.community.helper.picture;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.BaseAdapter;

import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarPictureMessage;
import com.ixnetor.community.helper.ZhaiBarSender;
import com.ixnetor.community.ui.view.ZhaiBarPictureImageView;
import com.ixnetor.community.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ZhaiBarPictureUploadCallback implements PictureMessageSender.PictureUploadCallback {

    private static final int CMD_START = 0;

    private static final int CMD_FAILE = 1;

    private static final int CMD_SUCCESSED = 2;

    private static final int CMD_PROGRESS = 3;

    /**
     * Shared by every instance and holds only uploads in flight: onStart adds an entry and
     * onFailed or onSuccessed removes it. Two messages with the same path share one key, so the
     * later start replaces the earlier entry.
     */
    private static Map<String, ZhaiBarPictureUploadCallback> callbackMap = new HashMap<String, ZhaiBarPictureUploadCallback>();

    private ZhaiBarPictureMessage message;

    private String url;

    private Handler handler;

    private BaseAdapter adapter;

    private ZhaiBarPictureImageView pictureImageView;

    public ZhaiBarPictureUploadCallback(ZhaiBarPictureMessage message, final BaseAdapter adapter) {
        this.message = message;
        this.url = message.getBigPicPath();
        this.adapter = adapter;
        // Bound to the main looper so the adapter and view calls below run on the UI thread,
        // whatever thread the uploader reports from.
        this.handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                // Reads the view captured when the event was posted, not the field, which
                // setChatPictureImageView may have changed since.
                ZhaiBarPictureImageView pictureImageView = (ZhaiBarPictureImageView) msg.obj;

                switch (msg.what) {
                    case CMD_START:
                        adapter.notifyDataSetChanged();
                        break;
                    case CMD_FAILE:
                        if (null != pictureImageView) {
                            pictureImageView.showResending();
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case CMD_SUCCESSED:
                        if (null != pictureImageView) {
                            pictureImageView.showPercent(false);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case CMD_PROGRESS:
                        if (null != pictureImageView) {
                            Bundle data = msg.getData();
                            long current = data.getLong("current");
                            long total = data.getLong("total");
                            // Float division gives the done fraction: current 512 and total 2048
                            // give 0.25.
                            pictureImageView.setPercent((current / (float) total));
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onStart() {
        LogUtils.debug("upload picture start");
        // Re-read so the map key, the tag check in onProgress and the final removal all use the
        // path as it is when the upload starts.
        this.url = message.getBigPicPath();

        callbackMap.put(this.url, this);
        message.setState(2);
        handler.sendEmptyMessage(CMD_START);
    }

    @Override
    public void onFailed() {
        LogUtils.debug("upload picture fail");
        message.setState(8);
        handler.sendMessage(handler.obtainMessage(CMD_FAILE, pictureImageView));
        callbackMap.remove(url);
    }

    @Override
    public void onSuccessed(String imgkey) {
        LogUtils.debug("upload picture success");
        // The returned key is sent on as a picture message and recorded in PictureKeySetUtils
        // before the local message gets state 4 and the key.
        ZhaiBarSender.sendPicMessage(imgkey, null);
        PictureKeySetUtils.getInstance().put(imgkey);

        message.setState(4);
        message.setKey(imgkey);
        handler.sendMessage(handler.obtainMessage(CMD_SUCCESSED, pictureImageView));
        callbackMap.remove(url);
    }

    @Override
    public void onProgress(long current, long total) {
        // Only update the view while it still shows this upload's picture
        if (null == pictureImageView || !pictureImageView.getPicImage().getTag().equals(url)) {
            return;
        }
        Message msg = handler.obtainMessage(CMD_PROGRESS, pictureImageView);
        Bundle data = new Bundle();
        data.putLong("current", current);
        data.putLong("total", total);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public String getUrl() {
        return url;
    }

    public void setChatPictureImageView(ZhaiBarPictureImageView pictureImageView) {
        this.pictureImageView = pictureImageView;
    }

    /**
     * Returns null when no upload for that path is running; the loop only logs the registered
     * keys.
     */
    public static ZhaiBarPictureUploadCallback getRunningCallback(String url) {
        for (String key : callbackMap.keySet()) {
            LogUtils.debug("key--->>" + key);
        }
        return callbackMap.get(url);
    }

    public static boolean isCallbackMapEmpty() {
        return callbackMap.isEmpty();
    }
}
