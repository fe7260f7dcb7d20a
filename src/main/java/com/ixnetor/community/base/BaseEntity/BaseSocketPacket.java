package com.ixnetor.community.base.BaseEntity;

import com.ixnetor.community.socket.YzMessage;

/**
 * One queued socket message of a SocketService.
 */
public class BaseSocketPacket {
    public YzMessage message;
}
