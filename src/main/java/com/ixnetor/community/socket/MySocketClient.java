/*
 * Owns one Netty client connection to a fixed ip and port, plus an optional heartbeat thread.
 * connect builds a new event loop group and a ConnectHandler pipeline and blocks until the TCP
 * connect ends. send writes only while isConnected holds, and startHeartbeat replaces any running
 * heartbeat thread. releaseAllConnectResource closes the channel, shuts down the loop group and
 * interrupts the heartbeat, and connect calls it itself when connecting fails.
 */
package com.ixnetor.community.socket;

import com.ixnetor.community.utils.Logger;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

import org.apache.commons.lang.StringUtils;

public class MySocketClient {
	private NioEventLoopGroup loopGroup;
	private HeartbeatThread heartbeatThread;
	private MessageHandler.SocketStateCallback callback;

	private String ip;
	private int port;

	/**
	 * The field is volatile because it is read from the caller's thread, the heartbeat thread and
	 * the callbacks that run during connect.
	 */
	private volatile Channel channel;

	public MySocketClient(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	/**
	 * Returns true once the write is handed to Netty, not when it completes. If the channel is not
	 * connected, the send closes it instead, which leads to the disconnect callback.
	 */
	public boolean send(YzMessage msg) {
		boolean f = false;
		if (isConnected()) {
			channel.writeAndFlush(msg);
			Logger.logVerbose("写入一个消息到通道中" + msg.toString());
			f = true;
		} else {
			Logger.logVerbose("写入消息发生异常");
			//连接异常
			if (channel != null) {
				channel.disconnect();
				channel.close();
			}
		}
		return f;
	}

	/**
	 * gap is in milliseconds. The old thread is interrupted, not joined, so it may end just after
	 * the new one starts.
	 */
	public void startHeartbeat(int gap, YzMessage msg) {
		Logger.logVerbose("启动心跳");
		if (heartbeatThread != null) {
			heartbeatThread.interrupt();
		}
		heartbeatThread = new HeartbeatThread(gap, msg);
		heartbeatThread.start();
	}

	public boolean connect(MessageHandler.SocketStateCallback l) {

		// An empty ip or a zero port is a programming error and throws, not returning false.
		if (StringUtils.isEmpty(ip) || port == 0){
			throw new RuntimeException("ip为空 或port == 0");
		}
		boolean f = false;
		// Each call creates its own loop group. A failed attempt shuts it down through
		// releaseAllConnectResource.
		loopGroup = new NioEventLoopGroup();
		Bootstrap b = new Bootstrap();
		b.group(loopGroup).channel(NioSocketChannel.class).handler(new ConnectHandler(l));
		try {
			// sync() blocks the caller until the TCP connect finishes or throws, so this must not
			// run on the main thread.
			// channel is set before the connect starts: channelActive (onConnected) sends through it at once
			ChannelFuture f1 = b.register();
			channel = f1.channel();
			channel.connect(new InetSocketAddress(ip, port)).sync();
			f = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!f) {
			releaseAllConnectResource();
		}
		return f;
	}

	public boolean isConnected() {
		// isWritable is also false while Netty's outbound buffer is above its high-water mark, so
		// a backed-up channel counts as disconnected, and send would then close it.
		return channel != null && channel.isWritable() && channel.isOpen();
	}

	public void releaseAllConnectResource() {
		Logger.logVerbose("releaseAllConnectResource");
		if (channel != null) {
			channel.disconnect();
			channel.close();
		}
		if (loopGroup != null) {
			loopGroup.shutdownGracefully();
			loopGroup = null;
		}
		if (heartbeatThread != null) {
			heartbeatThread.interrupt();
		}
	}

	private class HeartbeatThread extends Thread {

		private long heartbeatGapMills;
		private YzMessage heartbeatMessage;

		public HeartbeatThread(long heartbeatGapMills, YzMessage message) {
			this.heartbeatGapMills = heartbeatGapMills;
			heartbeatMessage = message;
		}

		@Override
		public void run() {
			Logger.logVerbose("心跳已启动");
			try {
				// The loop sleeps before each send, so the first heartbeat goes out one gap after
				// start. It ends when the connection drops or the thread is interrupted during
				// sleep.
				while (MySocketClient.this.isConnected()) {
					Thread.sleep(heartbeatGapMills);
					MySocketClient.this.send(heartbeatMessage);
					Logger.logVerbose("发送一个心跳");
					if (callback != null) {
						callback.heartbeatBeCalled(heartbeatMessage);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Logger.logVerbose("心跳已停止");
		}//run的最后
	}
}
