/*
 * Lazily created singleton holding a static registry that maps each cid, keyed as its decimal
 * string, to a CommandHandler. It also keeps a session id counter and a replaceable connect
 * callback. RtmpClientHandler consults the registry only for cids that lack their own case.
 */
package com.yz.community.rtmp.handler;

import java.util.HashMap;
import java.util.Map;

public class Command {

	private static Command _inst;
	
	public static final int SUBSCIRBE = 1000;
	
	public static final int PUBLISH = 1001;
	
	public static final int FORWARD = 1002;
	
	public static final int PUBLISH_SUCC = 1003;
	
	public static int UID = 100;
	
	public static String TOKEN = "";
	
	private static Map<String, CommandHandler> commandMap = new HashMap<String, CommandHandler>();
	
	private ConnectHandler connectHandler = new DefaultConnectHandler();
	
	private static int sid = 100000;
	
	public static Command inst() {
		
		if (_inst == null) {
			_inst = new Command();
		}
		return _inst;
	}

	private Command() {
		
	}

	public void regHandler(int cid, CommandHandler handler) {
		
		// Int and string forms share keys: regHandler(1005, h) stores under "1005" and replaces
		// any earlier handler for it.
		regHandler(cid + "", handler);
	}
	
	public void regHandler(String cid, CommandHandler handler) {
		
		CommandHandler h = commandMap.get(cid + "");
		commandMap.put(cid + "", handler);
	}

	public void unregHandler(int cid) {
		
		unregHandler(cid + "");
	}
	
	public void unregHandler(String cid) {
		
		CommandHandler h = commandMap.get(cid + "");
		commandMap.remove(cid);
	}
	
	public CommandHandler getHandler(int cid) {
		
		return commandMap.get(cid + "");
	}
	
	public int getSid() {
		
		// Post-increment: the first call returns 100000, the next 100001.
		return sid++;
	}

	public ConnectHandler getConnectHandler() {
		return connectHandler;
	}

	public void setConnectHandler(ConnectHandler connectHandler) {
		this.connectHandler = connectHandler;
	}
	
	public void onConnect() {
		 
		// Setting the connect handler to null makes onConnect and onClose do nothing.
		if (connectHandler != null) {
			connectHandler.doConnect();
		}
	}
	
	public void onClose() {
		 
		if (connectHandler != null) {
			connectHandler.doDisConnect();
		}
	}
	
}
