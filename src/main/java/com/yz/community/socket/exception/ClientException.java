/*
 * Abstract, so each kind of failure is its own subclass; a message, when given, goes to the parent
 * constructor.
 */
package com.yz.community.socket.exception;

/**
 * 客户端发出的请求或收到的数据不合规时抛出的异常
 */
public abstract class ClientException extends AbstractTcpExpcetion {

    public ClientException() {
    }

    public ClientException(String message) {
        super(message);
    }
}
