/*
 * Turns delayed Handler messages into socket actions on the IM service. An auth or connect timeout
 * makes the service reconnect and logs which timeout fired, a reconnect message calls connect, and
 * any other what value is ignored.
 */
package com.ixnetor.community.helper;

import android.os.Handler;
import android.os.Message;

import com.ixnetor.community.service.BaseImService;
import com.ixnetor.community.utils.LogUtils;

public class SocketTimeoutHandler extends Handler {
    /**
     * Held for the handler's lifetime; every handled message calls into it.
     */
    private BaseImService chatService;

    public static final int WHAT_AUTH_TIMEOUT = 2;
    public static final int WHAT_CONNECT_TIMEOUT = 3;
    public static final int WHAT_RECONNECT = 4;

    public SocketTimeoutHandler(BaseImService chatService) {
        this.chatService = chatService;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_AUTH_TIMEOUT:
                chatService.reconnect();
                LogUtils.logIm("鉴权超时");
                break;
            case WHAT_CONNECT_TIMEOUT:
                chatService.reconnect();
                LogUtils.logIm("连接超时");
                break;
            case WHAT_RECONNECT:
                chatService.connect();
                break;
        }
    }
}
