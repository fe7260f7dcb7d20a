/*
 * Unchecked failure raised by YzDecoder when a frame's first two bytes are not 'Y' and 'Z'. It
 * carries code -10010.
 */
package com.yz.community.socket.exception;

import com.yz.community.socket.ErrorCode;

/**
 * 客户端异常类
 */
public class MagicNumberInvalidationException extends ClientException {

	private static final long serialVersionUID = -2673754635158860880L;

	public MagicNumberInvalidationException() {
		super();
	}

	public MagicNumberInvalidationException(String message) {
		super(message);
	}

	@Override
	public int errorCode() {
		return ErrorCode.MAGIC_NUMBER_INVALIDATION;
	}

}
