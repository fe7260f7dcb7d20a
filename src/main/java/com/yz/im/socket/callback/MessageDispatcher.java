/*
 * Sits between SocketClient and application code. dispatch finds one listener by the message's cid
 * and calls it on the caller's thread, which for SocketClient is the event loop. Messages whose
 * cid has no listener are dropped silently. Connection events pass straight to the single
 * ConnectListener, if one is set.
 */
package com.yz.im.socket.callback;

import com.yz.community.socket.protocol.YzMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 把收到的消息按 cid 交给登记的 ResponseListener，并转告连接状态
 */
public class MessageDispatcher {
    /**
     * One listener per cid; registering again for a cid replaces the earlier one. Concurrent, so
     * registration can run while the event loop dispatches.
     */
    private final Map<Integer, ResponseListener> listeners = new ConcurrentHashMap<>();
    private ConnectListener connectListener;

    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void addResponseListener(int cid, ResponseListener listener) {
        listeners.put(cid, listener);
    }

    public void dispatch(YzMessage message) {
        ResponseListener listener = listeners.get(message.getCid());
        if (listener != null) {
            listener.onReceive(message);
        }
    }

    public void onConnected() {
        if (connectListener != null) {
            connectListener.doConnectSuccess();
        }
    }

    public void onDisconnected() {
        if (connectListener != null) {
            connectListener.doDisConnect();
        }
    }
}
