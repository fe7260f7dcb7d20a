/*
 * Shows a single chat conversation as list rows, choosing a layout by sender and filling one
 * content view per row by message type. getView inflates one of two layouts, wraps it in a
 * MessageViewHolder, and attaches the shared listeners from ChatMessageHandler once per inflated
 * row; bindMessage then shows or hides the time header and calls the render method for the message
 * type. Each render method stores the row position as a view tag, so the shared listeners can look
 * the message up again through getMessage. The message list is a synchronized list that callers
 * change through prependMessages, addMessage and updateHongBaoState, each of which locks it.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.ixnetor.community.entity.im.chat.core.chat.SingleBlackListNotifyMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteJoinRoomMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteToRoomMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleReceiveGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleReceivePraiseMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleRelaShipLevelUpMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleRequestAddFriendMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSecureTipsMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleSendGiftMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleVoiceMessage;
import com.ixnetor.community.helper.BlurImageCache;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.media.ImageUploadTask;
import com.ixnetor.community.helper.media.MediaDownloader;
import com.ixnetor.community.helper.media.PictureDownloadCallback;
import com.ixnetor.community.ui.activity.BlackListActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity;
import com.ixnetor.community.ui.view.ChatActionView;
import com.ixnetor.community.ui.view.ChatLikeView;
import com.ixnetor.community.ui.view.ChatPictureImageView;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.HongBaoMessageRecordView;
import com.ixnetor.community.ui.view.InviteChatToRoomItemView;
import com.ixnetor.community.ui.view.LinkTextView;
import com.ixnetor.community.ui.view.VoiceItemView;
import com.ixnetor.community.utils.ColorUtils;
import com.ixnetor.community.utils.ExpressionUtils;
import com.ixnetor.community.utils.FileUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.TimeUtils;
import com.ixnetor.community.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ChatMessageAdapter extends BaseAdapter {

    /**
     * Shared MediaDownloader instance; renderPicture uses it to fetch thumbnails for pictures in
     * states 256 and 512.
     */
    private MediaDownloader objectStateHelper;

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * Pixel width passed to ExpressionUtils.replaceExpressions when expression keys inside a text
     * message are replaced.
     */
    private final int expressionWidth;

    /**
     * Every read and write goes through this one list. The mutators below wrap their work in
     * synchronized on it, so a check followed by an add, or a loop, is not interleaved with
     * another writer.
     */
    protected List<BaseMessage> messages = Collections.synchronizedList(new ArrayList<BaseMessage>());

    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Supplies the click, long-click and link listeners shared by every row. They find their
     * message through the position tags set in the render methods.
     */
    private ChatMessageHandler clickHelper;

    public ChatMessageAdapter(Context context) {
        this.context = context;
        expressionWidth = context.getResources().getDimensionPixelSize(R.dimen.expression_with_text_width);
        inflater = LayoutInflater.from(context);
        // The context must be a SingleChatActivity, or this cast throws ClassCastException when
        // the adapter is built.
        clickHelper = ChatMessageHandler.create((SingleChatActivity) context, this);
        objectStateHelper = MediaDownloader.getInstance();

    }

    @Override
    public int getCount() {
        // getMessage applies the same null check; the field is initialized in its declaration.
        return messages == null ? 0 : messages.size();
    }

    public BaseMessage getMessage(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across prependMessages, which
        // shifts every existing message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Logger.logInfo("getView position " + position + " is from me:" + (type == 0));

        MessageViewHolder holder;
        // A recycled convertView always comes from the same view type, so its holder already has
        // the matching layout, listeners and voice icons; only bindMessage needs to run again.
        if (convertView == null) {
            if (type == 0) {
                convertView = inflater.inflate(R.layout.view_chat_message_from, null);
            } else {
                convertView = inflater.inflate(R.layout.view_chat_message_to, null);
            }
            holder = new MessageViewHolder(convertView,type);
            // This runs only when a row is first inflated. It is safe to use the first position's
            // sender for the whole life of the view because the view type, and so the sender,
            // never changes for that view.
            setupViewListeners(holder, position);
            if (type == 0) {
                // from me
                holder.voiceView.setResPlay(R.mipmap.btn_chat_voice_play_from);
                holder.voiceView.setResStop(R.mipmap.btn_chat_voice_stop_from);
            } else {
                holder.voiceView.setResPlay(R.mipmap.btn_chat_voice_play_to);
                holder.voiceView.setResStop(R.mipmap.btn_chat_voice_stop_to);
            }
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        bindMessage(holder, position);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType: 0 for a message sent by me, 1 for
        // any other.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).isFromMe() ? 0 : 1;
    }

    /**
     * Wires the listeners that depend on the sender. A message from me aligns the hidden nickname
     * to the right and makes the whole invite view clickable. Any other message shows the invite
     * access button and puts the listener on that button instead.
     */
    protected void setupViewListeners(MessageViewHolder holder, int position) {
        holder.nicknameView.setVisibility(View.GONE);
        if (getMessage(position).isFromMe()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nicknameView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.nicknameView.setLayoutParams(params);
            holder.inviteView.setOnClickListener(clickHelper.getClickListener());
        }else{
            holder.inviteView.setAccessBtnIsVisible(View.VISIBLE);
            holder.inviteView.getInviteAccessBtn().setOnClickListener(clickHelper.getClickListener());
        }
        holder.actionView.setPlayImage(R.mipmap.icon_chat_action_play);
        holder.actionView.setOnClickListener(clickHelper.getClickListener());
        holder.voiceView.setOnClickListener(clickHelper.getClickListener());
        holder.hongBaoView.setOnClickListener(clickHelper.getClickListener());
        holder.pictureView.setOnClickListener(clickHelper.getClickListener());
        holder.pictureView.setOnFailedClickListener(clickHelper.getClickListener());
        holder.contentView.setOnLongClickListener(clickHelper.getLongClickListener());
        holder.contentView.setOnLinkClickListener(clickHelper.getLinkClickListener());
        holder.likeView.setOnReplayClickListener(clickHelper.getClickListener());
        // Without a LinkMovementMethod, the ClickableSpan built by buildLinkSpan for black-list
        // notices would show but never get its onClick.
        holder.aniContentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void bindMessage(MessageViewHolder holder, int position) {

        BaseMessage message = getMessage(position);
        // show the time only when three minutes or more have passed since the previous message
        if (position == 0 || getMessage(position).getMsg_time() - getMessage(position - 1).getMsg_time() >= 180000L) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(TimeUtils.formatChatTime(message.getMsg_time()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }

        // Each case casts to the class that belongs to the type code. A message of any other type
        // only gets its time header updated.
        switch (message.getMsg_type()) {
            case SingleBaseMessage.MSG_TYPE_RECEIVE_GIFT:
                renderReceiveGift(holder, (SingleReceiveGiftMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_TEXT:
                renderText(holder, (SingleTextMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_PICTURE:
                renderPicture(holder, (SinglePictureMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_VOICE:
                renderVoice(holder, (SingleVoiceMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_EXPRESSION:
                renderExpression(holder, (SingleExpressionMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_INVITE_JOIN_ZHAI_BAR:
                renderInviteJoinRoom(holder, (SingleInviteJoinRoomMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_INVITE_COME_INTO_ZHAI_BAR:
                renderInviteToRoom(holder, (SingleInviteToRoomMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_HONG_BAO:
                renderHongBao(holder, (SingleHongBaoMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_SEND_GIFT:
                renderSendGift(holder, (SingleSendGiftMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_FRIEND_RELA_SHIP:
                renderRelationshipLevelUp(holder, (SingleRelaShipLevelUpMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_RECEIVE_PRAISE:
                renderPraise(holder, (SingleReceivePraiseMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_BLACK_LIST_NOTIFY:
                renderBlackListNotify(holder, (SingleBlackListNotifyMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_REQUEST_ADD_FRIEND:
                renderAddFriend(holder, (SingleRequestAddFriendMessage) message, position);
                break;
            case SingleBaseMessage.MSG_TYPE_SECURE_TIPS:
                renderSecureTips(holder, (SingleSecureTipsMessage) message, position);
                break;
        }

    }

    private void renderText(MessageViewHolder holder, SingleTextMessage message, int position) {
        holder.selectView(holder.contentView);
        holder.contentView.setTag(position);
        if (message.isFromMe()) {
            holder.contentView.setLinkTextColor(context.getResources().getColor(R.color.link_color_from));
        } else {
            holder.contentView.setLinkTextColor(context.getResources().getColor(R.color.link_color_to));
        }
        // setLinkText runs first so that the expression replacement below works on the text
        // already set in the view, not on the raw content. The keys are still taken from the raw
        // content.
        holder.contentView.setLinkText(message.getContent());
        List<String> expressionKeys = ExpressionUtils.extractExpressionKeys(message.getContent());
        holder.contentView.setText(ExpressionUtils.replaceExpressions(holder.contentView.getText(), expressionKeys, expressionWidth));
    }

    private void renderExpression(MessageViewHolder holder, SingleExpressionMessage message, int position) {
        holder.selectView(holder.expressionView);
        // The URL is built from the emoji key. GifImageTarget gets both the view and the key, so
        // the loaded image goes into this row's expression view.
        ImageLoader.loadImageInto(context, ViewHelper.getDownloadUrl(message.getEmojiKey()), new GifImageTarget(holder.expressionView, message.getEmojiKey()));
    }

    private void renderVoice(MessageViewHolder holder, SingleVoiceMessage message, int position) {
        holder.selectView(holder.voiceView);
        holder.voiceView.setTag(position);
        holder.voiceView.setVoiceImage(message.getThumbnailPath());
        if (message.isFromMe()) {
            holder.voiceView.setDurationColor(context.getResources().getColor(R.color.white));
        } else {
            holder.voiceView.setDurationColor(context.getResources().getColor(R.color.orange_text_color));
        }
        // The duration gets a trailing double quote, so a duration of 5 shows as 5".
        holder.voiceView.setDuration(message.getDuration() + "\"");
        // Start or stop is set on every bind, so a recycled view does not keep the play state of
        // the message it showed before.
        if (message.isPlaying()) {
            holder.voiceView.startPlay();
        } else {
            holder.voiceView.stopPlay();
        }
    }

    private void renderPicture(MessageViewHolder holder, SinglePictureMessage message, int position) {
        holder.selectView(holder.pictureView);
        String imagePath = message.getObjectPath();

        // Both the picture view and its failed button carry the position so the shared click
        // listeners can find the message. The image view carries the object path.
        holder.pictureView.setTag(position);
        holder.pictureView.setFailedButtonTag(position);
        holder.pictureView.getPicImage().setTag(imagePath);
        holder.pictureView.setType(message.isFromMe() ? 0 : 1);

        // This first switch only applies to pictures sent by me. The second switch below runs for
        // every picture, and none of its cases overlap the states handled here.
        if (message.isFromMe()) {
            switch (message.getState()) {
                case 1:
                    holder.pictureView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                    holder.pictureView.setPercent(0.0F);
                    holder.pictureView.setClickable(true);
                    holder.pictureView.showProgress();
                    // State 1 is changed to 2 and a refresh is requested, so the next bind of this
                    // row takes the state 2 branch and attaches any running upload task.
                    message.setState(2);
                    notifyDataSetChanged();
                    break;
                case 2:
                    holder.pictureView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                    holder.pictureView.setPercent(0.0F);
                    holder.pictureView.setClickable(true);
                    holder.pictureView.showProgress();
                    // Looks up the upload running for this path and points it at this row's
                    // picture view, which may be a recycled view that belonged to another row.
                    ImageUploadTask task = ImageUploadTask.findTask(imagePath);
                    if (task != null) {
                        task.setPictureView(holder.pictureView);
                    }
                    break;
                case 4:
                    holder.pictureView.showProgress();
                    // State 4 shows the blurred thumbnail only if the local file is still there.
                    // Otherwise the row shows the missing-file look and stops taking clicks.
                    if (FileUtils.exists(message.getObjectPath())) {
                        // 隐藏进度
                        holder.pictureView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                        holder.pictureView.setProgressVisible(false);
                        holder.pictureView.setClickable(true);
                    } else {
                        holder.pictureView.showFileMissing();
                        holder.pictureView.setClickable(false);
                    }
                    break;
                case 8:
                    // 隐藏进度
                    holder.pictureView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                    holder.pictureView.setProgressVisible(false);
                    holder.pictureView.showLocalPicture();
                    holder.pictureView.setClickable(true);
                    break;
            }
        }

        switch (message.getState()) {
            case 16:
            case 4096:
                holder.pictureView.showFileMissing();
                holder.pictureView.setClickable(false);
                break;
            case 256:
            case 512:
                holder.pictureView.showPlaceholder(R.mipmap.icon_picture_no);
                holder.pictureView.setProgressVisible(false);
                // Shows a placeholder and disables clicks, then starts a thumbnail download. The
                // callback holds the adapter, path, message and view, so it can update this row
                // when the download finishes.
                holder.pictureView.getPicImage().setCombine(true);
                holder.pictureView.setClickable(false);
                objectStateHelper.downloadThumbnail(message.getObjectState(), new PictureDownloadCallback(this, imagePath, message, holder.pictureView));
                break;
            case 1024:
                holder.pictureView.setCombineBitmap(BlurImageCache.getInstance().get(message.getThumbnailPath()));
                holder.pictureView.setClickable(true);
                break;
            case 2048:
                holder.pictureView.showServerPicture();
                holder.pictureView.setClickable(true);
                break;

        }
    }

    private void renderReceiveGift(MessageViewHolder holder, SingleReceiveGiftMessage message, int position) {

    }

    private void renderInviteJoinRoom(MessageViewHolder holder, SingleInviteJoinRoomMessage message, int position) {

    }

    private void renderInviteToRoom(MessageViewHolder holder, SingleInviteToRoomMessage message, int position) {
        holder.inviteView.setHeadViewUrl(ViewHelper.getDownloadUrl(message.getIcon()));
        holder.inviteView.setName(message.getName());
        holder.inviteView.setContent(message.getContent());
        holder.inviteView.getInviteAccessBtn().setTag(position);
        holder.inviteView.setTag(position);
        holder.selectView(holder.inviteView);
    }

    private void renderHongBao(MessageViewHolder holder, SingleHongBaoMessage message, int position) {
        // Types 1 and 2 are drawn by the hong bao view: type 1 as view type 0 with the content,
        // and type 2 as view type 1 with the command. Any other type becomes a plain notice line
        // in aniContentView.
        if (message.getType() == 1 || message.getType() == 2) {
            holder.selectView(holder.hongBaoView);
            holder.hongBaoView.setTag(position);
            holder.hongBaoView.setFrom(message.isFromMe());
            if (message.getType() == 1) {
                holder.hongBaoView.setType(0);
                holder.hongBaoView.setMessage(message.getContent());
            } else {
                holder.hongBaoView.setType(1);
                holder.hongBaoView.setMessage(message.getCommand());
            }
            holder.hongBaoView.setGrabState(message.getState());
        } else {
            holder.selectView(holder.aniContentView);
            // With a blank nickname the content is shown as it is. Otherwise every occurrence of
            // the nickname is drawn in the gray color.
            if (TextUtil.isBlank(message.getNickname())) {
                holder.aniContentView.setText(message.getContent());
            } else {
                holder.aniContentView.setText(TextUtil.colorKeywords(message.getContent(), ColorUtils.getGrayColor(1), new String[]{message.getNickname()}));
            }
        }
    }

    private void renderSendGift(MessageViewHolder holder, SingleSendGiftMessage message, int position) {
        Logger.logInfo("position " + position + " is from me:" + message.isFromMe());
        holder.selectView(holder.aniContentView);

        if (message.isFromMe()) {
            // The text is the fixed phrase, then nickname, gift name, "X" and count, with nothing
            // between them. For example, nickname N, gift G and count 3 end in "NGX3". The other
            // side puts the nickname first.
            String content = "你送了" + message.getNickname() + message.getGiftName() + "X" + message.getNum();
            holder.aniContentView.setText(TextUtil.colorKeywords(content, ColorUtils.getGrayColor(1), new String[]{message.getNickname()}));
        } else {
            String content = message.getNickname() + "送了你" + message.getGiftName() + "X" + message.getNum();
            holder.aniContentView.setText(TextUtil.colorKeywords(content, ColorUtils.getGrayColor(1), new String[]{message.getNickname()}));
        }
    }

    private void renderRelationshipLevelUp(MessageViewHolder holder, SingleRelaShipLevelUpMessage message, int position) {
        holder.selectView(holder.aniContentView);
        holder.aniContentView.setText(message.getContent());
    }

    private void renderPraise(MessageViewHolder holder, SingleReceivePraiseMessage message, int position) {
        holder.selectView(holder.likeView);
        holder.likeView.setContent(message.getContent());
        // The reply button carries the position so the shared click listener can find the praise
        // message.
        holder.likeView.setBtnReplayTag(position);
    }

    private void renderBlackListNotify(MessageViewHolder holder, SingleBlackListNotifyMessage message, int position) {
        holder.selectView(holder.aniContentView);
        // Only type 0 notices get the clickable unblock phrase. If that phrase is missing from the
        // content, the content is shown as plain text.
        if (message.getType() == 0) {
            Spannable span = buildLinkSpan(message.getContent(), "取消拉黑");
            if (span != null) {
                holder.aniContentView.setText(span);
            } else {
                holder.aniContentView.setText(message.getContent());
            }
        } else {
            holder.aniContentView.setText(message.getContent());
        }
    }

    /**
     * Marks the first occurrence of key in text as a clickable span, or returns null if key is not
     * found. For example, a 4-character key found at index 5 gets the span from 5 to 9.
     */
    private Spannable buildLinkSpan(String text, final String key) {
        int start = text.indexOf(key);
        if (start < 0) {
            return null;
        } else {
            final int end = start + key.length();
            ClickableSpan span = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Uses the paint's link color and turns off the underline, so the phrase looks
                    // like colored text.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // 启动黑名单界面
                    BlackListActivity_.intent(context).start();
                }
            };

            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the phrase join the
            // span, while text inserted at its end does not.
            builder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return builder;
        }
    }

    private void renderAddFriend(MessageViewHolder holder, SingleRequestAddFriendMessage message, int position) {

        if (!message.isFromMe()) {

        }
    }

    private void renderSecureTips(MessageViewHolder holder, SingleSecureTipsMessage message, int position) {
        holder.selectView(holder.aniContentView);
        holder.aniContentView.setText(message.getContent());
    }

    /**
     * Inserts the batch in front of the current messages in its own order. It does not skip
     * duplicates and does not call notifyDataSetChanged, so the list view sees the change only
     * after a later refresh.
     */
    public void prependMessages(List<BaseMessage> messages) {
        synchronized (this.messages) {
            this.messages.addAll(0, messages);
        }
    }

    public void addMessage(BaseMessage message) {
        synchronized (this.messages) {
            // contains compares with equals, so a message equal to one already listed is dropped
            // without an error. This method does not notify either.
            if (!this.messages.contains(message)) {
                this.messages.add(message);
            }
        }
    }

    /**
     * Sets the state on the first hong bao message whose bId equals bId, refreshes the list and
     * stops. When nothing matches, nothing changes and no refresh happens.
     */
    public void updateHongBaoState(String bId, int state) {
        synchronized (this.messages) {
            for (BaseMessage msg : messages) {
                if (msg instanceof SingleHongBaoMessage) {
                    SingleHongBaoMessage hongBao = (SingleHongBaoMessage) msg;
                    if (hongBao.getbId().equals(bId)) {
                        hongBao.setState(state);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds the view lookups for one inflated row. Every content view that a render method can
     * show is registered with addView, and each render method picks one of them with selectView.
     */
    protected static class MessageViewHolder extends ViewSwitcher {
        TextView timeView;

        FaceImageView headView;

        ImageView postView;

        TextView nicknameView;

        LinkTextView contentView;

        ChatPictureImageView pictureView;

        InviteChatToRoomItemView inviteView;

        VoiceItemView voiceView;

        HongBaoMessageRecordView hongBaoView;

        GifImageView expressionView;

        ChatActionView actionView;

        ChatLikeView likeView;

        TextView aniContentView;

        public MessageViewHolder(View convertView, int type) {
            pictureView = (ChatPictureImageView) convertView.findViewById(R.id.pic_image_view);
            this.addView(pictureView);
            timeView = (TextView) convertView.findViewById(R.id.tv_time);
            headView = (FaceImageView) convertView.findViewById(R.id.iv_head);
            postView = (ImageView) convertView.findViewById(R.id.iv_post);

            nicknameView = (TextView) convertView.findViewById(R.id.tv_nickname);
            contentView = (LinkTextView) convertView.findViewById(R.id.tv_message_content);

            inviteView = (InviteChatToRoomItemView) convertView.findViewById(R.id.chat_invite_view);

            voiceView = (VoiceItemView) convertView.findViewById(R.id.item_voice_view);

            hongBaoView = (HongBaoMessageRecordView) convertView.findViewById(R.id.hongbao_view);

            expressionView = (GifImageView) convertView.findViewById(R.id.expression_view);

            actionView = (ChatActionView) convertView.findViewById(R.id.action_view);

            likeView = (ChatLikeView) convertView.findViewById(R.id.like_view);
            aniContentView = (TextView) convertView.findViewById(R.id.tv_ani_content);

            // The holder is stored as the row's tag, so getView can get it back when the row is
            // recycled.
            convertView.setTag(this);

            this.addView(contentView);
            this.addView(inviteView);
            this.addView(voiceView);
            this.addView(hongBaoView);
            this.addView(expressionView);
            this.addView(actionView);
            this.addView(aniContentView);
            this.addView(likeView);
        }
    }
}
