/*
 * Runs the chat-room socket session as an Android service: a start intent carries the server
 * address and room, an enter or rejoin request is sent on connect, and submit intents queue
 * outgoing ImMessage objects. Replies are URL-decoded and routed by command id. Push messages (cid
 * 9999) and most replies go to the static ZhaiBarLogicSender.zhaiBarPushCallback when it is set.
 * Enter results are posted on EventBus, and most other replies are also passed to
 * ZhaibarSocketUtils.onCallback. Queued messages are flushed only after an enter or rejoin reply
 * with code 1.
 */
package com.ixnetor.community.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixnetor.community.aidl.ImMessage;
import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;
import com.ixnetor.community.base.BaseEntity.BaseZhaibarPushBean;
import com.ixnetor.community.entity.eventbus.ZhaibarEvent;
import com.ixnetor.community.entity.im.logic.ZhaibarServiceStartupBean;
import com.ixnetor.community.entity.im.zhaibarpush.ActionMessage;
import com.ixnetor.community.entity.im.zhaibarpush.CommandRedPacket;
import com.ixnetor.community.entity.im.zhaibarpush.EmojiMessage;
import com.ixnetor.community.entity.im.zhaibarpush.ExitZhaibar;
import com.ixnetor.community.entity.im.zhaibarpush.NewerRedPacketsUpdate;
import com.ixnetor.community.entity.im.zhaibarpush.NormalRedPacket;
import com.ixnetor.community.entity.im.zhaibarpush.PicMessage;
import com.ixnetor.community.entity.im.zhaibarpush.RedPacketObtainOrBeObtained;
import com.ixnetor.community.entity.im.zhaibarpush.SomeOneEnterBar;
import com.ixnetor.community.entity.im.zhaibarpush.SomeoneBeGap;
import com.ixnetor.community.entity.im.zhaibarpush.SomeoneBeKickout;
import com.ixnetor.community.entity.im.zhaibarpush.TextMessage;
import com.ixnetor.community.entity.im.zhaibarpush.TopicChange;
import com.ixnetor.community.entity.im.zhaibarpush.ZhaibarSendMsgResponse;
import com.ixnetor.community.entity.im.zhaibarrsp.EnterZhaibar;
import com.ixnetor.community.entity.im.zhaibarrsp.GetMicOrThrowMic;
import com.ixnetor.community.entity.im.zhaibarrsp.GettingRedPackets;
import com.ixnetor.community.helper.ZhaiBarLogicSender;
import com.ixnetor.community.net.ZhaibarSocketUtils;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.JsonUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.URLEncodeUtils;
import com.ixnetor.community.socket.YzMessage;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EService;
import org.json.JSONObject;

/**
 * Description :寨吧服务
 */
@EService
public class YzZhaibarService extends BarSocketService {

