/*
 * Binds the main process to MyChatService over AIDL and relays traffic both ways. connect stores
 * ip, port, timestamp and token and binds; onServiceConnected registers an ImCallback and asks the
 * service to connect with those values. sendMessage and stopService run in order on the
 * "im_control_thread" background thread and first wait for the binding through waitForService and
 * serviceLock. Pushed packets reach ImCallback and go to SocketMessageDispatcher by cid, while a
 * dead service or a disconnect clears the proxy and rebinds with the stored values.
 */
package com.ixnetor.community.helper;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.aidl.IChat;
import com.ixnetor.community.aidl.MessagePacket;
import com.ixnetor.community.aidl.MessageResponseHandler;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.socket.MyChatService;
import com.ixnetor.community.ui.activity.ServiceDialogActivity_;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.Logger;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

import de.greenrobot.event.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class ChatHelper {
	/**
	 * Actions handled by ImStarterBroadcast: the dead action rebinds, the exception action starts
	 * a server-address fetch.
	 */
	public static String ACTION_SERVICE_DEAD = "com.ixnetor.community:ImTask.service_dead";
	public static String ACTION_SERVICE_EXCEPTION = "com.ixnetor.community:ImTask.service_exception";

	/**
	 * Null until onServiceConnected, and null again after a DeadObjectException or a disconnect;
	 * waitForService keys on it.
	 */
	private IChat service;

	/**
	 * Kept by connect and reused for every rebind; timestamp is sent to the service as a decimal
	 * string.
	 */
	public String ip;
	public String token;
	public long timestamp;
	public int port;

	private final Object serviceLock = new Object();

	/**
	 * With a null ip or port 0 nothing is bound, and isInvalidAddress starts a server-address
	 * fetch instead.
	 */
	public void connect(String ip, int port, long timestamp, String token) {
		if (isInvalidAddress(ip, port))
			Logger.logDebug("ip或者端口号为空：IP:" + ip + " port:" + port);
		else {
			this.ip = ip;
			this.token = token;
			this.port = port;
			this.timestamp = timestamp;
			Intent intent = new Intent(YzApplication.appContext, MyChatService.class);
			YzApplication.appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	@Background(serial = "im_control_thread")
	public void sendMessage(MessagePacket packet) {
		if (!isInvalidAddress(this.ip, this.port)) {
			// May block up to about seven seconds; if the service still is not bound, the packet
			// is dropped.
			waitForService();
			IChat chatService = service;
			if (chatService == null) {
				Logger.logVerbose("iChat.sendMessage==>service not bound");
				return;
			}
			try {
				chatService.sendMessage(packet);
			} catch (DeadObjectException e) {
				e.printStackTrace();
				service = null;
				Logger.logVerbose("iChat.sendMessage==>DeadObjectException");
				// The remote side is gone, so the proxy is dropped and the service rebound with
				// the stored values; the packet is not resent.
				connect(this.ip, this.port, this.timestamp, this.token);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True for a null ip or a zero port, in which case it also asks ServerPortFetcher for a new
	 * address on every call.
	 */
	private boolean isInvalidAddress(String ip, int port) {
		boolean flag = ip == null || port == 0;
		if (flag)
			ServerPortFetcher.getInstance().fetchServerAddress();
		return flag;
	}

	@Background(serial = "im_control_thread")
	public void stopService() {
		if (!isInvalidAddress(this.ip, this.port)) {
			waitForService();
			try {
				Logger.logVerbose("im_control_thread ==>stopImService");
				service.stop();
				YzApplication.appContext.unbindService(serviceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Logger.logVerbose("服务已连接");
			// Set before notify so the waiting thread finds the proxy when it wakes; the callback
			// registration and connect request follow.
			service = IChat.Stub.asInterface(binder);
			synchronized (serviceLock) {
				serviceLock.notify();
			}
			try {
				service.setMainThreadHanler(new ImCallback(binder));
				service.startConnect(ip, port, timestamp + "", token);
			} catch (RemoteException e) {
				e.printStackTrace();
				Logger.logVerbose("进程另一端已经死亡1");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
			// Rebinds at once with the last stored values.
			connect(ip, port, timestamp, token);
			Logger.logVerbose("服务发生断开");
		}
	};

	private class ImCallback extends MessageResponseHandler.Stub {
		IBinder binder;

		public ImCallback(IBinder binder) {
			this.binder = binder;
		}

		@Override
		public void onMessage(MessagePacket packet) throws RemoteException {
			Logger.logInfo(AppUtils.getProcessName(YzApplication.appContext));
			Logger.logVerbose("主线程收到消息：" + packet.message.toString());
			// Three fixed cid groups go to the IM, system and anchor dispatchers; any other cid is
			// only logged above.
			switch (packet.message.getCid()) {
			case 2010:
			case 2011:
			case 2014:
			case 2015:
			case 2016:
			case 2022:
			case 2032:
				SocketMessageDispatcher.getInstance().dispatchImMessage(packet.message);
				break;
			case 2033:
			case 2035:
			case 2034:
			case 2031:
			case 3000:
			case 4000:
			case 5000:
				SocketMessageDispatcher.getInstance().dispatchSystemMessage(packet.message);
				break;
			case 2005:
			case 2006:
			case 2012:
			case 2017:
			case 2019:
			case 2020:
			case 2021:
			case 2023:
				SocketMessageDispatcher.getInstance().dispatchAnchorMessage(packet.message);
				break;
			}
		}

		@Override
		public void onConnected() throws RemoteException {

		}

		@Override
		public void onDisconnected() throws RemoteException {
			// Started from the application context, so the dialog activity needs
			// FLAG_ACTIVITY_NEW_TASK; a ViewControlEventBus event with 19 is posted after it.
			Intent intent = ServiceDialogActivity_.intent(YzApplication.appContext)
					.content("您的帐号可能在其他设备登录，当前登录已经失效，请尽快确认是否是您本人操作哦，否则小秘密可能不保哦~").get();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			YzApplication.appContext.startActivity(intent);
			EventBus.getDefault().post(new ViewControlEventBus(19));
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	/**
	 * The lock is held through the sleep and connect, and only wait releases it, so
	 * onServiceConnected cannot notify before the wait begins; without a connection the wait ends
	 * after 6000 ms and service stays null.
	 */
	public void waitForService() {
		synchronized (serviceLock) {
			if (this.service == null) {
				try {
					Thread.sleep(1000);
					connect(ip, this.port, this.timestamp, this.token);
					this.serviceLock.wait(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	}

	public static class ImStarterBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Uses AsyncChatHelper's own stored values, not this singleton's fields.
			if (ACTION_SERVICE_DEAD.equals(action)) {
				AsyncChatHelper chatHelper = AsyncChatHelper.getInstance(YzApplication.appContext);
				chatHelper.connect(chatHelper.ip, chatHelper.port, chatHelper.timestamp, chatHelper.token);
				Logger.logVerbose("主进程知道服务死了");
			} else if (ACTION_SERVICE_EXCEPTION.equals(action)) {
				ServerPortFetcher.getInstance().fetchServerAddress();
				Logger.logVerbose("主进程开始唤醒Im进程");
			}
		}
	}

	public void checkConnection() {
		// Does nothing without a bound proxy and an ip; a RemoteException is only printed.
		if (this.service != null && this.ip != null) {
			try {
				this.service.checkConnection();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}	
	}
}
