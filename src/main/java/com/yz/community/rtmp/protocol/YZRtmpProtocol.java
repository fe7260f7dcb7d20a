/*
 * Wire constants: the decoder checks magic bytes, the version range and the 38-byte header length
 * against them.
 */
package com.yz.community.rtmp.protocol;

public interface YZRtmpProtocol {

	// 协议标记 来识别当前报文是否为合法的报文
	static final char MAGICNUMBER_1 = 'Y';

	static final char MAGICNUMBER_2 = 'Z';

	static final int PID_ANDROID = 1;

	static final int PID_IOS = 2;

	// 版本号 用以识别当前协议是否支持，以及实体的解析规则。
	static final int PROTOCOL_VERSION = 1;

	static final int PROTOCOL_HEAD_LEN = 38;

}
