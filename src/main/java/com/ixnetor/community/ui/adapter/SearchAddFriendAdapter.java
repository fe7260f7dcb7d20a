/*
 * Shows each item of a list in a SearchAddFriendInfoItemView, reusing the recycled view when one
 * is passed in and handing the item to setData.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetor.community.ui.view.SearchAddFriendInfoItemView;

import java.util.List;

public class SearchAddFriendAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> items;

	public SearchAddFriendAdapter(Context context, List<T> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Items cannot be read back through the adapter; getItem always returns null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        SearchAddFriendInfoItemView infoItem;
        // Every view this adapter creates is a SearchAddFriendInfoItemView, so a recycled
        // convertView can be cast back to it.
        if (convertView == null) {
            infoItem = new SearchAddFriendInfoItemView(context);
            convertView = infoItem;
        } else {
            infoItem = (SearchAddFriendInfoItemView) convertView;
        }

        infoItem.setData(items.get(position));

        return convertView;
	}

	
}
