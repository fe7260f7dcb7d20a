/*
 * Keeps one socket connection to a single ip and port alive inside a foreground service and hands
 * traffic to a subclass. startConnect(ip, port) starts a thread that retries connecting every
 * second. When the client callback reports a disconnect, the client is released and a new attempt
 * is posted to the main looper four seconds later. After connecting, startSendMessagesAndHeartbeat
 * starts one worker that drains msgQueues and starts the client's heartbeat. The isRunning and
 * isConnecting flags and the client field are shared by the connect thread, the send worker, the
 * main thread and the callbacks.
 */
package com.ixnetor.community.socket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseSocketPacket;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设计成只用于连接一个服务
 */
public abstract class SocketService extends Service {
	// 消息集合
	protected ConcurrentLinkedQueue<BaseSocketPacket> msgQueues = new ConcurrentLinkedQueue<>();

	/**
	 * A single thread, so only one send loop runs at a time; a second
	 * startSendMessagesAndHeartbeat call queues its loop behind the first.
	 */
	private ExecutorService threadPool = Executors.newSingleThreadExecutor();

	private MySocketClient client;
	private Handler handler;
	private Context context;
	protected String ip;
	protected int port;
	protected int appversion;// 版本号


	/**
	 * True only while the retry loop in startConnect() runs, so repeated calls do not start
	 * parallel attempts.
	 */
	private boolean isConnecting = false;
	/**
	 * Cleared by stopConnect(); the retry loop, the send loop and any delayed reconnect all stop
	 * once it is false.
	 */
	private boolean isRunning;
	private MessageHandler.SocketStateCallback callback = new MessageHandler.SocketStateCallback() {
		@Override
		void onReceiveMessage(YzMessage message) {
			SocketService.this.onReceiveMessage(message);
		}

		// Order matters: the dead client is released before reconnect() schedules a new attempt,
		// and the subclass hears of the disconnect last.
		@Override
		void onDisconnected() {
			releaseAll();
			reconnect();

			onDisconnect();
		}

		@Override
		void hasException(Throwable e) {
			Logger.logWarn("发生异常：" + e.toString());
		}

		@Override
		void onConnected() {
			SocketService.this.onConnected();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		context = this;
		// Delayed reconnects run on the main thread, which then starts a fresh connect thread.
		handler = new Handler(context.getMainLooper());
		appversion = AppUtils.getVersionCode(SocketService.this);
		// Called from onCreate so the service is in the foreground from the start.
		setForegroundNotification();
	}

	@SuppressWarnings("deprecation")
	private void setForegroundNotification() {
		Notification.Builder builder = new Notification.Builder(this);
		if (Build.VERSION.SDK_INT >= 26) {
			// From Android 8 a foreground notification needs a channel.
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
					new NotificationChannel("socket", "连接", NotificationManager.IMPORTANCE_MIN));
			builder.setChannelId("socket");
		}
		Notification notification = builder.setAutoCancel(true)//
															   .setContentText("").setTicker("").setSmallIcon(R.mipmap.ic_launcher)
															   .getNotification();
		// Notification id 1; on Android 8 and later its channel has minimum importance.
		startForeground(1, notification);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stopConnect() also calls stopSelf(), so tearing down the service clears the queue and
		// releases the client.
		stopConnect();
	}

	@Nullable @Override public IBinder onBind(Intent intent) {
		return null;
	}





