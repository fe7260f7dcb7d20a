/*
 * Unchecked failure reported as ErrorCode.RATING_TOO_MUCH (-10060). The no-arg constructor gives a
 * fixed default message.
 */
package com.yz.community.socket.exception;

import com.yz.community.socket.ErrorCode;

/**
 * <pre>
 * 
 * <h1>评分过多</h1>
 * 
 * <pre>
 */
public class RatingTooMuchException extends ClientException {

	private static final long serialVersionUID = 3569619225007238876L;

	public RatingTooMuchException() {
		super(" has been rating too much ");
	}

	public RatingTooMuchException(String message) {
		super(message);
	}

	@Override
	public int errorCode() {
		return ErrorCode.RATING_TOO_MUCH;
	}

}
