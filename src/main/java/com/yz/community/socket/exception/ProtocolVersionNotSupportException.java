package com.yz.community.socket.exception;

import com.yz.community.socket.ErrorCode;

/**
 * 客户端异常类
 */
public class ProtocolVersionNotSupportException extends ClientException {

	/**
	 * Fixed serial id; only a no-argument constructor exists.
	 */
	private static final long serialVersionUID = -4749113038673234921L;

	public ProtocolVersionNotSupportException() {
		super("protocol version can not support");
	}

	/**
	 * Thrown by the decoder for any version other than PROTOCOL_VERSION.
	 */
	@Override
	public int errorCode() {
		return ErrorCode.PROTOCOL_VERSION_NOT_SUPPORT;
	}

}
