/*
 * Groups a room's members into three fixed sections keyed by title, reading from a
 * title-to-members map set by the caller. Each row is built in code with a name, a post label and
 * a delete label, and is cached in a MemberViewHolder on the row tag. Each bind tags the post and
 * delete labels with a MemberPosition, so one shared click listener can find the member. The
 * edit-mode flag decides on every bind whether delete is shown.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.room.RoomMemberListItemEntity.RoomMemberEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A room's members grouped by post (owner, managers, members). Each row's post text opens the
 * post choice and, in edit mode, its delete text removes the member; both carry a MemberPosition.
 */
public class RoomMemberListAdapter extends SectionedAdapter {
    /**
     * Also the map keys; each row's post label shows its section title.
     */
    private final String[] titles = {"房主", "管理", "成员"};
    private final Context context;
    private Map<String, List<RoomMemberEntity>> data = new HashMap<>();
    private View.OnClickListener listener;
    private boolean editMode;

    public RoomMemberListAdapter(Context context) {
        this.context = context;
    }

    public String[] getTitles() {
        return titles;
    }

    /**
     * Notifies the list, unlike setEditMode.
     */
    public void setData(Map<String, List<RoomMemberEntity>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener listener) {
        // Must be set before rows are first built, since text() attaches it only to new labels.
        this.listener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Takes effect on the next bind, as no notify is sent here.
        this.editMode = editMode;
    }

    @Override
    public int getSectionCount() {
        return titles.length;
    }

    @Override
    public int getChildCount(int section) {
        List<RoomMemberEntity> list = data.get(titles[section]);
        return list == null ? 0 : list.size();
    }

    @Override
    public RoomMemberEntity getChild(int section, int position) {
        // A negative position returns null instead of indexing the section's list.
        return position < 0 ? null : data.get(titles[section]).get(position);
    }

    @Override
    public long getChildId(int section, int position) {
        // The member's uid serves as the row id, or -1 for a negative position.
        return position < 0 ? -1 : getChild(section, position).getUid();
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (view.getLayoutParams() == null) {
            // The pinned header is laid out by hand and never added to the list, so it needs its own params.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setText(titles[section]);
        return view;
    }

    @Override
    public View getChildView(int section, int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            holder = new MemberViewHolder();
            holder.name = new TextView(context);
            holder.post = text(R.id.tv_zoneitem_manage_member_post);
            holder.delete = text(R.id.iv_zoneitem_manage_member_delete);
            holder.delete.setText("删除");
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.post);
            row.addView(holder.delete);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        // A fresh position on every bind, since recycled rows show other members.
        holder.position = new MemberPosition(titles[section], position);
        holder.name.setText(getChild(section, position).getNickName());
        holder.post.setText(titles[section]);
        holder.post.setTag(holder.position);
        holder.delete.setTag(holder.position);
        // Delete is visible only in edit mode; the post label is always shown.
        holder.delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        return convertView;
    }

    private TextView text(int id) {
        TextView view = new TextView(context);
        view.setId(id);
        // Padding enlarges the tap area of the label; the value is in raw pixels, not dp.
        view.setPadding(20, 20, 20, 20);
        view.setOnClickListener(listener);
        return view;
    }
}
