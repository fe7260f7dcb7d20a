/*
 * Base for sticky expandable friend lists: subclasses draw the group and child rows, while this
 * class holds the data and the focus state. setGroups copies the given groups and then rebuilds
 * the child lists in the same order, calling bindGroup on each group, so group index i pairs with
 * children index i. A single focused child id is kept in focusedId. toggleFocus flips that id and
 * redraws, and onChildHidden clears it when the focused child is hidden. Group ids are positions
 * and child ids pack both positions, which is the format focusedId must use.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendsData;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class FriendsExpandableAdapter<G extends FriendsData> extends StickyExpandableListView.StickyBaseAdapter {


    protected Context context;
    protected LayoutInflater inflater;
    protected StickyExpandableListView listView;
    protected List<G> groups;
    protected List<List<Friend>> children;
    protected Map<String, G> groupMap;
    protected MainZhaiyouActivity.FriendsActionListener listener;
    /**
     * Holds an id produced by getChildId, or -1 when no child is focused.
     */
    protected long focusedId = -1; // 当前获得焦点的item的id

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public FriendsExpandableAdapter(Context context, StickyExpandableListView listView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on setGroups having added a child list for every group index; an index past the
        // end makes List.get throw.
        return children == null ? 0 : children.get(groupPosition).size();
    }

    public G getGroupItem(int groupPosition) {
        return groups == null ? null : groups.get(groupPosition);
    }

    public Friend getChildItem(int groupPosition, int childPosition) {
        return children == null ? null : children.get(groupPosition).get(
                childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Keeps ids stable as hasStableIds promises: the group goes in the high 32 bits and the
        // child in the low 32 bits, so ids stay unique across groups.
        return ((long) groupPosition << 32) | (childPosition & 0xFFFFFFFFL);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return createGroupView(groupPosition, isExpanded, convertView, parent);
    }

    protected abstract View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return createChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    protected abstract View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onFirstVisibleGroupChanged(int firstVisibleGroupPos) {
    }

    @Override
    public void onChildHidden(int groupPosition, int childPosition) {
        // Drops the focus when the hidden child is the focused one, so no child keeps the focus
        // while it is out of view.
        clearFocusOnChild(groupPosition, childPosition);
    }

    private void clearFocusOnChild(int groupPosition, int childPosition) {

        if (focusedId != -1) {
            // Rebuilds the id the same way getChildId made it, so the match works only if callers
            // passed getChildId values to toggleFocus.
            long focuseChildId = getChildId(groupPosition, childPosition);
            if (focusedId == focuseChildId) {
                toggleFocus(focusedId);
            }
        }

    }

    /**
     * Toggling the current id clears the focus and any other id moves the focus to it; e.g. with
     * focusedId 5, toggleFocus(5) gives -1 and toggleFocus(7) gives 7. Toggling -1 while nothing
     * is focused returns early and skips the redraw; every real change calls notifyDataSetChanged.
     */
    public void toggleFocus(long viewId) {
        if (focusedId == viewId && viewId == -1) {
            return;
        }
        if (focusedId == viewId) {
            focusedId = -1;
        } else {
            focusedId = viewId;
        }
        Logger.logInfo("CommonBaseExpandableListAdapter-->>mFocusedId-->>" + focusedId);
        notifyDataSetChanged();
    }

    /**
     * Copies the given groups into an internal list that is reused across calls, so later changes
     * to the caller's list do not show. Passing null only empties the groups, and getGroupCount
     * then reports 0. The method does not notify the list itself.
     */
    public void setGroups(List<G> groups) {
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        } else {
            this.groups.clear();
        }
        if (groups != null) {
            this.groups.addAll(groups);
            rebuildChildren();
        }
    }


    protected abstract void bindGroup(G g);

    public void setListener(MainZhaiyouActivity.FriendsActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<G> groups) {
        setGroups(groups);
    }

    public void setFriendsActionListener(MainZhaiyouActivity.FriendsActionListener listener) {
        setListener(listener);
    }

    public Friend getFriend(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * Stored for subclasses to read; -1 means no group is expanded.
     */
    protected long expandedGroupId = -1; // 当前展开的组，-1 为没有

    public void setExpandedId(long groupId) {
        expandedGroupId = groupId;
    }

    public void setExpandedGroupId(long groupId) {
        setExpandedId(groupId);
    }

    public int getColor(int color){
        return context.getResources().getColor(color);
    }

    /**
     * bindGroup runs on each group in order before that group's children are added. A group with
     * null friends gets an empty list, so children stays index-aligned with groups.
     */
    private void rebuildChildren() {//把组数据重新与孩子数据 整合
        if (children == null) {
            children = new ArrayList<>();
        } else {
            children.clear();
        }
        // groupMap is replaced by a new empty map on every rebuild, before any bindGroup call.
        groupMap = new org.apache.commons.collections.map.HashedMap();
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            G g = (G) iterator.next();
            bindGroup(g);
            if (g.friends != null) {
                children.add(g.friends);
            } else {
                children.add(new ArrayList<Friend>());
            }
        }
    }

}
