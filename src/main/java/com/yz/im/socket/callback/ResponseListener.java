/*
 * Implemented per cid and registered with MessageDispatcher, which calls onReceive on the socket's
 * event loop thread.
 */
package com.yz.im.socket.callback;

import com.yz.community.socket.protocol.YzMessage;

/**
 * 收到某一 cid 的服务器消息
 */
public interface ResponseListener {

    void onReceive(YzMessage response);
}