	/**
	 * Intent contract: ACTION_SEND_SUBMIT with an ImMessage under EXTRA_MESSAGE queues a message,
	 * and ACTION_START_ZHAIBAR_SERVICE with a startup bean under EXTRA_START_ZHAIBAR_BEAN opens
	 * the connection.
	 */
	public static final String EXTRA_MESSAGE = "extra_msg";
	public static final String EXTRA_START_ZHAIBAR_BEAN = "extra_start_zhaibar_bean";
	public static final String ACTION_SEND_SUBMIT = "com.ixnetor.community.submit";
	public static final String ACTION_START_ZHAIBAR_SERVICE = "com.ixnetor.comunity.start_zhaibar";
	public static final String ACTION_STOP_ZHAIBAR_SERVICE = "com.ixnetor.comunity.stop_zhaibar";
	/**
	 * Set by the last start intent; enterZhaibar reads its barId, so a start intent must arrive
	 * before the first connect.
	 */
	private ZhaibarServiceStartupBean startupBean;
	/**
	 * Becomes true only after a successful enter reply and is never cleared here, so every later
	 * connect sends the rejoin request (cid 8888) instead of a full enter.
	 */
	private boolean alreadyInZhaibar = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Begins each service instance with an empty outgoing queue, so nothing queued by an
		// earlier instance is resent.
		msgQueues.clear();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		LogUtils.logImZhaibar("onStartCommand====》");
		// Null intents and any other action fall through and are ignored.
		if (intent != null) {
			if (ACTION_SEND_SUBMIT.equals(intent.getAction())) {
				ImMessage msg = intent.getParcelableExtra(EXTRA_MESSAGE);
				addMessageToQueue(msg);
			} else if (ACTION_START_ZHAIBAR_SERVICE.equals(intent.getAction())) {
				startupBean = intent.getParcelableExtra(EXTRA_START_ZHAIBAR_BEAN);
				// init must precede startConnect so that uid and token are set when the enter
				// message is built after the connection opens.
				init(startupBean.ip, startupBean.port, Long.valueOf(AccountInfoUtils.getCurrentUid()), AccountInfoUtils.getCurrentToken());
				startConnect();
				LogUtils.logImZhaibar("寨吧服务开始连接：ip:"+startupBean.ip+"==》"+startupBean.port);
			}
		}
		 // Android redelivers the last intent if the process is killed, so a start intent triggers
		 // a new init and connect on restart.
		 return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The leave message is sent before stopRunning.
		sendLeaveZhaibarMsg();
		stopRunning();
	}

	private void sendLeaveZhaibarMsg() {
		// Carries only the uid; a reply with the same cid 10001 is handled in imResponse and
		// reported as someoneExit.
		YzMessage leaveZhaibarMsg =  new YzMessage.Builder().setUid(uid).setCid(10001).build();		
		sendYzMessage(leaveZhaibarMsg);
	}

	@Override
	protected void registerAllHandler() {
		// Each id passed here is a cid that imResponse branches on, including 9999 for pushes and
		// 10000/8888 for the enter and rejoin replies.
		registerCommand(10004);
		registerCommand(10022);
		registerCommand(10003);
		registerCommand(10022);
		registerCommand(10009);
		registerCommand(10012);
		registerCommand(10018);
		registerCommand(10010);
		registerCommand(10013);
		registerCommand(10000);
		registerCommand(10005);
		registerCommand(10025);
		registerCommand(10008);
		registerCommand(10016);
		registerCommand(10001);
		registerCommand(10008);
		registerCommand(10007);
		registerCommand(10021);
		registerCommand(10015);
		registerCommand(9999);
		registerCommand(10026);
		registerCommand(10010);
		registerCommand(10024);
		registerCommand(10020);
		registerCommand(10002);
		registerCommand(10009);
		registerCommand(8888);
		registerCommand(10017);
		registerCommand(10019);
		registerCommand(10027);

	}

	@Override
	protected void connected() {
		// Called on each (re)connection; the choice between enter and rejoin depends on
		// alreadyInZhaibar.
		reconnectOrEnterZhaibar();
	}

	/**
	 * 判断进入寨吧还是重连寨吧
	 */
	private void reconnectOrEnterZhaibar() {
		if (!alreadyInZhaibar) {
			enterZhaibar();
			LogUtils.logIm("进入调用进入寨吧接口");
		} else {
			reconnectToZhaibar();
			LogUtils.logIm("进入调用重连寨吧接口");
		}
	}

	/**
	 * 重连寨吧
	 */
	private void reconnectToZhaibar() {
		// The rejoin request carries only the uid, relying on the session established by the
		// earlier enter.
		YzMessage message = new YzMessage.Builder().setUid(uid).setCid(8888).build();
		sendYzMessage(message);
	}

	/**
	 * 进入寨吧
	 */
	private void enterZhaibar() {
		// The full enter request sends the token and the room id from startupBean under cid 10000;
		// its reply is handled in imResponse.
		YzMessage message =  new YzMessage.Builder().setUid(uid).addKV("token", token).addKV("barId", startupBean.barId).setCid(10000).build();
		sendYzMessage(message);
	}

	@Override
	protected void disconnected() {
	}

	@Override
	protected YzMessage heartbeat() {
		return null;
	}

	@Override
	protected void imResponse(YzMessage msg) {

		LogUtils.logImZhaibar("doCommand：" + msg.toString());
		// Decodes the payload in place first, so every later JsonUtils parse reads the decoded
		// JSON.
		msg.setJson(URLEncodeUtils.decodeURL(msg.getJson()));
		if (msg.getCid() == 10000) { // 进入寨吧
			EnterZhaibar response = JsonUtils.getBean(EnterZhaibar.class, msg.getJson());
			// Only code 1 marks the session as entered and flushes queued chat messages; other
			// codes leave alreadyInZhaibar false, so the next connect tries a full enter again.
			if (response.code == 1) {// 已经进入寨吧 发送聊天消息
				alreadyInZhaibar = true;
				sendMessages();
			}

			// The event is posted whatever the code, so subscribers receive the failed responses
			// too.
			ZhaibarEvent event = new ZhaibarEvent(ZhaibarEvent.EVENT_TYPE_ENTER_ZHAIBAR);
			event.obj = response;
			EventBus.getDefault().post(event);
		} else if (msg.getCid() == 8888) {// 重连寨吧
			BaseZhaiBarImResponse bean = JsonUtils.getBean(BaseZhaiBarImResponse.class, msg.getJson());
			// On a rejoin reply with code 1 the queue is flushed without posting an event; other
			// codes leave messages queued.
			if (bean.code == 1) {// 直接发送聊天消息
				sendMessages();
			}
		} else if (9999 == msg.getCid()) {// 寨吧消息的推送
			// Pushes return here, so they never reach ZhaibarSocketUtils.onCallback.
			zhaibarPush(msg);
			return;
		} else {

			switch (msg.getCid()) {
				case 10001: {// 退出寨吧
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						ExitZhaibar bean = JsonUtils.getBean(ExitZhaibar.class, msg.getJson());
						if (bean.code == 1) {
							ZhaiBarLogicSender.zhaiBarPushCallback.someoneExit(bean.uid);
						}
					}
				}
					break;
				case 10022: {// 发送图片
					ZhaibarSendMsgResponse bean = JsonUtils.getBean(ZhaibarSendMsgResponse.class, msg.getJson());
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						ZhaiBarLogicSender.zhaiBarPushCallback.zhaibarPicMsgResponse(bean);
					}
				}
					break;
				case 10010: {// 抢红包（失败）
					GettingRedPackets bean = JsonUtils.getBean(GettingRedPackets.class, msg.getJson());

					// With a callback, a code other than 1 reports bean.msg and stops. A success
					// of TYPE_COMMAND goes to receiveGettingCommandRedPacket. Every other outcome
					// is only forwarded through onCallback below.
					if (bean.code != 1 && ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						ZhaiBarLogicSender.zhaiBarPushCallback.getRedPacketError(bean.msg);
						break;
					}
					if (bean.type == GettingRedPackets.TYPE_COMMAND && ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						ZhaiBarLogicSender.zhaiBarPushCallback.receiveGettingCommandRedPacket(bean);
					}
				}
					break;

				case 10003: // 发送表情
				{
					ZhaibarSendMsgResponse bean = JsonUtils.getBean(ZhaibarSendMsgResponse.class, msg.getJson());
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						ZhaiBarLogicSender.zhaiBarPushCallback.zhaibarEmojiMsgResponse(bean);
					}
				}
					break;

				case 10008:// 管理员关麦
				{
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						// Cids 10008 and 10007 share one handler; the boolean is false for 10008
						// and true for 10007.
						ZhaiBarLogicSender.zhaiBarPushCallback.managerDesignateMeGetMicOrThrowMic(false,
								JsonUtils.getBean(GetMicOrThrowMic.class, msg.getJson()));
					}
				}
					break;
				case 10007:// 管理员开启麦
				{
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						ZhaiBarLogicSender.zhaiBarPushCallback.managerDesignateMeGetMicOrThrowMic(true,
								JsonUtils.getBean(GetMicOrThrowMic.class, msg.getJson()));
					}
				}
					break;
				case 10002:// 文本
				{
					ZhaibarSendMsgResponse bean = JsonUtils.getBean(ZhaibarSendMsgResponse.class, msg.getJson());
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						ZhaiBarLogicSender.zhaiBarPushCallback.zhaibarTextMsgResponse(bean);
					}
				}
					break;
				case 10024://有人进入吧
				{
					SomeOneEnterBar bean = JsonUtils.getBean(SomeOneEnterBar.class,msg.getJson());
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null)
					ZhaiBarLogicSender.zhaiBarPushCallback.someoneEnterBar(bean);
				}
					// Return, not break, so room-entry notices for 10024 and 10026 skip the
					// onCallback forwarding below.
					return;
				case 10026://新手红包更新
				{
					NewerRedPacketsUpdate bean = JsonUtils.getBean(NewerRedPacketsUpdate.class,msg.getJson());
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null)
					ZhaiBarLogicSender.zhaiBarPushCallback.receiveNewerRedPacketsUpdate(bean);
				}
					return;

				case 10017:{//禁言
					SomeoneBeGap bean = JsonUtils.getBean(SomeoneBeGap.class,msg.getJson());
					if(ZhaiBarLogicSender.zhaiBarPushCallback != null)
					ZhaiBarLogicSender.zhaiBarPushCallback.someoneBeGag(bean);
				}
					break;
				case 10019:{//踢出
					if(ZhaiBarLogicSender.zhaiBarPushCallback != null){
						SomeoneBeKickout bean = JsonUtils.getBean(SomeoneBeKickout.class,msg.getJson());
						ZhaiBarLogicSender.zhaiBarPushCallback.someoneBeKickout(bean);
					}
				}
					break;
				case 10027: {
					//寨吧被解散
					if (ZhaiBarLogicSender.zhaiBarPushCallback != null) {
						ZhaiBarLogicSender.zhaiBarPushCallback.barDisband();
					}
				}
				// Case 10027 has no break and falls into default, which only breaks, so it still
				// reaches the forwarding below.
				default:
					break;
			}

			// Every cid that leaves the switch through break, known or not, is wrapped as an
			// ImMessage and handed to ZhaibarSocketUtils.
			ImMessage img_message = new ImMessage.MsgBuilder().buildInResponse(msg); // 构建返回消息
			ZhaibarSocketUtils.onCallback(img_message);
		}

	}

	/**
	 * 服务器的推送消息
	 * 
	 * @param message
	 */
	private void zhaibarPush(YzMessage message) {
		// Any failure here, from malformed JSON, a missing "msg" object or a bean parse, is caught
		// and logged, and the push is dropped.
		try {
			String temp = message.getJson();
			JSONObject json = new JSONObject(temp);
			// The push body is nested under "msg"; its string form is reused as temp so each typed
			// bean is parsed from the inner object.
			JSONObject msgJson = json.getJSONObject("msg");
			LogUtils.logImZhaibar("推送消息MSG：" + msgJson.toString());
			BaseZhaibarPushBean bean = JsonUtils.getBean(BaseZhaibarPushBean.class, msgJson.toString());
			temp = msgJson.toString();

			// Pushes that arrive while no callback is registered are logged and discarded, not
			// queued.
			if (ZhaiBarLogicSender.zhaiBarPushCallback == null) {
				LogUtils.logImZhaibar("推送没有回调接口");
				return;
			}

			// bean.type selects the concrete bean; for example, type 7 parses TopicChange and
			// calls topicChange.
			switch (bean.type) {

				case 1: {// 1.聊天
					TextMessage textMessage = JsonUtils.getBean(TextMessage.class, temp);
					ZhaiBarLogicSender.zhaiBarPushCallback.receiveTextMessage(textMessage);
				}
					break;
				case 2: {// 2.表情
					EmojiMessage bean1 = JsonUtils.getBean(EmojiMessage.class, temp);
					ZhaiBarLogicSender.zhaiBarPushCallback.receiveEmojiMessage(bean1);
				}
					break;
				case 3: {// 3.行为
					ActionMessage bean1 = JsonUtils.getBean(ActionMessage.class, temp);
					ZhaiBarLogicSender.zhaiBarPushCallback.receiveActionMsg(bean1);
				}
					break;
				case 4: {// 4.普通红包

					NormalRedPacket bean1 = JsonUtils.getBean(NormalRedPacket.class, temp);
					ZhaiBarLogicSender.zhaiBarPushCallback.receiveNormalRedPacket(bean1);
				}
					break;
				case 10://10、口令红包
				{
					CommandRedPacket bean1 = JsonUtils.getBean(CommandRedPacket.class, temp);
					ZhaiBarLogicSender.zhaiBarPushCallback.receiveCommandRedPacket(bean1);
				}
					break;
				case 11:{//圖片消息
					PicMessage bean1 = JsonUtils.getBean(PicMessage.class,temp);
					ZhaiBarLogicSender.zhaiBarPushCallback.receivePicMessage(bean1);
				}
					break;
				// Types 5, 6, 8 and 9 share a single bean class and callback; the receiver must
				// tell them apart by the bean's own fields.
				case 5: // 5.得到红包
				case 6: // 6.抢的红包
				case 8: // 8.口令抢的红包
				case 9: // 9.口令得到红包
				{
					RedPacketObtainOrBeObtained bean1 = JsonUtils.getBean(RedPacketObtainOrBeObtained.class, temp);
					ZhaiBarLogicSender.zhaiBarPushCallback.receiveRedPacketObtainOrObtained(bean1);
				}
					break;
				case 7: // 7.话题更新
					TopicChange bean1 = JsonUtils.getBean(TopicChange.class, temp);
					ZhaiBarLogicSender.zhaiBarPushCallback.topicChange(bean1);
					break;

				// Unlisted types are ignored without logging.
				default:
					break;
			}

		} catch (Exception e) {
			LogUtils.logException(this, e);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Delegates to the base class, which decides the binder.
		return super.onBind(intent);
	}
}
