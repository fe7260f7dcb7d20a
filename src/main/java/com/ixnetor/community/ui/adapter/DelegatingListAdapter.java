/*
 * Wraps a ListAdapter and passes its count, items, ids, view types and views straight through,
 * while the three ChatMessageListAdapter message methods return 0, 0 and null. The constructor
 * subscribes an observer to the wrapped adapter, so every change or invalidation there is
 * re-announced to this adapter's own observers, and a list bound to the wrapper refreshes along
 * with the source.
 */
package com.ixnetor.community.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * 包装另一个ListAdapter，转发其数据和数据变化通知，分组相关的方法返回空值
 */
public class DelegatingListAdapter extends BaseAdapter implements ChatMessageListAdapter {

	/**
	 * May be null; getCount, getItem, getViewTypeCount and hasStableIds then fall back to 0, null,
	 * 1 and false.
	 */
	private ListAdapter wrappedAdapter;

	public DelegatingListAdapter(ListAdapter adapter) {
		wrappedAdapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(dataSetObserver);
	}

	/**
	 * Field initializers run before the constructor body, so this observer already exists when the
	 * constructor registers it.
	 */
	private DataSetObserver dataSetObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			DelegatingListAdapter.this.notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			DelegatingListAdapter.this.notifyDataSetInvalidated();
		}

	};

	@Override
	public int getCount() {
		return wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrappedAdapter == null ? null : wrappedAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrappedAdapter.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return wrappedAdapter.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return wrappedAdapter.getView(position, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		// Returning 1 with no source keeps the list's rule that an adapter has at least one view
		// type.
		return wrappedAdapter == null ? 1 : wrappedAdapter.getViewTypeCount();
	}

	@Override
	public boolean hasStableIds() {
		return wrappedAdapter != null && wrappedAdapter.hasStableIds();
	}

	/**
	 * {@link ChatMessageListAdapter#getMessageTypeCount()}
	 */
	@Override
	public int getMessageTypeCount() {
		return 0;
	}

	/**
	 * {@link ChatMessageListAdapter#getMessageType(int)}
	 */
	@Override
	public int getMessageType(int position) {
		return 0;
	}

	/**
	 * {@link ChatMessageListAdapter#getMessageView(int, View, ViewGroup)}
	 */
	@Override
	public View getMessageView(int messageType, View view, ViewGroup parent) {
		return null;
	}

}
