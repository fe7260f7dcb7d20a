/*
 * Base for a sticky-header expandable list whose groups carry their own friend lists. setGroups
 * copies the given groups into a list the adapter owns, and syncChildren derives a parallel
 * children list with one entry per group index, while subclasses index each group into map through
 * putIntoMap. Row views come from the abstract getGroupViewInner and getChildViewInner. A single
 * focused child id, with -1 meaning none, is toggled by setFocusedId, which redraws the list, and
 * scroll callbacks from the sticky view reach it through resetFocusedId.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendsData;
import com.ixnetor.community.ui.fragment.MainZhaiYouFragment;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

/**
 * @Description 通用的扩展自定义视图，添加了粘滞
 */
public abstract class CommonBaseExpandableListAdapter<G extends FriendsData> extends StickyExpandableListView.StickyHeaderAdapter {

	protected LayoutInflater mInflater;

	protected Context mContext;

	protected List<G> groups;
	protected List<List<Friend>> children;
	/**
	 * Holds -1 when no child is focused, otherwise an id in the packed form produced by
	 * getChildId.
	 */
	protected long mFocusedId = -1;
	protected StickyExpandableListView mListView;

	public CommonBaseExpandableListAdapter(Context context, StickyExpandableListView StickyExpandableListView) {
		mContext = context;
		this.mInflater = LayoutInflater.from((context));
		this.mListView = StickyExpandableListView;
	}

	@Override
	public int getGroupCount() {
		return (groups != null) ? groups.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Once syncChildren has run, children has an entry for every group, so the same index as
		// groups is valid here.
		return (children != null) ? children.get(groupPosition).size() : 0;
	}

	@Override
	public G getGroup(int groupPosition) {
		if (groups != null)
			return groups.get(groupPosition);
		else
			return null;
	}

	@Override
	public Friend getChild(int groupPosition, int childPosition) {
		if (children != null)
			return children.get(groupPosition).get(childPosition);
		else
			return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id packs the group into the high 32 bits and the child into the low 32 bits, so
		// distinct children always get distinct ids, as the stable ids promised below require.
		return ((long) groupPosition << 32) | (childPosition & 0xFFFFFFFFL);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		View view = getGroupViewInner(groupPosition, isExpanded, convertView, parent);
		return view;
	}

	protected abstract View getGroupViewInner(int groupPosition, boolean isExpanded, View view, ViewGroup parent);

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = getChildViewInner(groupPosition, childPosition, isLastChild, convertView, parent);
		return view;
	}

	protected abstract View getChildViewInner(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onHeadViewClick(int groupPosition) {
	}

	@Override
	public void onScroll(int headerViewPosition, int headerViewHeight) {
		resetFocusedId(headerViewPosition, headerViewHeight);
	}

	/**
	 * Builds a child id from the two scroll arguments; when it equals the focused id, setFocusedId
	 * receives that same id and therefore clears focus to -1 and redraws.
	 */
	private void resetFocusedId(int headerViewPosition, int headerViewHeight) {
		if (mFocusedId != -1) {
			long childId = getChildId(headerViewPosition, headerViewHeight);
			if (mFocusedId == childId) {
				this.setFocusedId(mFocusedId);
			}

		}
	}

	public void setFocusedId(long focusedId) {
		// 重复的不需要更新
		if (mFocusedId == focusedId && focusedId == -1) {
			return;
		}
		// Passing the current id toggles it off: with 5 focused, setFocusedId(5) leaves -1, while
		// setFocusedId(7) leaves 7; both cases redraw the list.
		if (mFocusedId == focusedId)
			mFocusedId = -1;
		else
			mFocusedId = focusedId;
		LogUtils.debug("CommonBaseExpandableListAdapter-->>mFocusedId-->>" + mFocusedId);
		notifyDataSetChanged();
	}

	public String getString(int id) {
		return mContext.getResources().getString(id);
	}

	public void setGroups(List<G> groups) {
		// The adapter keeps its own list, so adding to or removing from the caller's list later
		// shows only after setGroups runs again.
		if (this.groups == null) {
			this.groups = new ArrayList<G>();
		}
		else {
			this.groups.clear();
		}
		// A null argument leaves groups empty and skips syncChildren.
		if (groups != null) {
			this.groups.addAll(groups);
			syncChildren();
		}
	}

	protected MainZhaiYouFragment.RemarkInterface mRemarkInterface;

	public void setRemarkInterface(MainZhaiYouFragment.RemarkInterface remarkInterface) {
		mRemarkInterface = remarkInterface;
	}

	public int getColor(int resId) {
		return mContext.getResources().getColor(resId);
	}

	protected Map<String, G> map;

	protected abstract void putIntoMap(G group);

	private void syncChildren(){
		if (children == null) {
			children = new ArrayList<List<Friend>>();
		}
		else {
			children.clear();
		}
		// map is replaced on every sync, so after putIntoMap it holds only the current groups.
		map = new HashedMap();
		for (G g : groups) {
			putIntoMap(g);
			if (g.friends != null) {
				// The group's own friends list is stored, not a copy, so changes to g.friends
				// appear in the child rows.
				children.add(g.friends);
			}
			else {
				// An empty list stands in for null friends, so getChildrenCount gives 0 for that
				// group instead of reading a null list.
				children.add(new ArrayList<Friend>());
			}
		}
	}
}
