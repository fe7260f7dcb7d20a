/*
 * Shows room join applications in three fixed sections keyed by title. The caller supplies a map
 * from each title to that section's applications. Rows are built in code and cached in a
 * RoomApplyViewHolder on the row tag. Each bind tags the agree and refuse buttons with the row's
 * section title and index, so one shared click listener can find the application in the map. The
 * buttons show only for status 0, while status 1 and 2 add an agreed or refused note to the
 * nickname.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.room.RoomApplyUserListEntity.ResultEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Applications to join a room, in sections by title; pending ones have agree and refuse buttons
 * whose tag is their RoomApplyItemPosition.
 */
public class RoomApplyAdapter extends SectionedAdapter {
    /**
     * Also the keys into dataMap; a title with no entry counts as an empty section.
     */
    private final String[] titles = {"申请中", "已处理", "未通过"};
    private final Context context;
    private Map<String, List<ResultEntity>> dataMap = new HashMap<>();
    private View.OnClickListener listener;

    public RoomApplyAdapter(Context context) {
        this.context = context;
    }

    public String[] getTitles() {
        return titles;
    }

    public void setDataMap(Map<String, List<ResultEntity>> dataMap) {
        // Does not notify the list; the map's lists are read again on every count and bind.
        this.dataMap = dataMap;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        // Must be set before rows are first built, since button() attaches it only to new buttons.
        this.listener = listener;
    }

    @Override
    public int getSectionCount() {
        return titles.length;
    }

    @Override
    public int getChildCount(int section) {
        List<ResultEntity> list = dataMap.get(titles[section]);
        return list == null ? 0 : list.size();
    }

    @Override
    public ResultEntity getChild(int section, int position) {
        // A negative position returns null instead of indexing the section's list.
        return position < 0 ? null : dataMap.get(titles[section]).get(position);
    }

    @Override
    public long getChildId(int section, int position) {
        // The applicant's uid serves as the row id, or -1 for a negative position.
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
        RoomApplyViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            holder = new RoomApplyViewHolder();
            holder.name = new TextView(context);
            holder.agree = button(R.id.previewAgree, "同意");
            holder.refuse = button(R.id.previewRefuse, "拒绝");
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.agree);
            row.addView(holder.refuse);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RoomApplyViewHolder) convertView.getTag();
        }
        ResultEntity entity = getChild(section, position);
        // Rebuilt on every bind, since a recycled row may now show a different application.
        holder.itemPosition = new RoomApplyItemPosition(titles[section], position);
        // Status 1 appends an agreed note and status 2 a refused note; any other status shows the
        // bare nickname.
        holder.name.setText(entity.getNickName() + (entity.getStatus() == 1 ? " 已同意" : entity.getStatus() == 2 ? " 已拒绝" : ""));
        holder.agree.setTag(holder.itemPosition);
        holder.refuse.setTag(holder.itemPosition);
        // Only pending applications (status 0) show the buttons; handled ones hide both.
        int visibility = entity.getStatus() == 0 ? View.VISIBLE : View.GONE;
        holder.agree.setVisibility(visibility);
        holder.refuse.setVisibility(visibility);
        return convertView;
    }

    private Button button(int id, String text) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        // Unfocusable so that the list row still gets item clicks.
        button.setFocusable(false);
        button.setOnClickListener(listener);
        return button;
    }
}
