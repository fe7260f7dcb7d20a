/*
 * Owns one Netty TCP connection to host:port. run creates a fresh event loop group and bootstrap,
 * connects synchronously, and on success calls the Command's onConnect. shutdown releases the
 * group, closes the channel and calls onClose. The send methods write only while connected()
 * holds, and the YzMessage, JSON-object and Map overloads return the message's sid. A
 * CommandHandler can be registered under that sid so that ClientHandler routes the reply back. The
 * Command must be set before run for the connect, reply and disconnect callbacks to reach it.
 */
package com.yz.socket.client;

import android.util.Log;

import com.yz.community.LogUtils;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.socket.client.handler.Command;
import com.yz.socket.client.handler.CommandHandler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Netty Socket Tcp Client客户端
 */
public class YzSocketClient {

	private final String host;
	private final int port;

	private Bootstrap bootstrap = null;

	/**
	 * Current connection: null before run, after a failed connect, and after shutdown.
	 */
	private Channel channel = null;

	private EventLoopGroup bossGroup = null;
	
	private ChannelInitializer<SocketChannel> _channelInitializer;

	private Command command;

	/**
	 * A null initializer makes getBootstrap fall back to a ClientInitializer with a ClientHandler
	 * bound to this client.
	 */
	public YzSocketClient(String host, int port, ChannelInitializer<SocketChannel> channelInitializer) {
		this.host = host;
		this.port = port;
		this._channelInitializer = channelInitializer;
	}

	public YzSocketClient(String host, int port) {
		this(host, port, null);
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	public Command getCommand() {
		return this.command;
	}

	/**
	 * 获取Bootstrap
	 */
	public final Bootstrap getBootstrap() {

		// 客户端事件池
		bossGroup = new NioEventLoopGroup();

		// Each call creates a new NioEventLoopGroup and keeps it in bossGroup; shutdown is what
		// releases its threads.
		Bootstrap b = new Bootstrap();

		// 设置参数
		b.group(bossGroup).channel(NioSocketChannel.class);
		
		if (_channelInitializer == null) {
			b.handler(new ClientInitializer(new ClientHandler(this)));
		} else {
			b.handler(_channelInitializer);
		}

		return b;

	}

	/**
	 * 获取Channel
	 */
	public Channel getChannel() {
		Channel channel;
		try {
			// sync blocks the calling thread until the connect finishes and rethrows any failure,
			// which the catch turns into a null channel.
			channel = bootstrap.connect(new InetSocketAddress(host, port)).sync().channel();
		} catch (Exception e) {
			e.printStackTrace();
			StackTraceElement[] stackTraceElements = e.getStackTrace();
			for (StackTraceElement ele : stackTraceElements) {
				LogUtils.log("获取通道异常："+ele.toString());
			}
			LogUtils.log("获取通道异常："+e.toString());
			channel = null;
		}
		return channel;
	}

	public void run() {
		// An empty host or port 0 skips connecting entirely, and no callback fires.
		if (StringUtils.isEmpty(host) || port == 0) {
			LogUtils.log("ip或端口为空");
			return;
		}
		
		bootstrap = getBootstrap();
		channel = getChannel();
		
		// onConnect fires only when a usable channel exists, so a failed connect is silent apart
		// from the log.
		if(connected()) {
			LogUtils.log("连接成功");
			if (command != null) {
				command.onConnect();
			}
		}
	}
	
	/**
	 * Each step runs even if run never connected, and onClose is called whenever a Command is set.
	 */
	public void shutdown() {
		if (bossGroup != null) {
			bossGroup.shutdownGracefully();
			bossGroup = null;
		}
		if (channel != null) {
			channel.disconnect();
			channel.close();
			channel = null;
		}
		
		bootstrap = null;
		
		if (command != null) {
			command.onClose();
		}
	}

	/**
	 * Waits for the write to complete and lets its failure or an interrupt propagate. When not
	 * connected nothing is written, but the sid is returned either way.
	 */
	public int send(YzMessage message) throws InterruptedException {
		if(connected()) {
			channel.writeAndFlush(message).sync();
		}
		return message.getSid();
	}
	
	public int send(YzMessage message ,CommandHandler handler) {
		if (handler != null) {
			// The handler is registered under the sid before the write, so a reply that arrives
			// quickly can already be matched. This requires setCommand to have been called.
			command.regHandler(message.getSid(), handler);
		}
		if(connected()) {
			try {
				// Unlike send(YzMessage), write failures here are printed rather than thrown.
				channel.writeAndFlush(message).sync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return message.getSid();
	}

	/**
	 * 通过SocketEvent 发送
	 * 
	 * @param commandId
	 * @param jsonObject
	 */
	@Deprecated
	public int send(int commandId, JSONObject jsonObject) throws Exception {
		String json = jsonObject.toString();
		// Only cid and JSON are set; every other header field keeps the Builder's value.
		YzMessage msg = new YzMessage.Builder().setCid(commandId).setJson(json).build();
		if(connected()) {
			channel.writeAndFlush(msg).sync();
		}
		return msg.getSid();
	}
	

	/**
	 * 通过SocketEvent 发送
	 * deprecated 使用send(YzMessage message ,CommandHandler handler)
	 * @param commandId
	 * @param data
	 */
	@Deprecated
	public int send(int commandId, Map<String, Object> data) {
		JSONObject jo = new JSONObject(data);
		String json = jo.toString();
		YzMessage msg = new YzMessage.Builder().setCid(commandId).setJson(json).build();
		Log.d("YzSocket", "commandId->" + commandId + " DATA->" + msg);
		if(connected()) {
			try {
				channel.writeAndFlush(msg).sync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return msg.getSid();
	}

	public void sendMsg(String msg) throws Exception {
		if(connected()) {
			// No sync here, so the method returns before the write completes.
			channel.writeAndFlush(msg);
		} else {
			Log.d("YzSocket", "消息发送失败,连接尚未建立!");
		}
	}
	
	/**
	 * 判断socket是否连接
	 */
	public boolean connected() {
		// isWritable is false while Netty's outbound buffer is above its high-water mark, so sends
		// are skipped in that state too.
		return channel != null && channel.isWritable() && channel.isOpen() ;
	}

	public static void main(String[] args) throws Exception {
	}

	/**
	 * 发送消息内容
	 */
	public void send(Object o) {
		// Any object may be passed, but YzEncoder turns only YzMessage instances into bytes.
		if(connected()) {
			try {
				channel.writeAndFlush(o).sync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
