/*
 * Keeps room messages in arrival order and shows each as a vertical row of a text line, a picture
 * and a red-packet card, hiding whichever parts the message type does not use. getText picks the
 * line by type. Tips, ban or kick, emptied-packet and grabbed-packet messages return a full
 * sentence. Content messages get the sender nickname, a full-width colon and their text or a
 * placeholder. setHongBaoGrabbed changes a packet's state by id and redraws, and card taps go to
 * the shared listener with the position as tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.entity.im.chat.core.base.RoomUIBaseMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomBeBanMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomContentBaseMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomGrabHongBaoBaseMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomHongbaoGrabbedEmptyMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiCommandHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiExpressionMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiHongBaoMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiPictureMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiTextMessage;
import com.ixnetor.community.entity.im.chat.core.room.RoomUiTipsMessage;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.HongBaoMessageRecordView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a room, oldest first: one line "nickname：content" per message, with the
 * picture under it for picture messages and the bar's packet card under it for red packets.
 */
public class RoomMessageRecordAdapter extends BaseAdapter {
    private final Context context;
    /**
     * getMessages returns this same list, so changes made through it are not followed by a notify.
     */
    private final List<RoomUIBaseMessage> messages = new ArrayList<>();
    private View.OnClickListener onHongBaoClickListener;

    public RoomMessageRecordAdapter(Context context) {
        this.context = context;
    }

    public void addMessage(RoomUIBaseMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    /** Hears a tap on a packet's card; the card's tag is its position. */
    public void setOnHongBaoClickListener(View.OnClickListener listener) {
        // Read on each bind, so a listener set later reaches rows as they are rebound.
        onHongBaoClickListener = listener;
    }

    /** Shows the packet as grabbed. */
    public void setHongBaoGrabbed(String bId) {
        // Marks every packet message with a matching id, not just the first, and gives each state
        // 1, which the card then gets through setGrabState.
        for (RoomUIBaseMessage m : messages) {
            // String.valueOf keeps a null bId from failing here, since equals is called on its
            // result.
            if (m instanceof RoomUiHongBaoMessage && String.valueOf(bId).equals(((RoomUiHongBaoMessage) m).getbId())) {
                ((RoomUiHongBaoMessage) m).setState(1);
            }
        }
        notifyDataSetChanged();
    }

    public List<RoomUIBaseMessage> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public RoomUIBaseMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The line a message shows. */
    public static CharSequence getText(RoomUIBaseMessage m) {
        // Sentence-style types return early, and the order of these checks decides the sentence a
        // message gets if it matches more than one type.
        if (m instanceof RoomUiTipsMessage) {
            return ((RoomUiTipsMessage) m).getMsg();
        } else if (m instanceof RoomBeBanMessage) {
            // One class covers both ban and kick; the message type tells them apart.
            return ((RoomBeBanMessage) m).getNickname() + (m.getMsg_type() == RoomUIBaseMessage.MSG_TYPE_BE_BAN_MESSAGE ? " 被禁言了" : " 被踢出了房间");
        } else if (m instanceof RoomHongbaoGrabbedEmptyMessage) {
            return ((RoomHongbaoGrabbedEmptyMessage) m).getNickname() + " 的红包被抢完了";
        } else if (m instanceof RoomGrabHongBaoBaseMessage) {
            return ((RoomGrabHongBaoBaseMessage) m).getgNickname() + " 抢到了红包";
        }
        // Any other type keeps empty content, giving just the nickname and the colon.
        String content = "";
        if (m instanceof RoomUiTextMessage) {
            content = ((RoomUiTextMessage) m).getMsg();
        } else if (m instanceof RoomUiExpressionMessage) {
            content = "[表情]";
        } else if (m instanceof RoomUiPictureMessage) {
            content = "[图片]";
        } else if (m instanceof RoomUiHongBaoMessage) {
            content = "[红包]" + ((RoomUiHongBaoMessage) m).getMsg();
        }
        // Non-content messages get no nickname, so their line starts with the colon; for example,
        // a text message "hi" from a sender named A gives "A：hi".
        return (m instanceof RoomContentBaseMessage ? ((RoomContentBaseMessage) m).getNickname() : "") + "：" + content;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are always the three-child layouts built below: text, picture, card.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(context));
            // The picture is a 120 dp square, converted to pixels for this screen.
            int size = DensityUtil.dip2px(context, 120);
            row.addView(new YzImageView(context), new LinearLayout.LayoutParams(size, size));
            row.addView(new HongBaoMessageRecordView(context));
        }
        RoomUIBaseMessage m = messages.get(position);
        ((TextView) row.getChildAt(0)).setText(getText(m));
        YzImageView picture = (YzImageView) row.getChildAt(1);
        if (m instanceof RoomUiExpressionMessage || m instanceof RoomUiPictureMessage) {
            picture.setVisibility(View.VISIBLE);
            // Pictures load their small version, while expressions load their own path.
            ImageLoader.loadImage(picture, m instanceof RoomUiPictureMessage ? ((RoomUiPictureMessage) m).getSmallPicPath()
                    : ((RoomUiExpressionMessage) m).getPath());
        } else {
            picture.setVisibility(View.GONE);
        }
        HongBaoMessageRecordView card = (HongBaoMessageRecordView) row.getChildAt(2);
        if (m instanceof RoomUiHongBaoMessage) {
            card.setVisibility(View.VISIBLE);
            // Every card field is set again on bind, since a recycled row may have shown another
            // packet.
            card.setFrom(false);
            // Type 1 for command packets, 0 for other packets.
            card.setType(m instanceof RoomUiCommandHongBaoMessage ? 1 : 0);
            card.setGrabState(((RoomUiHongBaoMessage) m).getState());
            card.setMessage(((RoomUiHongBaoMessage) m).getMsg());
            // The tag holds the adapter position, so the listener can fetch the message with
            // getItem.
            card.setTag(position);
            card.setOnClickListener(onHongBaoClickListener);
        } else {
            card.setVisibility(View.GONE);
        }
        return row;
    }
}
