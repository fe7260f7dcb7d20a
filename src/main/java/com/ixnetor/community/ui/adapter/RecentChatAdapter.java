/*
 * Renders recent chats as ZhaiXinListItemView rows, reusing a recycled row when one is given and
 * rewriting its fields for the chat at that position. What a row shows depends on chatType. Type 0
 * adds sex, age and constellation, and type 1 adds a mic or video state. Any non-zero type with
 * label text also shows that label.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.base.BaseListAdapter;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.ui.view.ZhaiXinListItemView;
import com.ixnetor.community.utils.Logger;

import java.util.List;

/**
 * 最近聊天Adapter
 */
public class RecentChatAdapter extends BaseListAdapter<RecentChat> {
	public RecentChatAdapter(Context context, List<RecentChat> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ZhaiXinListItemView view;
		if (convertView == null) {
			view = new ZhaiXinListItemView(context);
		} else {
			view = (ZhaiXinListItemView) convertView;
		}

		RecentChat chat = (RecentChat) getItem(position);
		// When no item exists at the position, the method returns null instead of a row.
		if (chat == null) {
			return null;
		}
		final int chatType = chat.chatType;
		view.setTitle(chat.title);// 聊天窗口名
		view.setSubtitle(chat.draft, chat.content);
		view.setTime(chat.time);// 时间
		view.setUnread(chat.unreadCount);
		// chat type 0 is a single chat
		if (chatType != 0 && !TextUtils.isEmpty(chat.acqTitle)) {
			view.setViewAcqLabelVisibility(View.VISIBLE);
			view.setAcqLable(chat.acqTitle);
		} else {
			view.setViewAcqLabelVisibility(View.GONE);
		}
		Logger.logInfo("-------ZhaiXinAdapter------- = " + chat);
		view.bindItem(chatType, chat.face, chat.sex, chat.level, chat.lev);
		// For type 1, haveMc 0 shows the mic state off. Otherwise showType 1 shows it on and
		// showType 2 shows the video state, while any other showType leaves the view's current
		// state.
		if (chatType == 1) {
			if (chat.haveMc == 0) {
				view.showUpMicState(false);
			} else {
				if (chat.showType == 1) {
					view.showUpMicState(true);
				} else if (chat.showType == 2) {
					view.showVideoState();
				}
			}
		} else {
			// All other chat types hide both indicators, so a recycled type-1 row does not keep
			// them.
			view.hideVideoAndMic();
		}

		// Extra personal details apply only to single chats; every other type hides them.
		if (chat.chatType == 0) {
			view.setSexAgeAndConstellationVisibility(View.VISIBLE);
			view.bindExtra(chat.sex, chat.age, chat.consellation);
		} else {
			view.setSexAgeAndConstellationVisibility(View.GONE);
		}
		view.setOnBadgeViewClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
			}
		});
		return view;
	}
}
