/*
 * Registered in Command under a cid or a request's sid, and looked up there to handle a matching
 * message.
 */
package com.yz.socket.client.handler;

import com.yz.community.socket.protocol.YzMessage;

/**
 * 处理一类服务器消息
 */
public interface CommandHandler {

    void doCommand(YzMessage message);
}
