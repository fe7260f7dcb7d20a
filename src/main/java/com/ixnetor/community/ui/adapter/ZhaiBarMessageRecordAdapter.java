/*
 * Binds chat-room message records to rows of a list, where one recycled row layout holds every
 * kind of message view. getView inflates or reuses a row, updateView fills the shared header for
 * content messages and hides it for other messages, and dispatchHandleMessage then routes by
 * message type to a handler that fills one content view. Records live in a synchronized list that
 * the set, add and update methods change under its lock. The displayed list is either that same
 * list or, in at mode, a filtered copy. Picture rows hand upload and download progress to
 * callbacks keyed by the large picture path.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarActionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarBeBanMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarContentBaseMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabbedHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarGrabbedNewerHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarNewerHongBaoGrabbedMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarNewerHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarPictureMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarTextMessage;
import com.ixnetor.community.entity.im.chat.core.zhaibar.ZhaiBarTopicChangedMessage;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.helper.picture.PictureMessageReceiver;
import com.ixnetor.community.helper.picture.ZhaiBarPictureDownloadCallback;
import com.ixnetor.community.helper.picture.ZhaiBarPictureUploadCallback;
import com.ixnetor.community.ui.activity.ZhaiBarActivity;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.HongBaoMessageRecordView;
import com.ixnetor.community.ui.view.LinkTextView;
import com.ixnetor.community.ui.view.RedDotView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.ZhaiBarPictureImageView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ZhaiBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZhaiBarMessageRecordAdapter extends BaseAdapter {

	/**
	 * The list that getCount, getItem and updateView read. It is the same object as messageRecords
	 * outside at mode, and a separate filtered list in at mode.
	 */
	protected List<ZhaiBarBaseMessage>	currentMessageRecords;
	/**
	 * Master store of all records. Callers that iterate it must hold its lock, as the
	 * synchronizedList contract requires and as updateHongBaoMessageState does.
	 */
	protected List<ZhaiBarBaseMessage>	messageRecords	= Collections.synchronizedList(new ArrayList<ZhaiBarBaseMessage>());
	protected Context			context;
	private Handler				handler			= new Handler(Looper.getMainLooper());
	private ZhaiBarAdapterClickEventsHelper		clickEventsHelper;
	private LayoutInflater		inflater;
	private boolean				isAtMode;
	private PictureMessageReceiver pictureMessageReceiver;

	/**
	 * The context must be a ZhaiBarActivity, or the cast for the click helper throws
	 * ClassCastException. The final setIsAtMode(false) points currentMessageRecords at
	 * messageRecords, so the adapter starts out showing every record.
	 */
	public ZhaiBarMessageRecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		clickEventsHelper = ZhaiBarAdapterClickEventsHelper.newInstance((ZhaiBarActivity) context, this);
		pictureMessageReceiver = PictureMessageReceiver.getInstance();
		setIsAtMode(false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_zhaibar_message, null);
			viewHolder = new ViewHolder(convertView);
			// Visibility defaults and click listeners are set only once, when the row is first
			// created. updateView then resets per-row state on every bind.
			initView(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		updateView(viewHolder, position);
		return convertView;
	}

	public int getCount() {
		return currentMessageRecords == null ? 0 : currentMessageRecords.size();
	}

	public ZhaiBarBaseMessage getItem(int position) {
		return currentMessageRecords == null ? null : currentMessageRecords.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	protected void initView(ViewHolder holder) {
		holder.ivPost.setVisibility(View.VISIBLE);
		holder.ivHead.setVisibility(View.VISIBLE);
		holder.tvNickname.setVisibility(View.VISIBLE);
		holder.pictureImageView.setOnClickListener(clickEventsHelper.getOnPictureClickListener());
		holder.ivHead.setOnClickListener(clickEventsHelper.getOnHeadClickListener());
		holder.tvNickname.setOnClickListener(clickEventsHelper.getOnNicknameClickListener());
	}

	/**
	 * In at mode, only text messages whose toUid equals the current user's uid are copied into a
	 * new list. That list is a snapshot, so records added later through addMessageRecord appear
	 * only after this method is called again. Outside at mode the two fields share one list, so
	 * additions show on the next notify.
	 */
	public void setIsAtMode(boolean isAtMode) {
		this.isAtMode = isAtMode;
		if (isAtMode) {
			currentMessageRecords = new ArrayList<ZhaiBarBaseMessage>();
			for (ZhaiBarBaseMessage message : messageRecords) {
				if (message instanceof ZhaiBarTextMessage) {
					ZhaiBarTextMessage m = (ZhaiBarTextMessage) message;
					if (m.getToUid().equals(AccountInfoUtils.getCurrentUid())) {
						currentMessageRecords.add(m);
					}
				}
			}
		} else {
			currentMessageRecords = messageRecords;
		}
		notifyDataSetChanged();
	}

	protected void updateView(ViewHolder holder, int position) {
		// A recycled row can keep state from its previous message, so each header view is set both
		// to shown and to hidden on the two branches.
		ZhaiBarBaseMessage message = currentMessageRecords.get(position);
		if (message instanceof ZhaiBarContentBaseMessage) {
			ZhaiBarContentBaseMessage contentBaseMessage = (ZhaiBarContentBaseMessage) message;
			if (!TextUtils.isEmpty(contentBaseMessage.getFace()))
				ImageLoaderHelper.loadImageView(holder.ivHead,UiTool.getSrcPic(contentBaseMessage.getFace()));
			else {
				// The loaded-url tag goes too, or the next bind with that url would skip the load.
				holder.ivHead.setTag(R.id.tag_id_1, null);
				holder.ivHead.setImageDrawable(null);
			}
			// Any non-zero newer value shows the red dot on the avatar.
			if (contentBaseMessage.getNewer() == 0) {
				holder.headView.setRedDotVisible(View.GONE);
			} else {
				holder.headView.setRedDotVisible(View.VISIBLE);
			}
			holder.tvNickname.setText(contentBaseMessage.getNickname());
			// Stores the row position on the view, because recycled views move between rows.
			holder.tvNickname.setTag(position);

			int postDrawableId = getPostDrawableId(contentBaseMessage);
			if (postDrawableId != -1) {
				holder.ivPost.setImageResource(postDrawableId);
				holder.ivPost.setVisibility(View.VISIBLE);
			} else {
				holder.ivPost.setVisibility(View.GONE);
			}
			// Only a timestate of exactly 1 shows the formatted message time. Every other value
			// hides it.
			if (message.getTimestate() == 1) {
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.tvTime.setText(DateUtils.formatDateTime(contentBaseMessage.getMsg_time()));
			} else {
				holder.tvTime.setVisibility(View.GONE);
			}
			holder.headView.setVisibility(View.VISIBLE);
			holder.ivHead.setTag(position);
			holder.tvNickname.setVisibility(View.VISIBLE);
		} else {
			// Messages that are not content messages, such as system notices, get no avatar,
			// nickname, role badge or time.
			holder.headView.setVisibility(View.GONE);
			holder.tvNickname.setVisibility(View.GONE);
			holder.ivPost.setVisibility(View.GONE);
			holder.tvTime.setVisibility(View.GONE);
		}
		dispatchHandleMessage(holder, message, position);
	}

	private void dispatchHandleMessage(ViewHolder holder, ZhaiBarBaseMessage message, int position) {

		// Each case casts to the matching subclass, so a type code must agree with the record's
		// class or the cast throws. An unknown type leaves the content views as the previous bind
		// left them.
		switch (message.getMsg_type()) {
		case ZhaiBarBaseMessage.MSG_TYPE_TEXT:
			updateTextMessageView(holder, (ZhaiBarTextMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_EXPRESSION:
			updateExpressionMessageView(holder, (ZhaiBarExpressionMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_ACTION:
			updateActionMessageView(holder, (ZhaiBarActionMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_SEND_HONG_BAO:
			updateSendHongBaoMessageView(holder, (ZhaiBarHongBaoMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_GRABBED_HONG_BAO:
			updateGrabbedHongBaoMessageView(holder, (ZhaiBarGrabbedHongBaoMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_HONG_BAO_GRABBED:
			updateHongBaoGrabbedMessageView(holder, (ZhaiBarHongBaoGrabbedMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_SEND_NEWER_HONG_BAO:
			updateSendNewerHongBaoMessageView(holder, (ZhaiBarNewerHongBaoMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_GRABBED_NEWER_HONG_BAO:
			updateGrabbedNewerHongBaoMessageView(holder, (ZhaiBarGrabbedNewerHongBaoMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_NEWER_HONG_BAO_GRABBED:
			updateNewerHongBaoGrabbedMessageView(holder, (ZhaiBarNewerHongBaoGrabbedMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_SEND_COMMAND_HONG_BAO:
			updateSendCommandHongBaoMessageView(holder, (ZhaiBarCommandHongBaoMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_PICTURE_MESSAGE:
			updatePictureMessage(holder, (ZhaiBarPictureMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_BE_BAN_MESSAGE:
			updateBeBanMessage(holder, (ZhaiBarBeBanMessage) message, position);
			break;
		case ZhaiBarBaseMessage.MSG_TYPE_TOPIC_CHANGED_MESSAGE:
			updateTopicChangedMessage(holder, (ZhaiBarTopicChangedMessage) message, position);
			break;

		default:

			break;
		}
	}

	private void updateTextMessageView(ViewHolder holder, ZhaiBarTextMessage message, int position) {
		holder.showView(holder.tvMessageContent);
		if (message.isFromMe()) {
			holder.tvMessageContent.setTextColor(Color.WHITE);
			holder.tvMessageContent.setBackgroundResource(R.drawable.icon_zhaibar_txt_message_record_from_bg);
		} else {
			holder.tvMessageContent.setTextColor(Color.BLACK);
			holder.tvMessageContent.setBackgroundResource(R.drawable.icon_message_txt_record_to_bg);
		}
		// Builds the text as topic, then "@" plus the target nickname, then the body. For example,
		// topic T, nickname Bob and body "hi" give T@Bobhi. Only the topic part is colored,
		// starting at index 0 because it always comes first.
		StringBuilder sb = new StringBuilder();
		boolean hasTopic = false;
		String topic=null;
		if (!TextUtils.isEmpty(message.getTopic())) {
			hasTopic = true;
			topic=ZhaiBarUtils.getTopic(message.getTopic());
			sb.append(topic);
		}

		if ( !TextUtils.isEmpty(message.getToNickname())) {
			sb.append("@" + message.getToNickname());
		}
		if(hasTopic){
			sb.append(message.getMsg());
			holder.tvMessageContent.setText(StringUtils.processColor(sb.toString(), topic, 0));
		}else{
			sb.append(message.getMsg());
			holder.tvMessageContent.setText(sb.toString());

		}
	}

	private void updateExpressionMessageView(ViewHolder holder, ZhaiBarExpressionMessage message, int position) {
		holder.showView(holder.expressionView);
		// Loads the expression image from its source URL, passing an extra true flag to the
		// loader.
		ImageLoaderHelper.loadImageView(holder.expressionView,UiTool.getSrcPic(message.getPath()),true);
	}

	private void updateActionMessageView(ViewHolder holder, ZhaiBarActionMessage message, int position) {

	}

	private void updateGrabbedHongBaoMessageView(ViewHolder holder, ZhaiBarGrabbedHongBaoMessage message, int position) {
		holder.showView(holder.tvAniContent);
		// The grabber's nickname is put into the fixed sentence, and only the word 红包 is colored
		// by processColor. A small envelope icon is set as the left drawable.
		String text = String.format("你领取了%s的红包", message.getgNickname());

		holder.tvAniContent.setText(StringUtils.processColor(text, new String[]{"红包"}));
		holder.tvAniContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_message_record_small_hongbao, 0, 0, 0);
	}

	private void updateHongBaoGrabbedMessageView(ViewHolder holder, ZhaiBarHongBaoGrabbedMessage message, int position) {
		holder.showView(holder.tvAniContent);
		String text = String.format("%s领取了你的红包", message.getgNickname());

		holder.tvAniContent.setText(StringUtils.processColor(text, new String[]{"红包"}));
		holder.tvAniContent.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_message_record_small_hongbao, 0, 0, 0);
	}

	private void updateGrabbedNewerHongBaoMessageView(ViewHolder holder, ZhaiBarGrabbedNewerHongBaoMessage message, int position) {
		holder.showView(holder.tvAniContent);
		holder.tvAniContent.setText("抢到新人红包");
	}

	private void updateNewerHongBaoGrabbedMessageView(ViewHolder holder, ZhaiBarNewerHongBaoGrabbedMessage message, int position) {
		holder.showView(holder.tvAniContent);
		holder.tvAniContent.setText("新人红包被抢");
	}

	private void updateSendHongBaoMessageView(ViewHolder holder, ZhaiBarHongBaoMessage message, int position) {
		holder.showView(holder.hongBaoView);
		// Type 0 marks an ordinary envelope and type 1 a command envelope. Both set the position
		// tag and a click listener on every bind, because the view is recycled.
		holder.hongBaoView.setFrom(false);
		holder.hongBaoView.setType(0);
		holder.hongBaoView.setGrabState(message.getState());
		holder.hongBaoView.setMessage(message.getMsg());
		holder.hongBaoView.setTag(position);
		holder.hongBaoView.setOnClickListener(clickEventsHelper.getHongBaoClickListener());
	}

	private void updateSendNewerHongBaoMessageView(ViewHolder holder, ZhaiBarNewerHongBaoMessage message, int position) {

	}

	private void updateSendCommandHongBaoMessageView(ViewHolder holder, ZhaiBarCommandHongBaoMessage message, int position) {
		holder.showView(holder.hongBaoView);
		holder.hongBaoView.setFrom(false);
		holder.hongBaoView.setType(1);
		holder.hongBaoView.setGrabState(message.getState());
		holder.hongBaoView.setMessage(message.getMsg());
		holder.hongBaoView.setTag(position);
		holder.hongBaoView.setOnClickListener(clickEventsHelper.getCommandHongBaoClickListener());
	}

	// 图片消息
	private void updatePictureMessage(ViewHolder holder, ZhaiBarPictureMessage message, int position) {
		LogUtils.debug("updatePictureMessage...");
		holder.showView(holder.pictureImageView);
		// The large picture path serves as the key for the upload callback, the download callback
		// and the inner image's tag.
		String key = message.getBigPicPath();
		holder.pictureImageView.setTag(position);
		holder.pictureImageView.getPicImage().setTag(key);

		if (message.isFromMe()) {
			LogUtils.debug("adapter key-->>" + key);
			switch (message.getState()) {
			// State 1 is turned into 2 at once, followed by a notify, so the next bind takes the
			// case 2 path and attaches the running upload callback.
			case 1:
				holder.pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.getSmallPicPath()));
				holder.pictureImageView.setPercent(0);
				holder.pictureImageView.setClickable(false);
				message.setState(2);
				notifyDataSetChanged();
				break;
			case 2:
				holder.pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.getSmallPicPath()));
				holder.pictureImageView.setClickable(false);
				// Reattaches the upload in progress to whichever row view now shows this message,
				// so progress reaches the recycled view.
				ZhaiBarPictureUploadCallback callback = ZhaiBarPictureUploadCallback.getRunningCallback(key);
				if (callback != null) {
					callback.setChatPictureImageView(holder.pictureImageView);
				}
				break;
			case 4:
				// Once the large file is gone from disk, the row shows the destroyed look and
				// stops accepting clicks.
				if (FileUtil.isFileExist(message.getBigPicPath())) {
					holder.pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.getSmallPicPath()));
					holder.pictureImageView.setClickable(true);
				} else {
					holder.pictureImageView.showDestroyed();
					holder.pictureImageView.setClickable(false);
				}
				break;
			case 8:
				holder.pictureImageView.showPercent(false);
				holder.pictureImageView.showResending();
				holder.pictureImageView.setClickable(true);
				break;
			default:
				break;
			}
		}
		// This switch runs for every picture message, including the user's own, after the first
		// switch. Case 1 there has already moved the state to 2, which no case here handles.
		switch (message.getState()) {
		case 16:
		case 4096:
			holder.pictureImageView.showDestroyed();
			holder.pictureImageView.setClickable(false);
			break;
		case 256:
		case 512:
			holder.pictureImageView.showPercent(false);
			holder.pictureImageView.getPicImage().setCombine(true);
			holder.pictureImageView.setClickable(false);
			// States 256 and 512 start a download through the shared receiver. Its callback
			// carries the key and this row's picture view.
			pictureMessageReceiver.receivePicture(message.getObjectState(), new ZhaiBarPictureDownloadCallback(key, holder.pictureImageView));
			break;
		case 1024:
			holder.pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.getSmallPicPath()));
			holder.pictureImageView.setClickable(true);
			break;
		case 2048:
			holder.pictureImageView.showReloading();
			holder.pictureImageView.setClickable(true);
			break;
		default:
			break;
		}
	}

	private void updateBeBanMessage(ViewHolder holder, ZhaiBarBeBanMessage message, int position) {
		LogUtils.debug("被禁言消息。。。。");
		holder.showView(holder.tvAniContent);
		// For example, nickname A and time 10 give 你被A禁言10分钟. The nickname and the number are
		// colored with the orange text color.
		String text="你被"+message.getNickname()+"禁言"+message.getTime()+"分钟";
		SpannableString ret=StringUtils.processColor(text,new String[]{message.getNickname(),String.valueOf(message.getTime())},new int[]{
				context.getResources().getColor(R.color.orange_text_color)
		});
		holder.tvAniContent.setText(ret);
	}


	private void updateTopicChangedMessage(ViewHolder holder, ZhaiBarTopicChangedMessage message, int position) {
		holder.showView(holder.tvAniContent);
		String topic="#"+message.getTopic()+"#";
		String text="本吧当前话题 "+topic+", 请畅所欲言吧!";
		// The topic is wrapped in # marks, and the coloring starts at its position inside the
		// sentence.
		holder.tvAniContent.setText(StringUtils.processColor(text,topic,text.indexOf(topic)));
	}

	/**
	 * Copies the given records into the master list under its lock. It does not notify or rebuild
	 * an at-mode list, so the caller must call notifyDataSetChanged or setIsAtMode afterwards.
	 */
	public void setMessageRecords(List<ZhaiBarBaseMessage> messageRecords) {
		synchronized (this.messageRecords) {
			this.messageRecords.clear();
			this.messageRecords.addAll(messageRecords);
		}
	}

	public void addMessageRecord(ZhaiBarBaseMessage messageRecord) {
		synchronized (messageRecords) {
			messageRecords.add(messageRecord);
		}
	}

	/**
	 * Only the first ZhaiBarHongBaoMessage whose bId matches gets the new state and a notify. If
	 * nothing matches, nothing changes.
	 */
	public void updateHongBaoMessageState(String bId, int state) {
		synchronized (messageRecords) {
			for (ZhaiBarBaseMessage message : messageRecords) {
				if (message instanceof ZhaiBarHongBaoMessage) {
					ZhaiBarHongBaoMessage m = (ZhaiBarHongBaoMessage) message;
					if (m.getbId().equals(bId)) {
						m.setState(state);
						notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Takes the same lock as the mutators, so a notification never starts while another thread
		// is in the middle of changing messageRecords.
		synchronized (messageRecords) {
			super.notifyDataSetChanged();
		}
	}

	private int getPostDrawableId(ZhaiBarContentBaseMessage message) {
		int id = -1;
		// Post values 1, 2 and 3 map to the member, manager and lord badges. Any other value
		// returns -1, which hides the badge.
		switch (message.getPost()) {
		case 1:
			id = R.mipmap.icon_zhaibar_member;
			break;
		case 2:
			id = R.mipmap.icon_zhaibar_manager;
			break;
		case 3:
			id = R.mipmap.icon_zhaibar_lord;
			break;

		default:
			break;
		}
		return id;
	}

	/**
	 * Returns the live synchronized list itself, not a copy.
	 */
	public List<ZhaiBarBaseMessage> getMessageRecords() {
		return messageRecords;
	}

	protected static class ViewHolder extends GroupHideViewHolder {
		ZhaiBarPictureImageView pictureImageView;
		RedDotView headView;
		FaceImageView ivHead;
		ImageView ivNewer;
		ImageView ivPost;
		TextView tvNickname;
		TextView tvTime;
		LinkTextView tvMessageContent;
		HongBaoMessageRecordView hongBaoView;
		YzImageView expressionView;
		TextView tvAniContent;

		public ViewHolder(View convertView) {
			pictureImageView = (ZhaiBarPictureImageView) convertView.findViewById(R.id.sendPicImageView);
			tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			headView = (RedDotView)convertView.findViewById(R.id.head_view);
			ivHead = (FaceImageView) convertView.findViewById(R.id.iv_head);
			ivNewer = (ImageView) convertView.findViewById(R.id.iv_newer);
			ivPost = (ImageView) convertView.findViewById(R.id.iv_post);
			tvNickname = (TextView) convertView.findViewById(R.id.tv_nickname);
			tvMessageContent = (LinkTextView) convertView.findViewById(R.id.tv_message_content);
			hongBaoView = (HongBaoMessageRecordView) convertView.findViewById(R.id.hongbao_view);
			expressionView = (YzImageView) convertView.findViewById(R.id.expression_view);
			tvAniContent = (TextView) convertView.findViewById(R.id.tv_ani_content);
			convertView.setTag(this);
			// Registers the five content views with the group, which the handlers then switch
			// between through showView.
			addView(tvMessageContent);
			addView(tvAniContent);
			addView(pictureImageView);
			addView(hongBaoView);
			addView(expressionView);
		}
	}

}
