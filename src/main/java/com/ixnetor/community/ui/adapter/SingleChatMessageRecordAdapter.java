/*
 * Binds a list of chat messages to row views in a one-to-one chat list. getView picks one of two
 * row layouts depending on whether the message is from the local user. For each new row it builds
 * a ViewHolder and wires click listeners once in initView. updateView then dispatches on the
 * message type to a per-type method that shows one content view and fills it. The message list is
 * a synchronized list that callers change through setMessageRecords, addMessageRecord and
 * updateHongBaoMessageState; only the last of these calls notifyDataSetChanged itself.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleAnimationMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleAskForGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteJoinZhaiBarMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleReceiveGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.helper.picture.PictureMessageReceiver;
import com.ixnetor.community.helper.picture.SingleChatPictureDownloadCallback;
import com.ixnetor.community.helper.picture.SinglePictureUploadCallback;
import com.ixnetor.community.ui.activity.SingleChatActivity;
import com.ixnetor.community.ui.view.ChatGiftItemView;
import com.ixnetor.community.ui.view.ChatInviteToZhaiBarItemView;
import com.ixnetor.community.ui.view.ChatPictureImageView;
import com.ixnetor.community.ui.view.ChatRequestAddFriendView;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.HongBaoMessageRecordView;
import com.ixnetor.community.ui.view.LinkTextView;
import com.ixnetor.community.ui.view.VoiceItemView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.FileUtil;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uses two row view types, FROM_ME and FROM_OTHER. getViewTypeCount and getItemViewType must agree
 * on them so that ListView only hands back a convertView built for the same direction.
 */
public class SingleChatMessageRecordAdapter extends BaseAdapter {

    /*
     * 消息来源：0为自己，1为对方
     */
    private static final int FROM_ME = 0;
    private static final int FROM_OTHER = 1;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Singleton that getView uses to start downloads for picture messages in state 256 or 512.
     */
    private PictureMessageReceiver pictureMessageReceiver;
    /**
     * Supplies one shared click listener and one shared long-click listener for every row. Rows
     * set their position as a tag on the views that receive these listeners.
     */
    private SingleChatAdapterClickEventsHelper clickEventsHelper;

    /**
     * Methods in this class that write to or iterate the list also lock on the list itself. That
     * makes compound steps, such as clear followed by addAll, atomic for any other code that
     * synchronizes on the same list.
     */
    protected List<BaseMessage> messageRecords = Collections.synchronizedList(new ArrayList<BaseMessage>());

