/*
 * Runs a bound Android service that keeps one socket connection to the chat server, logs in over
 * it and passes server commands on to the app as broadcasts. A client first calls startAuthenLogin
 * through the IChat binder, which stores the token and uid, starts a reconnect thread and a
 * heartbeat thread, and opens the socket. When the connection comes up, connectHandler calls
 * authenLogin, which registers this service for a set of command ids and sends the login request.
 * The reply reaches doCommand and then authenHandler, which turns the two loops' work on or off
 * depending on the returned code. sendMsg and getOffLineMsg put Runnables on commandQueue, and a
 * dispatcher thread drains that queue into a pool of three threads.
 */
package com.ixnetor.community.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.tendcloud.tenddata.TCAgent;
import com.ixnetor.community.aidl.IChat;
import com.ixnetor.community.aidl.YzChatMessage;
import com.ixnetor.community.ui.activity.DialogActivity;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.URLEncodeUtils;
import com.yz.community.socket.protocol.YzMessage;
import com.yz.socket.client.YzSocketClient;
import com.yz.socket.client.handler.Command;
import com.yz.socket.client.handler.CommandHandler;
import com.yz.socket.client.handler.ConnectHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 *
 * 此类为后台服务的核心类
 * 包括与socket的通信的建立，iChat（即是跨进程调用的业务方法的实现类）
 *
 *
 ***/
public class ImServer extends Service implements CommandHandler {
	/**
	 * Used only as msg.what for a login reply; authenHandler switches on arg1, so the server's
	 * code decides the outcome, not this value.
	 */
	private final int  AUTHEN_SUCCESS=1;
	/**
	 * 1000*5 = 5000 ms to wait for the login reply before the timeout message is handled.
	 */
	private final long AUTHEN_TIMEOUT=1000*5;//验证超时时间
	/**
	 * The codes from here to LOGIN_CODE_AUTHEN_FAIL are values of the "code" field in the login
	 * reply, matched in authenHandler.
	 */
	private final int LOGIN_CODE_YOUR_TOKEN_WAS_FORCE_OFFLINE=-25;//您的帐号已经被强制下线
	private final int LOGIN_CODE_SUCCESS=1;//帐号登陆成功
	private final int LOGIN_CODE_ALREADY_ONLINE=-5;//您的帐号在您其他设备上已经登陆
	private final int LOGIN_CODE_AUTHEN_FAIL=-15;//身份验证失败或异常
	/**
	 * The timeout message carries 0 in both what and arg1; removeMessages(0) in doCommand matches
	 * on what. A login reply whose code is 0 lands on the same case in authenHandler.
	 */
	private final int AUTHEN_FAIL_TIME_OUT=0;//授权验证超时
	/**
	 * Filled with TCAgent.getDeviceId in authenLogin and sent as "driverid".
	 */
	private static String DRIVER_ID = "";
	/** 后台与页面进行双通道通信的 IChat 对象 ******/
	private static ImProcessBiner sBinder  = null;
	/******* socket 客户端****/
	private static YzSocketClient sSocketClient = null;
	/****存储用于用户鉴权的字段相关内容的map *****/
	private static Map<String, Object> mAuthenData = null;
	/****验证与上传的token ******/
	private static String sToken="";
	/*用户id  需要页面传过来*/
	private static int userUID = 0;
	/*****连接控制开关*****/
	private boolean connectMaintainOutFlag 	= true;
	/**
	 * Accessors lock the service instance because the flags are read by the two monitor threads
	 * and written from binder threads, the main-thread handler and the socket callbacks.
	 */
	public synchronized boolean isReconnectOutFlag() { return reconnectOutFlag; }
	public synchronized boolean isConnectMaintainOutFlag() { return connectMaintainOutFlag; }
	public synchronized void setConnectMaintainOutFlag(boolean connectMaintainOutFlag) { this.connectMaintainOutFlag = connectMaintainOutFlag; }
	public synchronized void setReconnectOutFlag(boolean reconnectOutFlag) { this.reconnectOutFlag = reconnectOutFlag; }
	public synchronized boolean isReconnectFlag() { return reconnectFlag; }
	public synchronized void setReconnectFlag(boolean reconnectFlag) { this.reconnectFlag = reconnectFlag; }
	public synchronized boolean isConnectMaintainFlag() { return connectMaintainFlag; }
	public synchronized void setConnectMaintainFlag(boolean connectMaintainFlag) { this.connectMaintainFlag = connectMaintainFlag; }
	/**
	 * Each "Out" flag keeps its loop alive, and the plain flags only decide whether a pass does
	 * any work. Initially the loops may run but stay idle until a login code turns the work on.
	 */
	private boolean reconnectOutFlag 		= true;
	private boolean connectMaintainFlag 	= false;
	private boolean reconnectFlag 			= false;

