/*
 * Numeric result codes for the socket protocol, with 0 meaning success. Client-side failures use
 * negative codes, most in steps of 10 from -10010.
 */
package com.yz.community.socket;

/**
 * 错误码（0成功）
 */
public interface ErrorCode {

    /**
     * 成功
     */
    final int SUCCESS = 0;

    /**
     * Positive, unlike every client-side code below, which is negative.
     */
    final int DEFALT_SERVER_ERROR_CODE = 2;

    /**
     * 默认异常编码(客户端)
     */
    final int DEFALT_CLIENT_ERROR_CODE = -1;

    /**
     * 魔术数字非法
     */
    final int MAGIC_NUMBER_INVALIDATION = -10010;

    /**
     * 协议版本不支持
     */
    final int PROTOCOL_VERSION_NOT_SUPPORT = -10020;

    /**
     * Json非法
     */
    final int JSON_FORMAT_INVALIDATION = -10030;

    /**
     * 将必要的参数为空
     */
    final int NECESSARY_PARAMETERS_NULL = -10040;

    /**
     * 非法的请求
     */
    final int ILLEGAL_REQUEST = -10050;
    
    /**
	 * 已经打分
	 */
	final int RATING_TOO_MUCH = -10060;

    /**
     * 客户端Handler 没有处理器 没找到
     */
    final int CLIENT_HANDLER_NULL = -10070;

}
