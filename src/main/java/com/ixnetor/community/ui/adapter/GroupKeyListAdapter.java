package com.ixnetor.community.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 按分组键对条目分组的列表数据
 */
public interface GroupKeyListAdapter extends ListAdapter {
	/** Returns the key for the group a given position is part of */
	long getGroupKey(int position);

	/**
	 * Returns a view containing suitable information for the header of the
	 * group that this item is part of.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
