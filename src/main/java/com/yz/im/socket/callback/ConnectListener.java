/*
 * Callback pair that MessageDispatcher calls when the IM socket connects or disconnects.
 */
package com.yz.im.socket.callback;

/**
 * 连接建立和断开的回调
 */
public interface ConnectListener {

    void doConnectSuccess();

    void doDisConnect();
}
