/*
 * Base Android Service that keeps one socket connection to an IM server and sends queued packets
 * over it. connect runs on the "connect_thread" background task, builds a new static SocketClient
 * and arms a connect timeout. On success, the connect listener registers the response listener for
 * each int field of the subclass's message class and calls onConnected. enqueue adds packets to a
 * static queue and either schedules a reconnect or starts the heartbeat and send loops, which keep
 * going while running is true and the socket is connected. Timeouts and reconnects travel as
 * numbered ServiceHandler messages, and resetConnection stops all of it and empties the queue.
 */
package com.ixnetor.community.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseEntity.BaseSocketPacket;
import com.ixnetor.community.constant.ImConstant;
import com.ixnetor.community.util.DeviceUtil;
import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.helper.ServiceHandler;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.im.socket.SocketClient;
import com.yz.im.socket.callback.ConnectListener;
import com.yz.im.socket.callback.MessageDispatcher;
import com.yz.im.socket.callback.ResponseListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.api.BackgroundExecutor;

/**
 * im服务的基类
 */
@EBean
public abstract class BaseImService extends Service {

	/**
	 * Created in onCreate, so any method that posts timeout or reconnect messages needs onCreate
	 * to have run first.
	 */
	protected ServiceHandler handler;
	protected String host;
	protected int port;
	protected long connectTimeout;
	protected String token;
	protected long uid;


	/**
	 * Command ids whose arrival cancels message 1 and triggers onMessageReceived; null until
	 * setAcceptedTypes is first called.
	 */
	List<Integer> acceptedTypes;
	/**
	 * Read once per instance, when the field initialiser runs, through the application's static
	 * context.
	 */
	protected int maxRetry = DeviceUtil.getMaxRetry(YzApplication.context);

	private ConnectListener connectListener = new SocketConnectListener(this);

	private ResponseListener responseListener = new SocketResponseListener(this);

	protected abstract Class getMessageClass();

	protected abstract void onMessage(YzMessage response);

	protected abstract void onConnected();

	protected abstract void onDisconnected();

	protected void onConnectFailed() {
	}


	/**
	 * Static, so every service instance shares one client; connect replaces it and disconnect sets
	 * it to null.
	 */
	protected static SocketClient client;

	/**连接通信口*/
	@Background(id = "connect_thread")
	public void connect() {
		// 取消待执行的重连
		handler.removeMessages(4);
		// Marks the connection as wanted; the heartbeat loop, the send loop and doDisConnect all
		// check this flag before continuing or reconnecting.
		running = true;
		LogUtil.info("开始连接");
		client = new SocketClient(host, port);
		MessageDispatcher cl = new MessageDispatcher();
		cl.setConnectListener(connectListener);
		client.setDispatcher(cl);
		LogUtil.info("发送连接超时计时消息");
		// Message 3 is removed in both doConnectSuccess and doDisConnect, so it fires only if
		// neither callback arrives within 6000 ms.
		handler.sendEmptyMessageDelayed(3, ImConstant.TIME_MILL_CONNECT_TIMEOUT);      //延迟发起鉴权超时
		client.connect();
	}

	/**
	 * Needs a live client; doConnectSuccess calls it once per command id.
	 */
	protected void listenFor(int cid) {
		client.getDispatcher().addResponseListener(cid, responseListener);
	}

	/**
	 * Cancelling the three background ids with interruption makes the heartbeat and send loops
	 * exit through InterruptedException. Afterwards the static client is null, so
	 * isSocketConnected reports false until connect runs again.
	 */
	public synchronized void disconnect() {  //应用关闭、重连时需要释放所有长连接资源
		LogUtil.info("终止心跳");
		BackgroundExecutor.cancelAll("heartbeat", true);
		LogUtil.info("终止发消息");
		BackgroundExecutor.cancelAll("sendMessages", true);
		BackgroundExecutor.cancelAll("connect_thread", true);
		if (client != null) {
			LogUtil.info("释放所有引用对象");
			MessageDispatcher cl = client.getDispatcher();
			if (cl != null) {
				cl.setConnectListener(null);
			}
			client.disconnect();

			client.setDispatcher((MessageDispatcher) null);
			client = null;
		}
		System.gc();
	}

