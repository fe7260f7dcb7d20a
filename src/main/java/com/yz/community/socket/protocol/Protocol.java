/*
 * Frame constants shared by YzDecoder and YzEncoder: magic bytes 'Y''Z', a 46-byte header, and
 * version 1.
 */
package com.yz.community.socket.protocol;

/**
 * 协议相关内容
 */
public interface Protocol {

	/**
	 * 协议魔术数字
	 */
	final char MAGICNUMBER_1 = 'Y';
	final char MAGICNUMBER_2 = 'Z';

	/**
	 * 头结构长度
	 */
	final int PROTOCOL_HEAD_LEN = 46;

	/**
	 * 扩展长度
	 */
	final int PROTOCOL_EXTEND_LEN = 8;

	/**
	 * 协议版本号
	 */
	final int PROTOCOL_VERSION = 1;

}
