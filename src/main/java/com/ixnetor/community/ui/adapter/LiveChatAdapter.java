/*
 * Backs the live room chat list. It keeps text, enter-room and tip messages as tagged payloads and
 * draws each one into the same row layout. The add methods append the message, cap the list
 * length, refresh the list and scroll the chat to the bottom. getView picks how to render a row
 * from the payload tag: 0 for text, 1 for enter-room, 3 for a tip. Names in a row open a user
 * profile dialog for the current room, which comes from the room info set by setRoomInfo.
 */
package com.ixnetor.community.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.TaggedPayload;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.im.room.PushSomeoneEnterRoom;
import com.ixnetor.community.entity.im.room.msg.TextRoomMessage;
import com.ixnetor.community.entity.im.room.msg.TipsMsg;
import com.ixnetor.community.helper.UserProfileHelper;
import com.ixnetor.community.ui.view.LiveChatListView;

import java.util.ArrayList;
import java.util.List;

public class LiveChatAdapter extends BaseAdapter {

	private List<TaggedPayload> messages = new ArrayList<>();
	private BaseActivity activity;
	/**
	 * Recomputed on each getView from roomInfo; it stays -1 while no room info has been set.
	 */
	private int roomId = -1;
	private EnterRoomResult roomInfo;
	private LiveChatListView chatListView;

	public LiveChatAdapter(LiveChatListView chatListView, BaseActivity activity) {
		this.activity = activity;
		this.chatListView = chatListView;
	}

	public void setRoomInfo(EnterRoomResult roomInfo) {
		this.roomInfo = roomInfo;
	}


	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private class ChatItemHolder {
		TextView chatTextView;
		TextView levelTextView;
	}

	public void clearMessages() {
		messages.clear();
		notifyDataSetChanged();
	}

	/**
	 * The check runs before adding, so the list holds at most 501 entries. At 501 entries the
	 * oldest is dropped and the new one added, which keeps the count at 501.
	 */
	private void addMessage(TaggedPayload payload) {
		if (messages.size() > 500) {
			messages.remove(0);
		}
		messages.add(payload);
		notifyDataSetChanged();
		chatListView.scrollToBottom(false);
	}

	/**
	 * Consecutive enter-room messages can collapse into one row. When the last entry is also an
	 * enter-room message, the new one either replaces that entry's payload in place or is
	 * appended, depending on the previous entrant's level, the new-user flag and the newcomer's
	 * uid. Any other last entry, or an empty list, always appends.
	 */
	public void addEnterRoomMessage(PushSomeoneEnterRoom message) {
		TaggedPayload lastMessage;
		if (messages.isEmpty())
			lastMessage = null;
		else
			lastMessage = messages.get(messages.size() - 1);
		//最后一个对象为null,或则不是进入房间消息,添加对象
		if (lastMessage == null) {
			addMessage(new TaggedPayload(1, message));
		} else if (lastMessage.type == 1) {
			PushSomeoneEnterRoom info = (PushSomeoneEnterRoom) lastMessage.payload;

			if ((info.user.level > 0 || info.user.isnew != 0) && info.user.level != message.user.uid) {
				addMessage(new TaggedPayload(1, message));
			} else {
				lastMessage.payload = message;
			}
		} else {
			addMessage(new TaggedPayload(1, message));
		}

		notifyDataSetChanged();
		chatListView.scrollToBottom(false);
	}

	public void addTipsMessage(TipsMsg message) {
		addMessage(new TaggedPayload(3, message));
	}

	public void addTextMessage(TextRoomMessage message) {
		addMessage(new TaggedPayload(0, message));
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChatItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_chat, null);
			holder = new ChatItemHolder();
			holder.chatTextView = (TextView) convertView.findViewById(R.id.chat_text);
			// The shadow is applied once, when the row is inflated, and carries over to recycled
			// rows.
			holder.chatTextView.setShadowLayer(3, 0, 2, Color.BLACK);

			holder.levelTextView = (TextView) convertView.findViewById(R.id.tv_lev);
			convertView.setTag(holder);
		} else {
			holder = (ChatItemHolder) convertView.getTag();
		}

		// Reset on every bind, because only text messages show the level badge and a recycled row
		// may still show it.
		holder.levelTextView.setVisibility(View.INVISIBLE);

		final TaggedPayload payload = messages.get(position);

		if (roomInfo == null) {
			roomId = -1;
		} else {
			roomId = roomInfo.roomId;
		}
		switch (payload.type) {
			case 0: //文字消息
				final TextRoomMessage chatMessage = (TextRoomMessage) payload.payload;
				chatMessage.setChatText(holder.chatTextView, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UserProfileHelper.getInstance().showUserProfileDialog(activity, String.valueOf(chatMessage.uid), roomId);
					}
				});
				holder.levelTextView.setVisibility(View.VISIBLE);
				holder.levelTextView.setText(chatMessage.lev + "");
				break;
			case 1: //进入房间消息
				PushSomeoneEnterRoom info = (PushSomeoneEnterRoom) payload.payload;
				holder.chatTextView.setText(info.tips.getColorfulString(holder.chatTextView, new TipsMsg.TipsClickListener() {
					@Override
					public void click(int uid) {
						UserProfileHelper.getInstance().showUserProfileDialog(activity, uid + "", roomId);
					}
				}));

				break;
			case 3: //提示消息
				TipsMsg tips = (TipsMsg) payload.payload;
				holder.chatTextView.setText(tips.getColorfulString(holder.chatTextView, new TipsMsg.TipsClickListener() {
					@Override
					public void click(int uid) {
						UserProfileHelper.getInstance().showUserProfileDialog(activity, uid + "", roomId);
					}
				}));

				break;
		}

		return convertView;
	}
}