    public SingleChatMessageRecordAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the adapter is created with a
        // SingleChatActivity as its context.
        clickEventsHelper = SingleChatAdapterClickEventsHelper.newInstance((SingleChatActivity) context, this);
        pictureMessageReceiver = PictureMessageReceiver.getInstance();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        // Returns 0 instead of failing when the list reference is null.
        return messageRecords == null ? 0 : messageRecords.size();
    }

    @Override
    public BaseMessage getItem(int position) {
        return messageRecords == null ? null : messageRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever messages are inserted before an item.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        // A new row is inflated only when ListView has no recycled view of this type to reuse.
        if (convertView == null) {
            if (type == FROM_ME) {// 是自己
                // With a null parent, the layout params on the inflated root are not applied.
                convertView = inflater.inflate(R.layout.view_chat_message_from, null);
            } else {
                convertView = inflater.inflate(R.layout.view_chat_message_to, null);
            }
            // The ViewHolder constructor stores itself as the view's tag, and the recycle branch
            // below reads it back.
            holder = new ViewHolder(convertView, type);
            // Runs only for freshly inflated rows. What it sets depends only on direction, which
            // matches the view type, so a recycled row of the same type keeps it.
            initView(holder, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on both new and recycled rows, so every value that differs per message must be set
        // here or in the per-type methods.
        updateView(holder, position);
        return convertView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // Unlike getCount and getItem, this does not check for a null list.
        return messageRecords.get(position).isFromMe() ? FROM_ME : FROM_OTHER;
    }

    /**
     * 初始化组件
     * 
     * @param holder
     */
    protected void initView(ViewHolder holder, int position) {
        // Hides the nickname in every row, whatever the direction.
        holder.tvNickname.setVisibility(View.GONE);
        BaseMessage message = getItem(position);
        if (message.isFromMe()) {// 是自己
            // For own messages, the nickname is aligned to the parent's right edge. Editing the
            // existing LayoutParams keeps the rules already set in the XML layout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.tvNickname.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.tvNickname.setLayoutParams(lp);
            holder.giftItemView.setImageBackgroud(R.drawable.icon_chat_message_gift_from_bg);
        } else {
            // 是对方
            holder.giftItemView.setImageBackgroud(R.drawable.icon_chat_message_gift_to_bg);
        }

        // Every row shares the same helper listener instances.
        holder.voiceItemView.setOnPlayClickListener(clickEventsHelper.getOnClickListener());
        holder.giftItemView.setButtonClickListener(clickEventsHelper.getOnClickListener());
        holder.hongBaoView.setOnClickListener(clickEventsHelper.getOnClickListener());
        holder.pictureImageView.setOnClickListener(clickEventsHelper.getOnClickListener());
        holder.giftItemView.setButtonClickListener(clickEventsHelper.getOnClickListener());
        holder.tvMessageContent.setOnLongClickListener(clickEventsHelper.getOnLongClickListener());
    }

    /**
     * 更新组件
     */
    protected void updateView(ViewHolder holder, int position) {
        BaseMessage message = getItem(position);
        // A timestate of 1 shows a readable timestamp above the message. Any other value hides it,
        // which clears a timestamp left over from a recycled row.
        if (message.getTimestate() == 1) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(DateUtils.formatToReadableDateText(message.getMsg_time()));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        // The switch has no default branch. A type that is not listed leaves the content views as
        // the recycled row last had them.
        switch (message.getMsg_type()) {
            case SingleBaseMessage.MSG_TYPE_TEXT:
                // Each cast assumes msg_type matches the concrete message class. If it does not, a
                // ClassCastException is thrown.
                updateTextView(holder, (SingleTextMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_VOICE:
                updateVoiceView(holder, (SingleVoiceMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_PICTURE:
                updatePictureView(holder, (SinglePictureMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_EXPRESSION:
                updateExpressionView(holder, (SingleExpressionMessage) message, position);
                break;
            case 0:
                updateActionView(holder, (SingleAnimationMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_ASK_FOR_GIFT:
                updateAskForGiftView(holder, (SingleAskForGiftMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_SEND_GIFT:
                updateGiftView(holder, (SingleSendGiftMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_RECEIVE_GIFT:
                updateReceiveGiftView(holder, (SingleReceiveGiftMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR:
                updateInviteComeIntoZhaiBarView(holder, (SingleReceiveGiftMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_INVITE_JOIN_ZHAI_BAR:
                updateInviteJoinZhaiBarView(holder, (SingleInviteJoinZhaiBarMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_HONG_BAO:
                updateHongBaoView(holder, (SingleHongBaoMessage) message, position);
                break;
        }
    }

    /**
     * 处理类型为TextMessage的消息
     * 
     * @param textMessage TextMessage
     * @param position int
     */
    private void updateTextView(ViewHolder holder, SingleTextMessage textMessage, int position) {

        holder.showView(holder.tvMessageContent);
        // The position tag lets the long-click listener set in initView find the message.
        holder.tvMessageContent.setTag(position);
        holder.tvMessageContent.setText(textMessage.getContent());
    }

    private void updateActionView(ViewHolder holder, SingleAnimationMessage animationMessage, int position) {
        holder.showView(holder.tvAniContent);
        holder.tvAniContent.setText(animationMessage.getContent());
    }

    /**
     * 处理表情消息
     * 
     * @param holder
     * @param message
     * @param position
     */
    private void updateExpressionView(ViewHolder holder, SingleExpressionMessage message, int position) {
        holder.showView(holder.expressionView);
        // The emoji key is turned into an image source by UiTool.getSrcPic and then loaded into
        // the expression view.
        ImageLoaderHelper.loadImageView(holder.expressionView, UiTool.getSrcPic(message.getEmojiKey()), true);
    }

    /**
     * 处理类型为VoiceMessage的消息
     * 
     * @param holder ViewHolder
     * @param message VoiceMessage
     * @param position int
     */
    private void updateVoiceView(ViewHolder holder, SingleVoiceMessage message, int position) {

        holder.showView(holder.voiceItemView);
        // Tags the play button with the position for the shared click listener.
        holder.voiceItemView.setPlayButtonTag(position);
        holder.voiceItemView.setVoiceImage(message.getThumbnailPath());
        if (message.isFromMe()) {// 是自己
            holder.voiceItemView.setPlayImage(R.mipmap.btn_chat_voice_play_from);
            holder.voiceItemView.setDurationColor(context.getResources().getColor(R.color.white));
        } else {
            holder.voiceItemView.setPlayImage(R.mipmap.btn_chat_voice_play_to);
            holder.voiceItemView.setDurationColor(context.getResources().getColor(R.color.orange_text_color));
        }
        // Adds a double quote after the duration, so a duration of 5 shows as 5".
        holder.voiceItemView.setDuration(message.getDuration() + "\"");

        // The playing flag is stored on the message, so a recycled row starts or stops its
        // animation to match the message it now shows.
        if (message.isPlaying()) {
            // 如果正在播动画开始动画
            holder.voiceItemView.playVoice();
        } else {
            // 未在播放则停止
            holder.voiceItemView.stopVoice();
        }
    }

    private void updatePictureView(ViewHolder holder, SinglePictureMessage message, int position) {
        holder.showView(holder.pictureImageView);
        // The object path is the key for three things: finding a running upload callback, tagging
        // the inner image, and the file existence check in state 4.
        String key = message.getObjectPath();
        holder.pictureImageView.setTag(position);
        // The inner image is tagged with the key, while the outer view is tagged with the
        // position.
        holder.pictureImageView.getPicImage().setTag(key);
        // Type 0 marks an own picture and 1 marks an incoming one.
        holder.pictureImageView.setType(message.isFromMe() ? 0 : 1);
        // This first switch runs only for own messages. The switch below it runs for both
        // directions, and the two handle different state values.
        if (message.isFromMe()) {
            switch (message.getState()) {
                case 1: {
                    holder.pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                    holder.pictureImageView.setPercent(0.0f);
                    holder.pictureImageView.setClickable(false);
                    // State 1 moves to 2 and triggers a rebind. On the next getView this row takes
                    // case 2: it shows the blurred thumbnail and hands the view to the running
                    // upload callback.
                    message.setState(2);
                    this.notifyDataSetChanged();
                    break;
                }
                case 2: {
                    holder.pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                    holder.pictureImageView.setClickable(false);
                    // If no upload callback is running for this key, the row shows only the
                    // thumbnail and stays unclickable.
                    SinglePictureUploadCallback callback = SinglePictureUploadCallback.getRunningCallback(key);
                    if (callback != null) {
                        callback.setChatPictureImageView(holder.pictureImageView);
                    }
                    break;
                }
                case 4: {
                    // In state 4, the picture is clickable without a percent display only while
                    // its local file still exists. Otherwise it is shown as destroyed.
                    if (FileUtil.isFileExist(message.getObjectPath())) {
                        holder.pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                        holder.pictureImageView.showPercent(false);
                        holder.pictureImageView.setClickable(true);
                    } else {
                        holder.pictureImageView.showDestroyed();
                        holder.pictureImageView.setClickable(false);
                    }
                    break;
                }
                case 8: {
                    holder.pictureImageView.showPercent(false);
                    holder.pictureImageView.showResending();
                    break;
                }
            }
        }
        switch (message.getState()) {
            case 16:
            case 4096: {
                holder.pictureImageView.showDestroyed();
                holder.pictureImageView.setClickable(false);
                break;
            }
            case 256:
            case 512: {
                holder.pictureImageView.showPercent(false);
                holder.pictureImageView.getPicImage().setCombine(true);
                holder.pictureImageView.setClickable(false);
                // A new SingleChatPictureDownloadCallback is created with the key, the message and
                // this row's view. A download is requested each time the row is bound while the
                // state stays 256 or 512.
                pictureMessageReceiver.receivePicture(message.getObjectState(), new SingleChatPictureDownloadCallback(key, message,
                        holder.pictureImageView));
                break;
            }
            case 1024: {
                holder.pictureImageView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                holder.pictureImageView.setClickable(true);
                break;
            }
            case 2048: {
                holder.pictureImageView.showReloading();
                holder.pictureImageView.setClickable(true);
                break;
            }
        }
    }

    /**
     * 处理类型为ReceiveGiftMessage的消息
     * 
     * @param holder ViewHolder
     * @param message ReceiveGiftMessage
     * @param position int
     */
    private void updateReceiveGiftView(ViewHolder holder, SingleReceiveGiftMessage message, int position) {

        holder.showView(holder.giftItemView);
        holder.giftItemView.setButtonTag(position);
        holder.giftItemView.setGiftView(message.getIcon());
        // Appends the charm value to the localized charm label as a string.
        holder.giftItemView.setEffect(context.getString(R.string.charm) + message.getCharm());
        holder.giftItemView.setEffectViewVisibility(View.VISIBLE);
        holder.giftItemView.setContent(message.getContent());
        // The title is the localized received-gift text followed by the gift count.
        holder.giftItemView.setTitle(context.getString(R.string.received_gift) + message.getNum());
        // The flaunt button appears only on gifts received from the other side.
        if (!message.isFromMe()) {
            // to
            holder.giftItemView.setButtonVisibility(View.VISIBLE);
            holder.giftItemView.setButtonText(context.getString(R.string.flaunt));
        } else {
            holder.giftItemView.setButtonVisibility(View.GONE);
        }
    }

    private void updateAskForGiftView(ViewHolder holder, SingleAskForGiftMessage message, int position) {
        holder.showView(holder.giftItemView);
        holder.giftItemView.setButtonTag(position);
        holder.giftItemView.setGiftView(message.getIcon());
        holder.giftItemView.setEffectViewVisibility(View.GONE);
        holder.giftItemView.setContent(message.getContent());
        holder.giftItemView.setTitle(context.getString(R.string.ask_for_gift));
        // Only incoming requests show the give button. An own request hides it.
        if (message.isFromMe()) {
            holder.giftItemView.setButtonVisibility(View.GONE);
        } else {
            holder.giftItemView.setButtonVisibility(View.VISIBLE);
            holder.giftItemView.setButtonText(context.getString(R.string.give));
        }
    }

    private void updateInviteJoinZhaiBarView(ViewHolder holder, SingleInviteJoinZhaiBarMessage message, int position) {
        holder.showView(holder.inviteToZhaiBarItemView);
        // Fills the invitation view only for incoming messages, and setFrom(false) marks it as
        // incoming.
        if (!message.isFromMe()) {
            // to
            holder.inviteToZhaiBarItemView.setFrom(false);
            holder.inviteToZhaiBarItemView.setTitle(message.getName());
            holder.inviteToZhaiBarItemView.setContent(message.getContent());
            holder.inviteToZhaiBarItemView.setButtonText("同意");
            holder.inviteToZhaiBarItemView.setImageViewUrl(UiTool.getSrcPic(message.getIcon()));
        }
    }

    private void updateInviteComeIntoZhaiBarView(ViewHolder holder, SingleReceiveGiftMessage message, int position) {
        holder.showView(holder.inviteToZhaiBarItemView);
        if (!message.isFromMe()) {
        }
    }

    /**
     * Must only be used with incoming rows, because requestAddFriendView is looked up only in
     * FROM_OTHER holders and is null otherwise.
     */
    private void updateRequestAddFriendView(ViewHolder holder, SingleReceiveGiftMessage message, int position) {
        if (!message.isFromMe()) {
            holder.showView(holder.requestAddFriendView);
            holder.requestAddFriendView.setButtonTag(position);
        }
    }

    private void updateHongBaoView(ViewHolder holder, SingleHongBaoMessage message, int position) {

        // Type 3 is shown as a plain text line in tvAniContent. For other types, type 1 maps to
        // view type 0 and anything else maps to 1.
        if (message.getType() != 3) {
            holder.showView(holder.hongBaoView);
            holder.hongBaoView.setTag(position);

            holder.hongBaoView.setFrom(message.isFromMe());

            if (message.getType() == 1) {
                holder.hongBaoView.setType(0);
            } else {
                holder.hongBaoView.setType(1);
            }
            // The grab state comes from the message state, which updateHongBaoMessageState can
            // change later.
            holder.hongBaoView.setGrabState(message.getState());
            holder.hongBaoView.setMessage(message.getContent());
        } else {
            holder.showView(holder.tvAniContent);
            holder.tvAniContent.setText(message.getContent());
        }
    }

    /**
     * 处理类型为GiftMessage的消息
     * 
     * @param holder ViewHolder
     * @param message SingleSendGiftMessage
     * @param position int
     */
    private void updateGiftView(ViewHolder holder, SingleSendGiftMessage message, int position) {
        holder.showView(holder.giftItemView);
        holder.giftItemView.setButtonTag(position);
        holder.giftItemView.setGiftView(message.getIcon());
        // Multiplication happens before string concatenation. For example, charm 10 with num 3
        // appends 30 to the charm label.
        holder.giftItemView.setEffect(context.getString(R.string.charm) + message.getCharm() * message.getNum());
        holder.giftItemView.setTitle(message.getGiftName());
        holder.giftItemView.setContent(message.getContent());
        if (message.isFromMe()) {
            // from
            holder.giftItemView.setButtonVisibility(View.GONE);
            holder.giftItemView.setEffectViewVisibility(View.GONE);
        } else {
            // to
            holder.giftItemView.setButtonVisibility(View.VISIBLE);
            holder.giftItemView.setButtonText(context.getString(R.string.flaunt));
            holder.giftItemView.setEffectViewVisibility(View.VISIBLE);
        }

    }

    /**
     * Clears and refills the list under its lock and does not notify the adapter. Passing the list
     * returned by getMessageRecords empties it, because clear runs before addAll.
     */
    public void setMessageRecords(List<BaseMessage> messageRecords) {
        synchronized (this.messageRecords) {
            this.messageRecords.clear();
            this.messageRecords.addAll(messageRecords);
        }
    }

    /**
     * Only appends the message; the caller must call notifyDataSetChanged for it to appear.
     */
    public void addMessageRecord(BaseMessage messageRecord) {
        synchronized (messageRecords) {
            messageRecords.add(messageRecord);
        }
    }

    /**
     * Scans in order and updates only the first red-packet message whose bId matches, then
     * refreshes the list. A message whose getbId returns null makes equals throw.
     */
    public void updateHongBaoMessageState(String bId, int state) {
        synchronized (messageRecords) {
            // Iterating a synchronized list requires holding its lock, because iteration is not
            // covered by the list's own synchronization.
            for (BaseMessage message : messageRecords) {
                if (!(message instanceof SingleHongBaoMessage)) {
                    continue;
                }
                SingleHongBaoMessage m = (SingleHongBaoMessage) message;
                if (m.getbId().equals(bId)) {
                    m.setState(state);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Returns the live synchronized list. Callers that iterate it must lock on it, and changes
     * made through it do not notify the adapter.
     */
    public List<BaseMessage> getMessageRecords() {
        return messageRecords;
    }

    /**
     * Registers each content view with addView, and the per-type update methods pass exactly one
     * of them to showView.
     */
    protected static class ViewHolder extends GroupHideViewHolder {

        TextView tvTime;
        ImageView ivPost;
        FaceImageView ivHead;
        TextView tvNickname;
        LinkTextView tvMessageContent;

        VoiceItemView voiceItemView;
        ChatPictureImageView pictureImageView;
        YzImageView expressionView;

        ChatGiftItemView giftItemView;
        ChatInviteToZhaiBarItemView inviteToZhaiBarItemView;
        HongBaoMessageRecordView hongBaoView;
        ChatRequestAddFriendView requestAddFriendView;
        TextView tvAniContent;

        /**
         * The type decides whether the add-friend view is looked up and registered. Only the
         * incoming layout is used for that type.
         */
        public ViewHolder(View view, int type) {

            pictureImageView = (ChatPictureImageView) view.findViewById(R.id.pic_image_view);
            addView(pictureImageView);

            tvTime = (TextView) view.findViewById(R.id.tv_time);
            ivHead = (FaceImageView) view.findViewById(R.id.iv_head);
            ivPost = (ImageView) view.findViewById(R.id.iv_post);
            tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
            tvMessageContent = (LinkTextView) view.findViewById(R.id.tv_message_content);
            giftItemView = (ChatGiftItemView) view.findViewById(R.id.gift_view);
            inviteToZhaiBarItemView = (ChatInviteToZhaiBarItemView) view.findViewById(R.id.invite_view);
            voiceItemView = (VoiceItemView) view.findViewById(R.id.item_voice_view);
            hongBaoView = (HongBaoMessageRecordView) view.findViewById(R.id.hongbao_view);
            expressionView = (YzImageView) view.findViewById(R.id.expression_view);

            tvAniContent = (TextView) view.findViewById(R.id.tv_ani_content);
            // For own rows, requestAddFriendView stays null.
            if (type == FROM_OTHER) {
                requestAddFriendView = (ChatRequestAddFriendView) view.findViewById(R.id.request_add_friend_view);
                addView(requestAddFriendView);
            }

            // Stores this holder on the row so getView can fetch it again when the row is
            // recycled.
            view.setTag(this);

            addView(tvMessageContent);
            addView(giftItemView);
            addView(inviteToZhaiBarItemView);
            addView(voiceItemView);
            addView(hongBaoView);
            addView(expressionView);
            addView(tvAniContent);
        }
    }

}
