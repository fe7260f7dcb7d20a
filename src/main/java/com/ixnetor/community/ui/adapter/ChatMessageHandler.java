/*
 * Turns taps, long presses and link taps on chat message rows into actions on the message at each
 * row's position. The click and long-click listeners read that position from the view's tag, cast
 * the adapter's message to the type the view id implies, and call a private handler. Voice
 * playback tracks one playing message in shared state, and downloads the file first when needed.
 * Red packets, room invitations and friend requests go through ApiRequests, and their callbacks
 * answer with toasts, new activities or local record updates.
 */
package com.ixnetor.community.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixnetor.SpeexPlayer;
import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.database.FriendApplicationDao;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.entity.im.chat.core.base.ObjectState;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteToRoomMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleReceivePraiseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleRequestAddFriendMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.entity.netbean.ApplyJoinBarBean;
import com.ixnetor.community.entity.netbean.GetHongbaoDetailResult;
import com.ixnetor.community.entity.netbean.GettingRedPacket;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.helper.ChatAudioHelper;
import com.ixnetor.community.helper.media.ImageUploadTask;
import com.ixnetor.community.helper.media.MediaDownloader;
import com.ixnetor.community.helper.media.MediaUploader;
import com.ixnetor.community.helper.media.PictureDownloadCallback;
import com.ixnetor.community.mvp.eventbus.ObserverHub;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.activity.GettingRedPacketsResultActivity_;
import com.ixnetor.community.ui.activity.HongbaoDetailActivity_;
import com.ixnetor.community.ui.activity.PhotoViewUI_;
import com.ixnetor.community.ui.activity.SingleChatActivity;
import com.ixnetor.community.ui.activity.WebViewActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.dialog.ShareDialog;
import com.ixnetor.community.ui.view.ChatPictureImageView;
import com.ixnetor.community.ui.view.ChatRequestAddFriendView;
import com.ixnetor.community.ui.view.LinkTextView;
import com.ixnetor.community.ui.view.ResendPicturePopup;
import com.ixnetor.community.ui.view.VoiceItemView;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.FriendRequestManager;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

public class ChatMessageHandler {

	private SingleChatActivity chatActivity;
	private ChatMessageAdapter adapter;
	/**
	 * Friend record of the chat peer, looked up once in the constructor; it stays null when
	 * FriendDataManager has no entry for the activity's uid, and openRedPacket falls back to
	 * defaults in that case.
	 */
	private Friend peerFriend;
	/**
	 * Replaced on every confirmResend call; the popup's listener dismisses through this field, so
	 * it acts on the most recently shown popup.
	 */
	private ResendPicturePopup confirmDialog;
	/**
	 * The voice message currently marked as playing, or null; checkVoiceFile sets it and stopVoice
	 * clears it.
	 */
	private SingleVoiceMessage playingVoice;

	/**
	 * Private, so instances come only from create.
	 */
	private ChatMessageHandler(SingleChatActivity activity, ChatMessageAdapter chatAdapter) {
		chatActivity = activity;
		adapter = chatAdapter;
		peerFriend = FriendDataManager.getInstance().findFriend(activity.getUid());
	}