	/**
	 * Any exception from the client, including one caused by a null client, is caught and turned
	 * into false, which keeps the packet queued in sendPacket.
	 */
	protected synchronized boolean sendMessage(YzMessage message) {
		LogUtil.info("发送一条消息：" + message.toString());
		boolean result = false;
		try {
			client.send(message);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//设置接收的类型
	protected void setAcceptedTypes(Integer... types) {
		// Replaces rather than adds: setAcceptedTypes(7, 8) after setAcceptedTypes(5) leaves [7,
		// 8]. The call also arms message 1 for 6000 ms, which a matching reply cancels.
		if (acceptedTypes == null) {
			acceptedTypes = new ArrayList<>();
		} else {
			acceptedTypes.clear();
		}
		acceptedTypes.addAll(Arrays.asList(types));
		// 等待应答超时计时
		handler.sendEmptyMessageDelayed(1, ImConstant.AUTH_TIMEOUT_MILL);
	}

	//设置服务器地址
	protected void setConnectInfo(String host, int port, long connectTimeout, String token) {
		this.host = host;
		this.port = port;
		this.connectTimeout = connectTimeout;
		this.token = token;
	}

	/**
	 * 数据包队列，高速读写安全队列
	 */
	protected static ConcurrentLinkedQueue<BaseSocketPacket> packetQueue = new ConcurrentLinkedQueue<>();

	/**
	 * 往数据包队列中加入一条消息
	 */
	protected void enqueue(BaseSocketPacket packet) {
		// The static queue lets packets outlive one service instance. Only resetConnection clears
		// it, and sendPacket removes a packet only after a successful send.
		packetQueue.add(packet);
		// Each enqueue pushes message 2 back to 2 × 60 000 = 120 000 ms from now; sendPacket does
		// the same.
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 2 * ImConstant.HEARTBEAT_GAP);
		if (!isSocketConnected()) { //断开的时候需要重连
			reconnect();
		} else {
			LogUtil.info("已连接，无需重连");
			// Both starters return early while their flag shows the loop as already running, so
			// calling them on every enqueue does not add loops one after another.
			startHeartbeat();
			startSending();
		}
		LogUtil.info("加入一条消息到消息队列，队列大小：" + packetQueue.size());
	}

	protected boolean running;

	private synchronized boolean isConnectionValid() {  //判断连接是否真的是可用的
		// Needs both the running flag and a connected socket, so after resetConnection the link
		// counts as invalid even if the socket is still up.
		boolean ret = running && isSocketConnected();
		if (!ret) {
			LogUtil.info("连接无效==============isOnRun：" + running + " isSocketConnected" + isSocketConnected());
		}
		return ret;
	}

	private boolean isSocketConnected() {
		return client != null && client.isConnected();
	}

	/**
	 * 重连
	 */
	public synchronized void reconnect() {
		LogUtil.info("发送重连指令");
		// With no address there is nothing to retry: the queue is cleared, the connection stopped
		// and onConnectFailed called.
		if (host == null || port == 0) {
			LogUtil.info("IP端口为空");
			resetConnection();
			onConnectFailed();
			return;
		}

		// Removing before sending keeps at most one reconnect pending. Repeated calls within 4000
		// ms keep pushing it back, so a burst of failures leads to a single attempt.
		handler.removeMessages(4);
		handler.sendEmptyMessageDelayed(4, 4000L);
	}

	protected abstract YzMessage createHeartbeat();

	/**
	 * Guard for startHeartbeat; heartbeatLoop sets it true on entry and false after it ends
	 * normally or is interrupted.
	 */
	boolean heartbeatRunning = false;

	/**
	 * 只有一个心跳线程
	 */
	protected void startHeartbeat() {
		if (heartbeatRunning) {
			LogUtil.info("心跳已经开始，不用重新开始心跳");
			return;
		}
		heartbeatLoop();
	}

	@Background(id = "heartbeat")
	protected void heartbeatLoop() {
		// Each pass sends one heartbeat, or, when the link is invalid, drops message 2 and
		// schedules a reconnect; it then sleeps HEARTBEAT_GAP. The loop ends when running turns
		// false, when createHeartbeat returns null, or when the thread is interrupted.
		heartbeatRunning = true;
		LogUtil.info("心跳开始");
		try {
			while (running) {
				YzMessage packet = createHeartbeat();
				if (packet != null) {
					LogUtil.info("允许心跳");
					if (isConnectionValid()) {
						LogUtil.info("发送一个心跳包");
						sendMessage(packet);
					} else {
						handler.removeMessages(2);
						reconnect();
					}
				} else {
					LogUtil.info("不发送心跳包");
					// A subclass can switch heartbeats off by returning null from createHeartbeat.
					break;
				}
				LogUtil.info("心跳周期时间：" + ImConstant.HEARTBEAT_GAP);
				Thread.sleep(ImConstant.HEARTBEAT_GAP);
			}
			LogUtil.info("心跳结束");
		} catch (InterruptedException e) {
			e.printStackTrace();
			handler.removeMessages(2);
			LogUtil.info("心跳强行终止");
		}
		heartbeatRunning = false;
	}

	/**
	 * Guard for startSending, reset when sendLoop returns or is interrupted.
	 */
	private boolean sending = false;

	/**
	 * 只有一个发送消息线程
	 */
	protected void startSending() {
		if (sending) {
			LogUtil.info("已经在发送消息了");
			return;
		}
		sendLoop();
	}

	@Background(id = "sendMessages")
	protected void sendLoop() {
		try {
			sending = true;
			// Polls every 50 ms while the link is valid and sends waiting packets one at a time,
			// 50 ms apart. peek leaves the head in place, so a failed send retries the same packet
			// on the next pass.
			while (isConnectionValid()) {
				Thread.sleep(50);
				while (!packetQueue.isEmpty() && isConnectionValid()) {
					sendPacket(packetQueue.peek());
					Thread.sleep(50);
				}
			}
			// Reached once the link has gone invalid. A reconnect is scheduled only while running
			// is still true, so resetConnection never causes one.
			if (running) {
				reconnect();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			LogUtil.info("休眠终止异常");
		}
		sending = false;
	}

	/**
	 * 发送一个数据包，如果发成功了，把它从队列中移掉
	 */
	private void sendPacket(BaseSocketPacket packet) {
		if (isSocketConnected()) {
			handler.removeMessages(2);
			handler.sendEmptyMessageDelayed(2, 2 * ImConstant.HEARTBEAT_GAP);
			// Each queued packet must be a MessagePacket, because it is cast before its inner
			// message is sent.
			if (sendMessage(((com.ixnetor.community.aidl.MessagePacket) packet).packet)) {
				packetQueue.remove(packet);
			} else {
				LogUtil.info("发消息失败，检查代码!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}
		} else {
			// The packet stays at the head of the queue for the next connection.
			reconnect();
			LogUtil.info("发送消息检测到断线");
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Binding yields no interface; the service is meant to be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new ServiceHandler(this);
	}

	protected void onMessageReceived(YzMessage response) {
	}



	/**
	 * 清空所有消息并停止连接
	 */
	protected void resetConnection() {
		// running is cleared before disconnect so that the loops and doDisConnect do not
		// reconnect. All handler messages, including a pending reconnect, are removed last.
		packetQueue.clear();
		LogUtil.info("停止socket连接");
		running = false;
		disconnect();
		handler.removeCallbacksAndMessages(null);
	}

	static class SocketConnectListener implements ConnectListener {

		final BaseImService service;

		SocketConnectListener(BaseImService service) {
			this.service = service;
		}

		@Override
		public void doConnectSuccess() {
			LogUtil.info("连接成功");
			// 取消连接超时计时
			service.handler.removeMessages(3);

			// Each declared field of the message class is read as a static int command id, and the
			// response listener is registered for it. An IllegalAccessException stops registration
			// for the remaining fields, but onConnected is still called.
			Class c = service.getMessageClass();
			try {
				Field[] fields = c.getDeclaredFields();
				for (Field f : fields) {
					service.listenFor(f.getInt(f));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			service.onConnected();
		}

		@Override
		public void doDisConnect() {
			LogUtil.info("断开连接doDisConnect");
			// The connect timeout is cancelled here too, because the attempt it was timing has
			// ended.
			service.handler.removeMessages(3);
			service.onDisconnected();

			LogUtil.info("isOnRun:" + service.running);
			if (service.running) {  //主动断开时不执行重连
				LogUtil.info("即将重连");
				service.reconnect();
			}
		}
	}

	static class SocketResponseListener implements ResponseListener {

		final BaseImService service;

		SocketResponseListener(BaseImService service) {
			this.service = service;
		}

		@Override
		public void onReceive(YzMessage response) {
			LogUtil.info("收到服务器的返回：" + response.toString());
			// Only command ids listed by setAcceptedTypes cancel message 1 and reach
			// onMessageReceived; every response, matched or not, still goes to onMessage.
			if (service.acceptedTypes != null && service.acceptedTypes.contains(response.getCid())) {
				// 收到期待的应答，取消等待超时计时
				service.handler.removeMessages(1);
				service.onMessageReceived(response);
			}
			// Exceptions thrown by the subclass's onMessage are logged here instead of propagating
			// into the socket dispatcher.
			try {
				service.onMessage(response);
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.error(e.getMessage());
				LogUtil.info("handler.imResponse：" + e.toString());
			}

		}
	}
}
