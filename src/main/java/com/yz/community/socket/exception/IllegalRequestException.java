/*
 * Unchecked failure for a malformed request, code -10050. YzDecoder throws it when a frame's body
 * length is negative.
 */
package com.yz.community.socket.exception;

import com.yz.community.socket.ErrorCode;

/**
 * 客户端异常类
 */
public class IllegalRequestException extends ClientException {

	private static final long serialVersionUID = -4521794568860753806L;

	public IllegalRequestException() {
		super("Parameters not legal");
	}

	public IllegalRequestException(String message) {
		super(message);
	}

	@Override
	public int errorCode() {
		return ErrorCode.ILLEGAL_REQUEST;
	}

}
