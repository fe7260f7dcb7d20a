/*
 * Passes a GroupKeyListAdapter through unchanged as a list, and adds a table of groups built by
 * scanning every position's group key, recording where each key first appears and how many
 * positions share it. The table is built in the constructor and rebuilt by an observer before this
 * adapter notifies its own observers, so the group methods match the new source.
 * getMessageTypeCount reports the group count, and getMessageView renders the source's header for
 * a group's first position.
 */
package com.ixnetor.community.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按分组键统计各组首个位置和条目数的列表适配器
 */
public class GroupedListAdapter extends BaseAdapter implements ChatMessageListAdapter {

	/**
	 * Groups in order of first appearance; replaced wholesale on each rebuild, never edited in
	 * place.
	 */
	private GroupInfo[] groups;
	private GroupKeyListAdapter source;

	public GroupedListAdapter(GroupKeyListAdapter source) {
		this.source = source;
		source.registerDataSetObserver(new GroupDataObserver());
		groups = groupItems(source);
	}

	@Override
	public int getCount() {
		return source.getCount();
	}

	@Override
	public Object getItem(int position) {
		return source.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return source.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return source.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return source.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return source.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return source.hasStableIds();
	}

	@Override
	public int getMessageTypeCount() {
		return groups.length;
	}

	@Override
	public int getMessageType(int position) {
		return groups[position].getSize();
	}

	@Override
	public View getMessageView(int messageType, View view, ViewGroup parent) {
		// messageType is used as an index into groups, so it must be below getMessageTypeCount.
		return source.getHeaderView(groups[messageType].getFirstPosition(), view, parent);
	}

	/**
	 * Keys need not be contiguous: for keys [7, 9, 7] the second 7 finds its existing group,
	 * giving two groups, key 7 at first position 0 with size 2 and key 9 at position 1 with size
	 * 1.
	 */
	protected GroupInfo[] groupItems(GroupKeyListAdapter keySource) {
		Map<Long, GroupInfo> map = new HashMap<Long, GroupInfo>();
		List<GroupInfo> list = new ArrayList<GroupInfo>();
		long key = 0;
		GroupInfo info = null;
		for (int i = 0; i < keySource.getCount(); i++) {
			key = keySource.getGroupKey(i);
			info = map.get(key);
			if (info == null) {
				info = new GroupInfo(i);
				list.add(info);
			}
			info.addItem();
			map.put(key, info);
		}
		return list.toArray(new GroupInfo[list.size()]);
	}

	private class GroupInfo {
		private int firstPosition;
		private int size;

		public GroupInfo(int firstPosition) {
			this.firstPosition = firstPosition;
			size = 0;
		}

		public int getSize() {
			return size;
		}

		public int getFirstPosition() {
			return firstPosition;
		}

		public void addItem() {
			size++;
		}
	}

	private final class GroupDataObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			groups = groupItems(source);
			GroupedListAdapter.this.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			groups = groupItems(source);
			GroupedListAdapter.this.notifyDataSetInvalidated();
		}
	}
}
