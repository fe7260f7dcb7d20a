/*
 * Holds the host and port of the chat socket, both read-only through getters; port reads 0 until
 * set.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseBean;

/**
 * 寨吧聊天 socket 的地址
 */
public class SockAddress extends BaseBean {
    private String ip;
    private int port;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
