/*
 * Connects the single-chat screen's message list to a message model. bind finds the list view,
 * builds the model, list view wrapper and adapter, enables the shared media uploader and
 * subscribes two callbacks. Loaded history comes back through "get_message", which replaces the
 * shown list, and single messages through "add_message", which appends them. Sending dispatches on
 * message type to the message sender or the uploader and then normally stores the message in the
 * database and adds it to the model. bind must run before the other methods, and release undoes
 * the subscriptions and disables the uploader.
 */
package com.ixnetor.community.mvp.presenter.singlechat;

import android.content.Context;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.entity.netbean.SendHongbaoResp;
import com.ixnetor.community.helper.ChatMessageSender;
import com.ixnetor.community.helper.media.DefaultImageProcessor;
import com.ixnetor.community.helper.media.ImageProcessor;
import com.ixnetor.community.helper.media.ImageUploadTask;
import com.ixnetor.community.helper.media.MediaUploader;
import com.ixnetor.community.helper.media.VoiceSendCallback;
import com.ixnetor.community.mvp.presenter.MessageRecordModel;
import com.ixnetor.community.mvp.presenter.chat.ChatPresenter;
import com.ixnetor.community.mvp.view.MessageListController;
import com.ixnetor.community.mvp.view.chat.ChatListViewImpl;
import com.ixnetor.community.ui.adapter.ChatMessageAdapter;
import com.ixnetor.community.ui.activity.SingleChatActivity;
import com.ixnetor.community.ui.view.scrolltorefresh.ScrollToRefreshListView;
import com.ixnetor.community.utils.LiveUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.functions.Action1;

@EBean
public class SingleChatMessageRecordPresenter {
	
	SingleChatActivity activity;
	private MessageRecordModel recordModel;
	private MessageListController recordView;
	private ScrollToRefreshListView listView;
	private ChatMessageAdapter adapter;
	
	private String targetId;
	/**
	 * Prepares a picture's object state before it is queued for upload.
	 */
	private ImageProcessor objectStateTracker;
	private MediaUploader sendQueue;
	
	/**
	 * Filled in by AndroidAnnotations injection, or set directly by the Async subclass.
	 */
	@Bean
	ChatMessageSender messageSender;
	
	/**
	 * The context must be a SingleChatActivity, since the cast throws for any other Context.
	 */
	public SingleChatMessageRecordPresenter(Context context) {
		this.activity = (SingleChatActivity) context;
		this.objectStateTracker = new DefaultImageProcessor();
	}
	
	public void bind(String targetId) {
		this.targetId = targetId;
		
		listView = (ScrollToRefreshListView) findViewById(R.id.lv_message_record);
		recordModel = new ChatPresenter(targetId);
		recordView = new ChatListViewImpl(listView);
		
		adapter = new ChatMessageAdapter(activity);
		recordView.setAdapter(adapter);
		sendQueue = MediaUploader.getInstance();
		sendQueue.enable();
		
		registerCallbacks();
	}
	
	private void registerCallbacks() {
		recordModel.subscribe("get_message", recordsCallback);
		recordModel.subscribe("add_message", addMessageCallback);
	}
	
	private void unregisterCallbacks() {
		recordModel.unsubscribe("get_message");
		recordModel.unsubscribe("add_message");
	}
	
	/**
	 * When LiveUtils.isSuccessCode accepts the target, no history was loaded and the adapter is
	 * empty, it builds a greeting that uses the user's nickname. The greeting is stored, recorded
	 * as a recent chat, its bubble cleared and then added to the model. After that, the loaded
	 * data, which may be null, is always handed to the list view.
	 */
	private Action1<List<BaseMessage>> recordsCallback = new Action1<List<BaseMessage>>() {
		
		@Override
		public void call(List<BaseMessage> data) {
			if(LiveUtils.isSuccessCode(targetId)){
				if((data == null || data.isEmpty())&&adapter.getCount()==0){
					String strJson = UserSession.getUserInfo().nickname;
					String strSend = "您好，"+strJson+"，请问有什么可以帮到您?";
					SingleTextMessage messageSingle = SingleMessageBuildHelper.buildTextMessage(UserSession.getUserId(), targetId, "" , strSend);
					MessageDbManager.getInstance().insertMessage(targetId, messageSingle);
					RecentChatManager.getInstance().addCustomServiceMessage(messageSingle, false);
					RecentChatManager.getInstance().clearBubble(21,targetId);
					addMessageToAdapter(messageSingle);
				}
			}
			recordView.setMessages(data);
		}
	};
	
