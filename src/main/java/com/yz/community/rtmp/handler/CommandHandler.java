/*
 * Called by RtmpClientHandler for messages whose cid Command has registered.
 */
package com.yz.community.rtmp.handler;

import com.yz.community.rtmp.protocol.YZRtmpMessage;

public interface CommandHandler {

	void doCommand(YZRtmpMessage message);


}
