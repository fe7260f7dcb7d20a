/*
 * Renders the recent-chat list. A ZhaiXinListItemView acts as the row itself: it is created when
 * there is no view to recycle, and otherwise the recycled view is cast back and refilled. Each
 * RecentChat field is pushed into it through its own setter, and some setters also receive the
 * chat type, image type or draft so they can vary what they display.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.ui.view.ZhaiXinListItemView;

import java.util.List;

/**
 * 类说明：私信列表
 */
public class ZhaiXinAdapter extends YzBaseAdapter<RecentChat> {
	public ZhaiXinAdapter(Context context, List<RecentChat> models) {
		super(context, models);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZhaiXinListItemView listItemView;
		if (convertView == null) {
			listItemView = new ZhaiXinListItemView(context);
		} else {
			// The cast assumes every recycled view passed to this adapter was made by it.
			listItemView = (ZhaiXinListItemView) convertView;
		}
		final RecentChat recentChat = getItem(position);
		// For a missing entry the method returns null instead of a row.
		if (recentChat == null) {// 数据可能已被删除
			listItemView = null;
			return listItemView;
		}
		int chatType = recentChat.chatType;
		listItemView.setTitle(recentChat.title);
		// Image type and draft are passed along with the content, so the view can decide what text
		// to show from all three.
		listItemView.setContent(recentChat.imgType, recentChat.draft, recentChat.content);
		listItemView.setAcqLable(recentChat.acqTitle);
		listItemView.setFaceImg(chatType, recentChat.face, recentChat.sex);
		listItemView.setTime(recentChat.time);
		listItemView.setUnread(recentChat.unreadCount);
		listItemView.setHot(chatType, recentChat.hot);
		listItemView.setSexAgeAndConstellation(recentChat.sex, recentChat.age, recentChat.consellation);
		// A fresh listener is attached on every bind, replacing the one left on a recycled row.
		listItemView.setOnBadgeViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		return listItemView;
	}
}
