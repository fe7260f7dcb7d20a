/*
 * Shows the room list with one homepage row view per room. A row is created only when no recycled
 * view is given, and each bind calls setData with the inherited items entry at that position.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.base.BaseListAdapter;
import com.ixnetor.community.entity.RoomEntity;
import com.ixnetor.community.ui.view.HomepageRowItemView;

import java.util.List;

/**
 * 列表数据
 */
public class RoomListAdapter extends BaseListAdapter<RoomEntity> {

	public RoomListAdapter(Context context, List<RoomEntity> rooms) {
		super(context, rooms);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			HomepageRowItemView rowItemView = new HomepageRowItemView(true, context);
			convertView = rowItemView;
		}

		((HomepageRowItemView) convertView).setData(items.get(position));
		return convertView;
	}

}