	public static ChatMessageHandler create(SingleChatActivity activity, ChatMessageAdapter chatAdapter) {
		return new ChatMessageHandler(activity, chatAdapter);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The adapter must have stored the row position on each clickable view as an Integer
			// tag; the cast below also trusts the view id to match the message type at that
			// position.
			final int position = (Integer) v.getTag();
			switch (v.getId()) {
				case R.id.pic_image_view:
					// 图片消息预览
					showPicture((SinglePictureMessage) adapter.getMessage(position), (ChatPictureImageView) v);
					break;
				case R.id.iv_failed:
					// 发送失败消息重发
					confirmResend((SinglePictureMessage) adapter.getMessage(position));
					break;
				case R.id.item_voice_view:
					// 播放语音文件
					playVoice((SingleVoiceMessage) adapter.getMessage(position), (VoiceItemView) v, position);
					break;
				case R.id.btn_accept:
					// 接受好友请求
					acceptFriendRequest((SingleRequestAddFriendMessage) adapter.getMessage(position), (ChatRequestAddFriendView) v.getParent().getParent());
					break;
				case R.id.hongbao_view:
					// 抢红包
					openRedPacket((SingleHongBaoMessage) adapter.getMessage(position));
					break;
				case R.id.flaunt_button:
					// 送礼
					sendGift((SingleSendGiftMessage) adapter.getMessage(position));
					break;
				case R.id.btn_reply:
					// 回赞
					openSenderZone((SingleReceivePraiseMessage) adapter.getMessage(position));
					break;
				case R.id.invite_view:
				// These three view ids all lead to the same room-join handling.
				case R.id.btn_invit_access:
				case R.id.chat_invite_view:// 参加直播间
					joinInvitedRoom((SingleInviteToRoomMessage) adapter.getMessage(position));
					break;
				default:
					break;
			}
		}
	};

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			final int position = (Integer) v.getTag();
			switch (v.getId()) {
				case R.id.tv_message_content:
					copyText((SingleTextMessage) adapter.getMessage(position));
					break;
				default:
					break;
			}
			// Returning false reports the long press as not consumed, even after the text is
			// copied.
			return false;
		}
	};

	public View.OnLongClickListener getLongClickListener() {
		return longClickListener;
	}

	private LinkTextView.OnLinkClickListener linkClickListener = new LinkTextView.OnLinkClickListener() {

		@Override
		public void onClick(View v, String url) {
			// Any link tapped in a message opens the in-app web view, flagged as coming from chat.
			WebViewActivity_.intent(chatActivity).url(url).fromChat(true).start();

		}
	};

	public LinkTextView.OnLinkClickListener getLinkClickListener() {
		return linkClickListener;
	}

	private void playVoice(SingleVoiceMessage message, VoiceItemView voiceView, int position) {
		// Own messages and those in state 1024 (set after a successful download) have a local
		// file, so a tap toggles play and stop. State 256 or 2048 (2048 is set after a failed
		// download) starts a download. Any other state is only logged as a download in progress.
		if (message.isFromMe() || message.getState() == 1024) {
			// 正在播放状态--未播放状态
			if (!message.isPlaying()) {
				// 播放
				checkVoiceFile(voiceView, message, position);
			} else {
				// 停止播放
				stopVoice();
			}
		} else if (message.getState() == 256 || message.getState() == 2048) {
			// The callback plays the file once it arrives, so a single tap on an undownloaded
			// voice message both downloads and plays it.
			MediaDownloader.getInstance().downloadOriginal(message.getObjectState(), new VoiceDownloadCallback(voiceView, message, position));
		} else {
			Logger.logInfo("正在下载语音文件。。。");
		}
	}

	private void checkVoiceFile(VoiceItemView voiceView, final SingleVoiceMessage message, int position) {
		// With no local path the tap is ignored and the playing state is left unchanged.
		if (TextUtil.isBlank(message.getObjectPath())) {
			return;
		}
		// one voice plays at a time: the one playing stops before this one starts
		stopVoice();
		playingVoice = message;
		message.setPlaying(true);
		// Refreshes every row, so the new message shows as playing and any message that stopVoice
		// just stopped shows as stopped.
		adapter.notifyDataSetChanged();
		ChatAudioHelper.getInstance().playAudio(message.getObjectPath(), new SpeexPlayer.OnAudioPlayCompleteListener() {
			@Override
			public void onComplete() {
				// The adapter update is posted through runOnUiThread, so it runs on the main
				// thread whichever thread reports completion.
				chatActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// playingVoice still points at this message afterwards; the next stopVoice
						// call clears it and calls stopAudio.
						message.setPlaying(false);
						adapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onFailed() {
				// A failed playback resets the row exactly as a finished one does.
				onComplete();
			}
		});
	}

	private void stopVoice() {
		if (playingVoice != null) {
			playingVoice.setPlaying(false);
			playingVoice = null;
			// The field is cleared before stopAudio, so a second stopVoice call does nothing.
			ChatAudioHelper.getInstance().stopAudio();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the view, message and position so that playback can resume through checkVoiceFile
	 * after the download ends.
	 */
	private class VoiceDownloadCallback implements MediaDownloader.DownloadCallback {
		private VoiceItemView	voiceView;
		private SingleVoiceMessage		message;
		private int				position;

		public VoiceDownloadCallback(VoiceItemView voiceView, SingleVoiceMessage message, int position) {
			this.voiceView = voiceView;
			this.message = message;
			this.position = position;
		}

		@Override
		public void onPictureReady(ObjectState objectState) {
			// nothing to do with picture
		}

		@Override
		public void onDownloaded() {
			Logger.logInfo("下载语音消息成功了 onSuccess");
			// The state is saved in memory and in the database before the UI hop, so a tap made
			// before playback starts already sees 1024.
			updateVoiceState(1024);
			chatActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					checkVoiceFile(voiceView, message, position);
				}
			});
		}

		@Override
		public void onDownloadFailed() {
			Logger.logInfo("下载语音消息失败了");
			updateVoiceState(2048);
			chatActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}

		private void updateVoiceState(int state) {
			message.setState(state);
			// The database row is keyed by sender uid and msgid. A failed update is only logged,
			// and the in-memory state keeps the new value.
			if (MessageDbManager.getInstance().updateMessageState(message.getFrom_uid(), message.getMsgid(), state)) {
				Logger.logInfo("数据库修改语音消息状态成功");
			} else {
				Logger.logInfo("数据库修改语音消息状态失败");
			}
		}
	}

	private void showPicture(SinglePictureMessage message, ChatPictureImageView picImageView) {
		// Same availability rule as voice. Own pictures open with their rotation and sourceType 1,
		// and received ones open with sourceType 0.
		if (message.isFromMe() || message.getState() == 1024) {
			PhotoViewUI_.IntentBuilder_ builder = PhotoViewUI_.intent(chatActivity).objectKey(message.getObjKey()).originalPath(message.getObjectPath()).thumbnailPath(message.getThumbnailPath());
			if (message.isFromMe()) {
				builder.rotation(message.getRotation()).sourceType(1).start();
			} else {
				builder.sourceType(0).start();
			}
		}
		// This check is separate from the one above, so a received picture in state 2048 only
		// retries its thumbnail download and does not open the viewer.
		if (message.getState() == 2048) {
			MediaDownloader.getInstance().downloadThumbnail(message.getObjectState(), new PictureDownloadCallback(adapter, message.getObjKey(), message, picImageView));
		}

	}

	// 重试上传图片
	private void retryPicture(SinglePictureMessage message) {
		// 失败模式下重试
		if (message.getState() == 8) {
			// Only state 8 is retried. The row is switched to state 1 and refreshed before the
			// upload starts, so it stops showing the failure mark.
			message.setState(1);
			adapter.notifyDataSetChanged();
			MediaUploader.getInstance().sendPicture(message.getObjectState(), new ImageUploadTask(message, adapter));
		}

	}

	private void sendGift(SingleSendGiftMessage message) {
		ShareDialog dialog = new ShareDialog(chatActivity);
		dialog.showGift(message.getGiftId(), message.getNum());
	}

	private void openRedPacket(final SingleHongBaoMessage message) {
		Friend friend = FriendDataManager.getInstance().findFriend(message.getFrom_uid());
		// The name passed on to the detail screen. If the peer is unknown, it is the activity's
		// uid. Otherwise it is the sender's display name, or their raw uid when the sender is not
		// in the friend list; for example, with the peer known and sender 123 not a friend, it is
		// "123".
		final String uid = peerFriend == null ? chatActivity.getUid() : (friend == null ? message.getFrom_uid() : friend.getDisplayName());
		// With no peer record, sex falls back to 0 and the face image to an empty string.
		final int sex = peerFriend == null ? 0 : peerFriend.sex;
		final String faceImg = peerFriend == null ? "" : peerFriend.faceImg;
		if (message.isFromMe()) {
			// 查看我发的红包
			if (message.getState() == 0) {
				// An own packet in state 0 opens the grab-results page built from the current
				// user's profile. Long.valueOf throws NumberFormatException if the sender uid is
				// not numeric.
				GettingRedPacketsResultActivity_.intent(chatActivity).fromRoom(false).redPacketId(message.getbId()).redPacketType(1).senderUid(Long.valueOf(message.getFrom_uid())).entryType(1).senderFace(UserSession.getUser().face).greeting(message.getContent())
						.senderNickname(UserSession.getUser().nickname).senderSex(UserSession.getUser().sex).start();
			} else {
				fetchRedPacketDetail(message, uid, sex, faceImg);
			}
		} else {
			// 1是已抢的
			if (message.getState() == 1)
				// 查看抢的红包
				fetchRedPacketDetail(message, uid, sex, faceImg);
			else if (message.getType() == 1) {// 普通红包
				// A received packet in any state but 1 is grabbed directly when it has type 1.
				// Response code 1 gives no feedback here, and any other code shows the server's
				// message.
				Logger.logInfo("抢红包!!");
				ApiRequests.grabRedPacket(message.getbId(), message.getCommand(), new RequestCallback<GettingRedPacket>() {
					@Override
					public void onSuccess(GettingRedPacket info) {

						switch (info.code) {
							case 1:
								// 抢红包成功
								break;
							default:
								ToastUtil.showToast(info.getMsg());
								break;
						}
					}

					@Override
					public void onFailure(Exception e) {
						ToastUtil.showConnectError();
					}
				});
			} else if (message.getType() == 2) {// 口令红包
				Logger.logInfo("口令红包~，弹出口令窗口");
				// A type 2 packet is only posted on ObserverHub when its state is 0; the handler
				// does nothing else with it.
				if (message.getState() == 0) {
					ObserverHub.getDefault().post(message);
				}

			}
		}
	}

	/**
	 * The three trailing parameters pass through to toRoomRedPacketDetailInfo unchanged, together
	 * with the message's ownership, type and time.
	 */
	private void fetchRedPacketDetail(final SingleHongBaoMessage message, final String uid2, final int sex2, final String faceImg2) {
		ApiRequests.getRedPacketDetail(message.getbId(), new RequestCallback<GetHongbaoDetailResult>() {

			@Override
			public void onSuccess(GetHongbaoDetailResult result) {
				handleDetail(result);
			}

			public void handleDetail(GetHongbaoDetailResult result) {
				// A response that fails the server check shows its own toast, and no detail screen
				// opens.
				if (result.httpRequestSuccess()) {
					HongbaoDetailActivity_.intent(chatActivity)
							.detailInfo(result.toRoomRedPacketDetailInfo(message.isFromMe(), uid2, chatActivity.getUid(), faceImg2, message.getType(), sex2, message.getMsg_time())).start();
				} else {
					result.toastDetail();
				}
			}

			@Override
			public FragmentActivity getDialogContext() {
				// Supplies the chat activity as the dialog context the callback asks for.
				return chatActivity;
			}

			@Override
			public void onFailure(Exception e) {
				ToastUtil.showConnectError();
			}
		});
	}

	private void copyText(SingleTextMessage message) {
		// The text is copied through the application context, so the copy does not hold on to the
		// activity.
		AppUtils.copyToClipboard(YzApplication.appContext, message.getContent());
		ToastUtil.showToast("消息已复制");
	}

	private void openSenderZone(SingleReceivePraiseMessage message) {
		OtherZonePageFragmentActivity_.intent(chatActivity).uid(message.getFrom_uid()).fromType(1).start();
	}

	// 接受直播间邀请
	private void joinInvitedRoom(final SingleInviteToRoomMessage message) {
		// 接受
		if (message.getMsg_type() == 8) {
			// Only msg_type 8 sends a join request. finishRoomActivity below runs for every
			// invitation type, without waiting for the join result.
			ApiRequests.applyJoinBar(message.getBarId(), joinBarCallback);
		}
		BaseActivity.finishRoomActivity();
	}

	/**
	 * One shared callback serves every join request, so it holds no state about which invitation
	 * triggered it.
	 */
	private RequestCallback<ApplyJoinBarBean> joinBarCallback = new RequestCallback<ApplyJoinBarBean>() {

		public void handleJoinResult(ApplyJoinBarBean info) {
			if (info.httpRequestSuccess()) {
				ToastUtil.showToast("加入寨吧成功");
			} else {
				info.toastDetail();
			}
		}

		@Override
		public void onSuccess(ApplyJoinBarBean info) {
			handleJoinResult(info);
		}

		@Override
		public void onFailure(Exception e) {
			ToastUtil.showToast("申请加入房失败");
		}

	};

	private void acceptFriendRequest(SingleRequestAddFriendMessage request, ChatRequestAddFriendView requestView) {
		// An own request is refused locally, with no server call.
		if (request.isFromMe()) {
			ToastUtil.showToast("不能添加自己为好友");
		} else {
			// Both callback paths call hideLoading, so the loading indicator ends whether the
			// request succeeds or fails.
			requestView.showLoading();
			ApiRequests.handleFriendApplication(request.getFrom_uid(), "1", "", "4", new FriendRequestCallback(request, requestView));
		}
	}

	private void confirmResend(final SinglePictureMessage message) {
		confirmDialog = new ResendPicturePopup(chatActivity);
		confirmDialog.setListener(new ResendPicturePopup.ResendPopupListener() {

			@Override
			public void onResend() {
				confirmDialog.dismiss();
				retryPicture(message);
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.show();
	}

	private class FriendRequestCallback extends MainThreadCallback<BaseResponse> {
		private SingleRequestAddFriendMessage request;
		private ChatRequestAddFriendView	requestView;

		public FriendRequestCallback(SingleRequestAddFriendMessage request, ChatRequestAddFriendView requestView) {
			this.request = request;
			this.requestView = requestView;
		}

		@Override
		public void onSuccessUi(BaseResponse response) {
			requestView.hideLoading();
			// The local application record is read before the response is checked, because the
			// success, -5002 and -5003 branches all update it.
			FriendApplication application = FriendApplicationDao.getInstance().queryApplicationByUid(request.getFrom_uid());
			if (response.httpRequestSuccess()) {
				if (application != null && application.friend != null) {
					Friend friend = application.friend;
					// Marks the new friend with the same "4" value that acceptFriendRequest sends
					// as the last request argument, before adding it to the friend cache.
					friend.setId = "4";
					FriendDataManager.getInstance().addFriend(friend);
					saveAcceptedApplication(application);
				} else {
					Logger.logDebug("Friend is null, Please fix me!");
					// A success with no stored application or friend cannot be saved locally, so
					// it goes through the callback's failure path.
					onFailure(new RuntimeException("Friend is null, Please fix me!"));
				}
			} else if (response.code == -5002) {// 已是好友，取消红点
				response.toastDetail();
				saveAcceptedApplication(application);
			} else if (response.code == -5003) {// 已被拒绝，取消红点
				response.toastDetail();
				saveRejectedApplication(application);
			} else {
				response.toastDetail();
			}
		}

		@Override
		public void onFailureUi() {
			requestView.hideLoading();
			ToastUtil.showToast("接收添加好友失败");
		}

		/**
		 * Both save helpers mark the application as read and differ only in accessState: 1 here, 0
		 * when rejected. Both persist through acceptApplication.
		 */
		private void saveAcceptedApplication(FriendApplication application) {
			// no local application record to update
			if (application == null) {
				return;
			}
			application.readState = 1;
			application.accessState = 1;
			FriendRequestManager.getInstance().acceptApplication(application);
		}

		private void saveRejectedApplication(FriendApplication application) {
			// no local application record to update
			if (application == null) {
				return;
			}
			application.readState = 1;
			application.accessState = 0;
			FriendRequestManager.getInstance().acceptApplication(application);
		}
	}
}
