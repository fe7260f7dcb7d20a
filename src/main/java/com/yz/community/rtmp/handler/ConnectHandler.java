/*
 * Connection callbacks that Command.onConnect and Command.onClose forward to.
 */
package com.yz.community.rtmp.handler;

public interface ConnectHandler {

	void doConnect();

	void doDisConnect();

}
