/*
 * Sends IM messages to a background service and matches each reply to its callback by the hashCode
 * of the message's identifying code. sendMsg stores the callback, schedules a timeout on a
 * main-looper Handler whose message what is that hash, and starts the service with the message.
 * onCallback cancels the timeout, removes the callback and posts the result to the main thread. If
 * the timeout fires first, the callback is removed and receives fail(0). Without a network
 * connection, fail(-1) is reported at once and nothing is sent.
 */
package com.ixnetor.community.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.service.YzZhaibarService_;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

public class ZhaibarSocketUtils {

    private static ConcurrentHashMap<Integer, YzImRequestCallBack> requestCallBacks = new ConcurrentHashMap<>();
    /**
     * Milliseconds an unanswered message waits before it counts as failed.
     */
    public static final long TIMEOUT_MILL = 6000;
    /**
     * Created on the first send; until then onCallback delivers nothing.
     */
    private static TimeoutHandler handler;

    public static void sendMsg(ImMessage imMessage, YzImRequestCallBack listener) {
        if (!SystemTool.isNetAvailable(YzApplication.context)) {
            if (listener != null) {
                listener.fail(-1);
            }
        } else {
            if (listener != null) {
                putToListenerList(imMessage, listener);
            }
            LogUtils.logIm("发送时的校验码：" + imMessage.getIdentifyingCode());
            if (handler == null) {
                handler = new TimeoutHandler(Looper.getMainLooper());
            }
            // Scheduled even with no listener, in which case the timeout finds no callback and
            // does nothing. Codes with equal hashCode share one slot.
            handler.sendEmptyMessageDelayed(imMessage.getIdentifyingCode().hashCode(), TIMEOUT_MILL);
            YzApplication.context.startService(getIntent(imMessage));
        }
    }

    public static void sendMsg(ImMessage imMessage) {
        sendMsg(imMessage, null);
    }

    private static Intent getIntent(ImMessage socketMessage) {
        Intent intent = new Intent(YzApplication.context, YzZhaibarService_.class);
        intent.setAction("com.ixnetor.community.submit");
        intent.putExtra("extra_msg", socketMessage);
        return intent;
    }

    private static void putToListenerList(ImMessage imMessage, YzImRequestCallBack listener) {
        requestCallBacks.put(imMessage.getIdentifyingCode().hashCode(), listener);
    }

    public static <T> void onCallback(ImMessage imMessage) {
        LogUtils.logImZhaibar("回调回来的校验码：" + imMessage.getIdentifyingCode());
        LogUtils.logImZhaibar("回调回来message：" + imMessage.packet.toString());
        // Read before removal, so a reply arriving after the timeout finds nothing and is ignored.
        YzImRequestCallBack imRequestCallBack = requestCallBacks.get(imMessage.getIdentifyingCode().hashCode());
        if (handler != null) {
            handler.removeMessages(imMessage.getIdentifyingCode().hashCode());
        }
        requestCallBacks.remove(imMessage.getIdentifyingCode().hashCode());
        if (imRequestCallBack != null) {
            if (handler != null) {
                // onSuccess is called twice on the main thread: first with the raw JSON string,
                // then with the parsed bean.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //原始json数据的原始回调
                        imRequestCallBack.onSuccess(imMessage.packet.getJson());
                        try {
                            // Parse failures, such as a callback with no type argument, are only
                            // logged, after the raw-string onSuccess has already run.
                            Type clz = ((ParameterizedType) imRequestCallBack.getClass().getGenericSuperclass())
                                    .getActualTypeArguments()[0];
                            T bean = new Gson().fromJson(imMessage.packet.getJson(), clz);
                            imRequestCallBack.onSuccess(bean);
                        } catch (Exception e) {
                            LogUtils.e("没有泛型吗？", e);
                        }
                    }
                });
            }
        }
    }

    private static class TimeoutHandler extends Handler {

        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what holds the identifying-code hash set in sendMsg.
            YzImRequestCallBack callBack = requestCallBacks.get(msg.what);
            requestCallBacks.remove(msg.what);
            if (null != callBack) {
                callBack.fail(0);
            }
        }
    }
}
