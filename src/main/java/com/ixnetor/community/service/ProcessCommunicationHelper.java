/*
 * Gives each IChat call on ImServer a static entry point that binds to the service with a one-use
 * ServiceConnection from ServiceConnectionHelper. The call itself runs in that connection's
 * onServiceConnected, so the bind is what triggers it. The fields keep the last connection of each
 * kind so the unbind methods can release it later.
 */
package com.ixnetor.community.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ixnetor.community.aidl.YzChatMessage;
import com.ixnetor.community.utils.LogUtils;

public class ProcessCommunicationHelper {
	/**
	 * Each call of the matching method replaces this reference, so an unbind releases only the
	 * most recent connection of that kind.
	 */
	private static ServiceConnection  sendMessageConn   = null;  //发送消息服务
    private static ServiceConnection  authenLoginConn   = null; //启动授权服务
    private static ServiceConnection  getOffLineMsgConn = null; //获取离线消息服务
    private static ServiceConnection  stopAllTaskConn = null; //结束所有任务
    /***
	 * 发送消息
	 * @param context
	 * @param yzMessage
	 */
	public  static void  sendMessage(Context context,YzChatMessage yzMessage)
	{
		sendMessageConn = ServiceConnectionHelper.getInstances().getConnection(yzMessage);
		Intent intent   = new Intent(context,ImServer.class);

        // BIND_AUTO_CREATE creates ImServer if it is not running, so sendMsg runs once the bind
        // completes.
        context.bindService(intent, sendMessageConn, Context.BIND_AUTO_CREATE);
    }
	/***
	 * 启动ImServer 授权服务
	 * @param context
	 */
	public static void authenLogin(Context context,String token,int uid){
		authenLoginConn = ServiceConnectionHelper.getInstances().getAuthenConnection(token,uid);
		Intent intent   = new Intent(context,ImServer.class);
		// This bind leads to startAuthenLogin, which opens the socket and starts the monitor
		// threads.
		context.bindService(intent, authenLoginConn, Context.BIND_AUTO_CREATE);
	}
	/***
	 * 获取离线消息
	 * 
	 ***/
	public static void getOffLineMsg(Context context,String uid){
		getOffLineMsgConn = ServiceConnectionHelper.getInstances().getConnection(uid);
		Intent intent = new Intent(context,ImServer.class);
		context.bindService(intent, getOffLineMsgConn, Context.BIND_AUTO_CREATE);
	}


	/***
	 * 结束任务
	 */
	public static void stopAllTask(Context context){

		stopAllTaskConn = ServiceConnectionHelper.getInstances().getStopAllTaskConnection();
		Intent intent   = new Intent(context,ImServer.class);
		context.bindService(intent, stopAllTaskConn, Context.BIND_AUTO_CREATE);
	}


	/**
	 * Releases all four stored connections, each of its unbind methods skipping a null field.
	 */
	public static void unbindAllServiceConn(Context context){
		 LogUtils.debug("---------------All ServiceConnection was unbinded ----------------");
		unbinderAuthenLogin(context);
		unbinderGetOffLineMsgConn(context);
		unbinderSendMsgConn(context);
		unbindStopAllTaskConn(context);
			
	}
	/***
	 * 取消stopAllTask 服务绑定
	 */
	public static  void unbindStopAllTaskConn(Context context){
		// Unlike the other unbind methods this one has no try/catch, and the null assignment sits
		// outside the if, so it runs every time.
		if(stopAllTaskConn!=null)context.unbindService(stopAllTaskConn); stopAllTaskConn=null;
	}
	/***
	 * 取消getOffLineMsgConn 服务绑定
	 */
	public static  void unbinderGetOffLineMsgConn(Context context){
		if(getOffLineMsgConn!=null){
			try {
				// unbindService throws IllegalArgumentException for a connection that is not
				// bound; it is caught here and the field is cleared anyway.
				context.unbindService(getOffLineMsgConn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		      getOffLineMsgConn=null;
		}
	}
	/***
	 * 取消authenLoginConn 服务绑定
	 */
	public static  void unbinderAuthenLogin(Context context){
		if (authenLoginConn != null) {
			try {
				context.unbindService(authenLoginConn);

			} catch (Exception e) {

				e.printStackTrace();
			}
			authenLoginConn = null;

		}
		
	}
	/***
	 * 取消sendMessageConn 服务绑定
	 */
	public static  void unbinderSendMsgConn(Context context){
		if(sendMessageConn!=null){
			try {
				context.unbindService(sendMessageConn);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sendMessageConn=null;
		}
	}
	
}
