/*
 * No-op callbacks Command uses until setConnectHandler installs others.
 */
package com.yz.community.rtmp.handler;

public class DefaultConnectHandler implements ConnectHandler {

	@Override
	public void doConnect() {
	}

	@Override
	public void doDisConnect() {
	}

}
