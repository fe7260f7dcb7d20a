/*
 * Receives each recorded audio packet from a channel, with its valid length.
 */
package com.yz.community.rtmp;

public interface YZMediaDataCallback {
	void onRecoderData(int channelId, byte[] buffer, int length);
}
