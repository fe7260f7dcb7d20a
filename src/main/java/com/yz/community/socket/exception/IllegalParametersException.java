/*
 * Unchecked failure for missing required parameters, reported as
 * ErrorCode.NECESSARY_PARAMETERS_NULL (-10040). The no-arg form supplies a default message.
 */
package com.yz.community.socket.exception;

import com.yz.community.socket.ErrorCode;

/**
 * 客户端异常类
 */
public class IllegalParametersException extends ClientException {

	private static final long serialVersionUID = 305978736386378158L;

	public IllegalParametersException() {
		super("Parameters not legal");
	}

	public IllegalParametersException(String message) {
		super(message);
	}

	@Override
	public int errorCode() {
		return ErrorCode.NECESSARY_PARAMETERS_NULL;
	}

}