	/**
	 * Every call starts two new threads. The reconnect loop checks every 4 s and the heartbeat
	 * loop every 60 s. Each loop ends only after its Out flag turns false and the current sleep
	 * finishes, or on an interruption that the catch absorbs.
	 */
	private void startMonitorTask() {
		//重联判断任务
		Runnable task_reConnect = new Runnable() {
			@Override
			public void run() {
				try {
					while (isReconnectOutFlag()) {
						if (isReconnectFlag()) {
							reConnectSocket();
						}
						// The sleep runs even when no work was done, so a cleared Out flag can
						// take up to 4 s to stop this thread.
						Thread.sleep(1000 * 4);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// 连接保持任务
		Runnable task_heart= new Runnable() {
			@Override
			public void run() {
				try {
					while (isConnectMaintainOutFlag()) {
						if (isConnectMaintainFlag()) {
							maintainSocketLink();
							LogUtils.debug("--------------心跳包----------------");
						}
						// With the 60 s sleep, a cleared Out flag may keep this thread alive for
						// up to a minute.
						Thread.sleep(60 * 1000);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Thread(task_reConnect).start();//启动重联任务
		new Thread(task_heart).start();// 启动连接保持任务
	}
	/**
	 * This only pauses the work. Both threads keep looping until disConnectSocket clears the Out
	 * flags.
	 */
	private void stopMonitorTask() {
		setReconnectFlag(false);
		setConnectMaintainFlag(false);
	}
	/*****后台服务配置****/
	private static final int SOCKET_PORT = 17700;//socket端口号
	private static final String SOCKET_HOST = "203.0.113.10";//socket IP地址

	public static final String MESSAGE_KEY = "from_imserver_message";//用于保存消息内容的key

	/***
	 * 定义一个指令队列，
	 * ***/
	private ConcurrentLinkedQueue<Runnable> commandQueue=new ConcurrentLinkedQueue<Runnable>();
	/*****定义一个线程池用于执行消息的获取与发送*****/
	private ExecutorService executorService=Executors.newFixedThreadPool(3);
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);

	/**
	 * The class object serves as the monitor for queue wake-ups, so it is shared by every ImServer
	 * instance.
	 */
	private Class mLockObj=ImServer.class;
	//连接任务处理类
	private final ConnectHandler connectHandler=new  ConnectHandler() {
		@Override
		public void doConnect() {
			LogUtils.debug("----------------连接建立成功-------------------");
			authenLogin();//开始 授权登录的调用
		}
		@Override
		public void doDisConnect() {
			LogUtils.debug("---------噢哦  socket连接断了----------");
			setConnectMaintainFlag(false);
		}
	};
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i("im服务启动");
		startExecuteCommmand();//启动指令执行线程
		sBinder= new ImProcessBiner();
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtils.debug("------ImServer onBind()-------");
		if(sBinder==null){
			sBinder=new ImProcessBiner();
		}
		return sBinder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disConnectSocket();
		stopMonitorTask();
	}

	/***
	 * 后台服务
	 */
	public class ImProcessBiner extends IChat.Stub{
		@Override
		public  void sendMsg(final YzChatMessage message) throws RemoteException {
			Runnable task=new Runnable() {
				@Override
				public void run() {
					LogUtils.debug("--------MsgContent--------- = "+message);
					// Registering the message's own cid makes the server's answer come back
					// through doCommand and go out as a broadcast.
					registerCommand(message.getCid());//开始监听后台消息服务
					reConnectSocket();
					getSocketClient().send((Object) message);
				}
			};
			// The task is added outside the lock and the notify happens inside it. The dispatcher
			// checks isEmpty again under the same lock before waiting, so a task added in between
			// still wakes it.
			commandQueue.add(task);
			synchronized (mLockObj){
				mLockObj.notifyAll();
			}
		}

		@Override
		public void getOffLineMsg(final String uid) throws RemoteException {
			LogUtils.debug("******获取离线消息******"+uid);
			Runnable task=new Runnable() {
				@Override
				public void run() {
					reConnectSocket();
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("uid", uid);
					getSocketClient().send(CommandID.GET_OFF_LINE_MESSAGE, params);
				}
			};
			commandQueue.add(task);
			synchronized (mLockObj){
				mLockObj.notifyAll();
			}
		}
		@Override
		public void startAuthenLogin(String token,int uid) throws RemoteException {
			LogUtils.i("authenLogin === >TOKEN:" + token);
			userUID= uid;
			sToken=token;
			setReconnectOutFlag(true);
			setConnectMaintainOutFlag(true);
			startMonitorTask();//启动socket连接的监听
			Command.inst().setConnectHandler(connectHandler);
			initSocketClient();//初始socket 客户端
		}

		@Override
		public void stopAllTask() throws RemoteException {
			setReconnectFlag(false);
			setConnectMaintainFlag(false);
			disConnectSocket();
			LogUtils.debug("----------结束所有任务------------");
		}
	}

	/***********************************************************************************************************************/
	
	/*  socket 相关操作处理
	 *  以下内容为 socket 连接相关处理与维持
	 */
	public void maintainSocketLink() {
		LogUtils.debug("******++++maintainSocketLink()+++++******");
		Command.inst().regHandler(CommandID.CONNECT_HEART + "", new CommandHandler() {
			@Override
			public void doCommand(YzMessage message) {
				LogUtils.debug("--------心跳 消息回执-----------");
			}
		});
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appversion", SystemTool.getAppVersionCode(getBaseContext()));//上传应用版本号
		getSocketClient().send(CommandID.CONNECT_HEART, map);//间隔发送心跳包
	}
	/*****重联********/
	private void reConnectSocket(){
		LogUtils.debug("-------------监听断线重联--------------");
		if(sSocketClient!=null) {
			if (!sSocketClient.connected()) {
				LogUtils.debug("--------socket连接中断 需要重连--------------");
				Command.inst().setConnectHandler(connectHandler);//连接建立后执行回调
				initSocketClient();
			}
		}else {
			Command.inst().setConnectHandler(connectHandler);//连接建立后执行回调
			initSocketClient();
		}
	}
	/**
	 * The client is created once and kept, and run() is called again on each reconnect.
	 */
	private void initSocketClient(){
		if (sSocketClient == null) {
			sSocketClient = new YzSocketClient(SOCKET_HOST, SOCKET_PORT);// 建立socket连接
			LogUtils.debug("-----建立连接------");
		}
		sSocketClient.run();
	}
	/******断开连接*******/
	private  void disConnectSocket(){
		if(sSocketClient!=null)
			sSocketClient.shutdown();
		setReconnectOutFlag(false);
		setConnectMaintainOutFlag(false);
		LogUtils.debug("----------断开socket连接------------");
	}
	/******获取 socket 客户端*******/
	private YzSocketClient getSocketClient() {
		return sSocketClient;
	}

	/********身份验证******/
	private void authenLogin() {
		registerCommand(CommandID.GET_OFF_LINE_MESSAGE);
		registerCommand(CommandID.REQUEST_ADD_FRIEND);
		registerCommand(CommandID.CONTACT_ADD_FRIEND);
		registerCommand(CommandID.ACCEPT_FRIEND_REQUEST);
		registerCommand(CommandID.FRIENDS_OF_ZHAIYOU);
		registerCommand(CommandID.YZ_MSG);
		registerCommand(CommandID.FORCE_OFF_LINE);// 监听被踢
		registerCommand(CommandID.RECEIVE_FRIEND_MESSAGE);
		registerCommand(CommandID.RECEIVE_GROUP_NOTIFY);
		registerCommand(CommandID.RECEIVE_GROUP_MSG);
		registerCommand(CommandID.SEND_FRIEND_TEXT_MSG);
		registerCommand(CommandID.SEND_FRIEND_ANIMATION_MSG);
		registerCommand(CommandID.SEND_GROUP_TEXT_MSG);
		registerCommand(CommandID.SEND_GROUP_ANIMATION_MSG);
		registerCommand(CommandID.RECEIVE_FEEDBACK_MSG);
		registerCommand(CommandID.ACCEPT_DELETE_FRIEND);
		registerCommand(CommandID.CHANGE_GROUP_SCENE_SCENERY);
		registerCommand(CommandID.UPGRADE_GROUP);
		registerCommand(CommandID.CHANGE_SINGLE_SCENE_SCENERY);
		DRIVER_ID =  TCAgent.getDeviceId(getApplication());
		Command.UID = userUID;
		Command.TOKEN=sToken;
		mAuthenData = new HashMap<String, Object>();
		mAuthenData.put("driverid", DRIVER_ID);
		mAuthenData.put("token", Command.TOKEN);
		mAuthenData.put("appversion", SystemTool.getAppVersionCode(getBaseContext()));
		LogUtils.debug("******++++authenLogin()+++++******"+mAuthenData);
		// The AUTHEN_LOGIN handler is registered before the send so the reply cannot arrive
		// unhandled.
		Command.inst().regHandler(CommandID.AUTHEN_LOGIN, ImServer.this);
		getSocketClient().send(CommandID.AUTHEN_LOGIN, mAuthenData);//发送登录连接数据
		LogUtils.i("socket登录认证：" + Command.UID);
		// Posts the timeout for 5000 ms later. If no reply removes it first, authenHandler only
		// logs, and the flags stay as they were.
		Message msg=Message.obtain();
		msg.what=AUTHEN_FAIL_TIME_OUT;
		msg.arg1= AUTHEN_FAIL_TIME_OUT;
		authenHandler.sendMessageDelayed(msg,AUTHEN_TIMEOUT);
	}

	public void registerCommand(int commandID){
		Command.inst().regHandler(commandID,this);
	}
	/******开启指令发送任务*******/
	private void startExecuteCommmand() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						if (!commandQueue.isEmpty()) {
							Runnable task = commandQueue.remove();
							executorService.execute(task);
						}else {
							synchronized (mLockObj){
								if (commandQueue.isEmpty()) {
									// The wait is inside an if, not a loop; after any wake-up the
									// outer loop checks the queue again, so a spurious wake-up is
									// harmless.
									mLockObj.wait();
								}
							}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/********命令监听*******/
	@Override
	public void doCommand(YzMessage message) {
		// The JSON is URL-decoded in place first, so the login parser and broadcast receivers all
		// see decoded text.
		String jsontr= message.getJson();//获取消息
		message.setJson(URLEncodeUtils.decodeURL(jsontr));//解码消息
		LogUtils.i("doCommand:" + message.toString());//输出日志
		switch (message.getCid()) {
		//登录验证
		case CommandID.AUTHEN_LOGIN:
			try {
				authenHandler.removeMessages(AUTHEN_FAIL_TIME_OUT);//收到验证回执后 移除验证超时消息
				// A missing "code" or invalid JSON throws into the catch after the timeout is
				// already removed, so authenHandler gets no message at all.
				int code=new JSONObject(message.getJson()).getInt("code");
				LogUtils.debug("---------authLoginValid--------***"+message);
				Message msg=Message.obtain();
				msg.arg1=code;
				msg.what=AUTHEN_SUCCESS;
				authenHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case CommandID.FORCE_OFF_LINE: {
            //被强制下线了
            LogUtils.debug("--------被强制下线了----------");
            Intent intent = new Intent("com.ixnetor.community.broadcast.BroadCastManager.force_off_line");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            // disConnectSocket also ends both monitor loops, so the service does not reconnect
            // after being forced offline.
            if (sSocketClient.connected()) {
                disConnectSocket();//被踢
            }
            break;
        }
		/*其它命令消息以广播发出**/
		default: {
			Intent intent = new Intent("com.ixnetor.community.broadcast.BroadCastManager.action");
			intent.setPackage(getPackageName());
			// The cast to Parcelable fails with ClassCastException unless the runtime YzMessage
			// implements Parcelable; setPackage keeps the broadcast inside this app.
			intent.putExtra(MESSAGE_KEY, (android.os.Parcelable) message);
			sendBroadcast(intent);
			break;
		}
		}
	
	}


	/******
	 *       authenHandler 授权验证相关回调
	 * ********/
	private Handler authenHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For example, code 1 or -5 turns heartbeat and reconnect on; -25 pauses both and
			// opens dialog type 1; 0 (timeout) only logs; any other code, such as -15, pauses both
			// and opens dialog type 2.
			switch (msg.arg1){
				case LOGIN_CODE_SUCCESS://登录成功
					setConnectMaintainFlag(true);
					setReconnectFlag(true);
					break;
				case LOGIN_CODE_ALREADY_ONLINE://已经登陆
					setConnectMaintainFlag(true);
					setReconnectFlag(true);
					break;
				case LOGIN_CODE_YOUR_TOKEN_WAS_FORCE_OFFLINE://已经强制下线
					stopMonitorTask();
					DialogActivity.startDialogActivity(ImServer.this,1);
					break;
				case AUTHEN_FAIL_TIME_OUT:
					LogUtils.debug("--------------身份验证超时----------------");
					break;
				default:
					stopMonitorTask();
					DialogActivity.startDialogActivity(ImServer.this,2);
					break;
			}
			LogUtils.i("handler发送广播");

		}
	};
}
