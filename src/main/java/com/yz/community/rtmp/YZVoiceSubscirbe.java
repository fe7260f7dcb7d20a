/*
 * Joins an audio room over a UDP connection and hands received audio to a YZVoiceManager. The
 * constructor builds the connection with handler callbacks. The heartbeat callback resends the
 * room id once subscirbe has stored it. The forward callback passes each packet's sender id and
 * audio bytes to playAudio. The subscirbe callback schedules startPlay on the main thread. Calling
 * subscirbe is what starts the room heartbeats, and destroy closes the connection.
 */
package com.yz.community.rtmp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.yz.audio.net.udp.PacketUtils;
import com.yz.audio.net.udp.UdpConnection;
import com.yz.audio.net.udp.UdpPacketHandler;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;

import org.json.JSONException;
import org.json.JSONObject;

public class YZVoiceSubscirbe{
	
	UdpConnection connection ;
	byte[] roomIdBytes;
		 
	public YZVoiceSubscirbe(final Context appContext, long uid, String xtoken,int serverIP, final YZVoiceManager manager) {
		connection = new UdpConnection(uid, xtoken, serverIP, new UdpPacketHandler(){
			@Override
			protected void onConnectedSuccessfully(ChannelHandlerContext ctx) {
				super.onConnectedSuccessfully(ctx);
			};
			@Override
			protected void heart() {
				// Heartbeats send nothing until subscirbe has stored a room id.
				if(roomIdBytes != null){
					connection.send((short)1006, (short)0, roomIdBytes);
				}
			}
			
			@Override
			protected void forward(ChannelHandlerContext ctx, DatagramPacket packet) {
				 ByteBuf data = packet.content();
				 byte[] ret = PacketUtils.readAudioData(data);
				 manager.playAudio(PacketUtils.readSenderId(data), ret, ret.length);
			}
			
			@Override
			protected void subscirbe(ChannelHandlerContext ctx, DatagramPacket packet) {
				 // The Handler is bound to the application's main looper, so startPlay runs on the
				 // main thread rather than on the thread that delivered the packet.
				 Handler handler = new Handler(appContext.getMainLooper());
				 handler.post(new Runnable() {
					  public void run() {
						  manager.startPlay();
					  }
				});
			}
		});
	}
	
	public void subscirbe(int roomId, String token){
		Log.i("YZVoiceEngine", "收听麦");
		JSONObject json = new JSONObject();
		try {
			json.put("roomId", roomId);
			json.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		connection.send((short)1000, (short)0, json.toString().getBytes());
		// This is replaced on every call, so heartbeats carry the most recently joined room.
		roomIdBytes = PacketUtils.intToBytes(roomId);
	}
	public void exit(int roomId){
		JSONObject json = new JSONObject();
		try {
			json.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This does not clear roomIdBytes, so heartbeats keep sending the last room id after exit.
		connection.send((short)1005, (short)0, json.toString().getBytes());
	}
	
	/**
	 * 发送静音指令
	 */
	public void mute(){
		connection.send((short)1004, (short)0, null);
	}
	
	
	public void destroy(){
		connection.close();
	}
	
}
