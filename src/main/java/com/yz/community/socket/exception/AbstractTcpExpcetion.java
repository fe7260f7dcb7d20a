/*
 * Unchecked base for protocol failures. Each subclass supplies a numeric code from ErrorCode, so a
 * failure can be reported as a number.
 */
package com.yz.community.socket.exception;

/**
 * Tcp异常抽象类
 */
public abstract class AbstractTcpExpcetion extends RuntimeException {

    private static final long serialVersionUID = -7731604042527825195L;

    public AbstractTcpExpcetion() {
        super();
    }

    public AbstractTcpExpcetion(String message) {
        super(message);
    }

    public AbstractTcpExpcetion(String message, Throwable cause) {
        super(message, cause);
    }

    public AbstractTcpExpcetion(Throwable cause) {
        super(cause);
    }

    /**
     * The exception classes shown here each return one fixed ErrorCode constant.
     */
    public abstract int errorCode();

}