	private Runnable connectRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.logVerbose("启动线程开始连接");
			// A stop between posting and running skips the attempt.
			if (isRunning) {
				startConnect();
			}
		}
	};


	/**
	 * Runs on a background thread and blocks it until the connection succeeds or the attempt is
	 * abandoned.
	 */
	private synchronized void startConnect() {
		if (isConnecting) {
			Logger.logVerbose("已经有连接正在进行。被忽略");
		} else {
			Logger.logVerbose("开始连接");

			isConnecting = true;
			// 配置客户端
			MySocketClient connectClient = new MySocketClient(ip, port);
			client = connectClient;
			try {
				// 连接到服务器
				while (!(connectClient.connect(callback)) && isRunning && client == connectClient) { // 连接失败，1秒后重连
					Logger.logVerbose("连接失败，2秒重连");
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			isConnecting = false;
		}
	}

	/**
	 * 开始连接
	 */
	protected void startConnect(String ip, int port) {
		Logger.logVerbose("调用连接");
		isRunning = true;
		this.ip = ip;
		this.port = port;
		// No thread is started while an attempt is already looping; the new ip and port are used
		// by the next new client.
		if (!isConnecting) {
			new Thread(connectRunnable).start();
		}
	}





	private Runnable sendMsgRunnable = new Runnable() {
		@Override
		public void run() {
			Logger.logVerbose("发送消息的线程已经开启");
			try {
				// Exits once stopped or disconnected; after a reconnect,
				// startSendMessagesAndHeartbeat must be called again to restart it.
				while (isRunning && isConnected()) {
					Thread.sleep(50);

					while (!msgQueues.isEmpty()) {
						Thread.sleep(20);
						// Peek, then remove only on success: a failed send leaves the packet at
						// the head and retries it 20 ms later, so later packets wait behind it.
						BaseSocketPacket packet = msgQueues.peek();
						if (client.send(packet.message)) {
							msgQueues.remove(packet);
						}
					}

					// Subclass hook, run on this worker once per 50 ms pass after the queue is
					// drained.
					doSthOnQueueLooper();
				}
				Logger.logVerbose("发送消息的线程已经停止");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 开启发送消息线程，发送心跳
	 *
	 * @param heartbeatTime 发送心跳的时间间隔
	 * @param heartbeat     心跳包
	 */
	protected void startSendMessagesAndHeartbeat(int heartbeatTime, YzMessage heartbeat) {
		// Dereferences client, so call it only after a successful connect.
		threadPool.execute(sendMsgRunnable);
		client.startHeartbeat(heartbeatTime, heartbeat);
	}

	/**
	 * @param msg     要发送的消息
	 * @param sendNow 是否立即发送
	 *
	 * @return 是否发送成功
	 */
	protected boolean sendMsg(BaseSocketPacket msg, boolean sendNow) {
		// With sendNow the result is the client's send result; a queued message always reports
		// true, because delivery happens later on the send loop.
		boolean hasAdded = true;
		if (sendNow) {
			hasAdded = client.send(msg.message);
		} else {
			hasAdded = true;
			msgQueues.add(msg);
		}
		return hasAdded;
	}

	/**
	 * 停止连接
	 */
	protected void stopConnect() {
		isRunning = false;
		// Clearing the queue drops any unsent messages.
		msgQueues.clear();
		releaseAll();
		stopSelf();
	}

	/**
	 * 清除连接
	 */
	protected void releaseAll() {
		if (client != null) {
			client.releaseAllConnectResource();
		}
		client = null;
	}

	/**
	 * 重连
	 */
	protected void reconnect() {
		// Nothing is scheduled after stopConnect(), since isRunning is then false.
		if (isRunning) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					startConnect(ip, port);
				}
			}, 4000);// 重连时间间隔4秒
		}
	}

	/**
	 * 在sendmsgandheartbeatthread中执行
	 */
	protected void doSthOnQueueLooper() {
	}

	protected boolean isConnected() {
		return client != null && client.isConnected();
	}

	protected abstract void onReceiveMessage(YzMessage message);

	protected abstract void onDisconnect();

	protected abstract void onConnected();


	protected YzMessage heartbeat(long uid, String token) {
		// Builds a heartbeat with cid 0 whose JSON carries driverid, token, appversion and
		// background, which is 1 when the app is not in the foreground and 0 otherwise.
		YzMessage ym = new YzMessage.Builder().setCid(0).setUid(uid).setJson(new JsonUtils.JsonBuilder().put("driverid", AppUtils.getDriverId())
																								.put("token", token).putInt("background", !AppUtils.isAppForeground(context) ? 1 : 0).putInt("appversion", appversion).build().toString()).build();
		return ym;

	}
}
