/*
 * Message source polled by RtmpPublisher, which sleeps and retries whenever next() returns null.
 */
package com.yz.community.rtmp;

import com.yz.community.rtmp.protocol.YZRtmpMessage;

public interface YZRtmpReader {

	void close();

	YZRtmpMessage[] getStartMessages();

	long seek(long time);

	YZRtmpMessage next();

	boolean isMuted();
	
	void mute();

	void unmute();

}