	private Action1<BaseMessage> addMessageCallback = new Action1<BaseMessage>() {

		@Override
		public void call(BaseMessage data) {
			recordView.addMessage(data);
		}
	};
	
	
	public void refreshRecords() {
		loadMessageRecords(targetId);
	}
	
	
	/**
	 * Runs on a background thread. Because sending shares the same serial name, loads and sends
	 * run one at a time in the order they were queued.
	 */
	@Background(id = "getMessageRecords", serial = "SingleChatMessageRecordPresenter")
	 void loadMessageRecords(String targetId) {
		Logger.logInfo("getMessageRecords");
		recordModel.loadMessages(targetId);
	}
	
	
	public void sendMessage(final BaseMessage message) {
		doSendMessage(message);
	}
	
	@Background(id = "sendMessage", serial = "SingleChatMessageRecordPresenter")
	void doSendMessage(final BaseMessage message) {
		switch (message.getMsg_type()) {
		case SingleBaseMessage.MSG_TYPE_TEXT:
			messageSender.sendText((SingleTextMessage) message);
			break;
		case SingleBaseMessage.MSG_TYPE_PICTURE:
			// The picture's state is processed before upload so that the queued state is already
			// prepared.
			objectStateTracker.process(((SinglePictureMessage)message).getObjectState());
			sendQueue.sendPicture(((SinglePictureMessage)message).getObjectState(), new ImageUploadTask((SinglePictureMessage) message , adapter));
			break;
		case SingleBaseMessage.MSG_TYPE_VOICE:
			sendQueue.sendVoice(((SingleVoiceMessage)message).getObjectState(), new VoiceSendCallback(messageSender, (SingleVoiceMessage) message ));
			break;
		case SingleBaseMessage.MSG_TYPE_EXPRESSION:
			messageSender.sendExpression((SingleExpressionMessage) message);
			break;
		// A red packet is saved only after the server returns its bonus id, which is set on the
		// message first. On failure only a toast is shown and nothing is stored, and the return
		// skips the common save below.
		case SingleBaseMessage.MSG_TYPE_HONG_BAO:
			messageSender.sendHongBao((SingleHongBaoMessage) message, new ChatMessageSender.HongBaoSendCallback() {
				SingleHongBaoMessage hongBao=(SingleHongBaoMessage) message;
				@Override
				public void onBonusSuccess(String bId) {
					hongBao.setbId(bId);
					saveMessage(hongBao);
				}
				@Override
				public void onBonusFailure(String message, int code, SendHongbaoResp response) {
					ToastUtil.showToast(message);
				}
			});
			return ;
		// Gift and secure-tip messages go to the model for display only and are not written to the
		// database.
		case SingleBaseMessage.MSG_TYPE_SEND_GIFT:
			recordModel.addMessage(message);
			return;
		case SingleBaseMessage.MSG_TYPE_SECURE_TIPS:
			recordModel.addMessage(message);
			return;
		// Unknown types still reach the common save below.
		default:
			break;
		}		
		
		saveMessage(message);
	}
	
	private void saveMessage (BaseMessage message) {
		MessageDbManager.getInstance().insertMessage(targetId, message);
		recordModel.addMessage(message);
	}
	
	/**
	 * Adds the message through the model rather than the adapter directly, and does not write it
	 * to the database.
	 */
	public void addMessageToAdapter(BaseMessage message) {
		Logger.logInfo("addMessageToAdapter");
		recordModel.addMessage(message);
	}
	
	public void release() {
		unregisterCallbacks();
		sendQueue.disable();
	}
	
	/**
	 * Passes the progress value to the adapter's red-packet state update for the given message id.
	 */
	public void updateUploadProgress (String messageId, int progress ) {
		adapter.updateHongBaoState(messageId, progress);
	}
	
	View findViewById(int id) {
		return activity.findViewById(id);
	}
}
