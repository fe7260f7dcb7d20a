/*
 * Background thread that drains a YZRtmpReader and writes each message to the channel. Whenever
 * the reader returns null it sleeps 100 ms (TIMER_TICK_SIZE * 10). It runs until close() clears
 * the running flag and closes the reader.
 */
package com.yz.community.rtmp;

import com.yz.community.LogUtils;
import com.yz.community.rtmp.protocol.YZRtmpMessage;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;

public class RtmpPublisher extends Thread {

	private ChannelHandlerContext ctx;

	private boolean isWriting = false;

	private boolean paused;

	private boolean runing;

	private final static int TIMER_TICK_SIZE = 10; // 默认初始化时间

	private final YZRtmpReader reader;

	public RtmpPublisher(YZRtmpReader reader) {
		this.reader = reader;
	}

	public boolean isPaused() {
		return paused;
	}

	public void run() {
		write(ctx);
	}

	/**
	 * Use this instead of plain start(), which would leave ctx null. As a Thread, it can be
	 * started only once.
	 */
	public void start(ChannelHandlerContext ctx) {
		this.ctx = ctx;
		paused = false;
		runing = true;
		start();

	}

	public static class Event {

	}

	/**
	 * 发布socket信息
	 * 
	 * @param ctx
	 */
	private void write(final ChannelHandlerContext ctx) {
		Channel channel = ctx.channel();
		while (runing) {
			YZRtmpMessage msg = reader.next();
			if (msg != null) {
				// The loop does not wait for this write; isWriting only marks that a write is
				// still pending.
				isWriting = true;
				ChannelFuture f = channel.writeAndFlush(msg);
				f.addListener(new ChannelFutureListener() {
					@Override
					public void operationComplete(ChannelFuture future) {
						isWriting = false;
					}
				});
			} else {
				try {
					Thread.sleep(TIMER_TICK_SIZE * 10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void pause() {
		paused = true;
	}

	public void close() {
		reader.close();
		runing = false;
		LogUtils.log("关闭线程");
	}

}
