/*
 * Set on Command, which calls doConnect from onConnect and doDisConnect from onClose.
 */
package com.yz.socket.client.handler;

/**
 * 连接建立与断开的回调
 */
public interface ConnectHandler {

    void doConnect();

    void doDisConnect();
}
