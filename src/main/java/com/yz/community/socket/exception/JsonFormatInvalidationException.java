/*
 * Unchecked failure for request data that is not valid JSON, reported as
 * ErrorCode.JSON_FORMAT_INVALIDATION (-10030), with a default message available.
 */
package com.yz.community.socket.exception;

import com.yz.community.socket.ErrorCode;

/**
 * 客户端异常类
 */
public class JsonFormatInvalidationException extends ClientException {

	private static final long serialVersionUID = -6083265155392192359L;

	public JsonFormatInvalidationException() {
		super("json request data format is invalidation");
	}

	public JsonFormatInvalidationException(String message) {
		super(message);
	}

	@Override
	public int errorCode() {
		return ErrorCode.JSON_FORMAT_INVALIDATION;
	}

}
