/*
 * Lists room managers as plain text rows, one per manager, showing each manager's nickname. The
 * rows are backed by the list given at construction, and a null list shows as empty.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.entity.netbean.ApplyJoinBarBean.ManagerEntity;

import java.util.List;

/**
 * The managers of a room a user may ask to let them in.
 */
public class BarManagerAdapter extends BaseAdapter {
    private final Context context;
    private final List<ManagerEntity> managers;

    public BarManagerAdapter(List<ManagerEntity> managers, Context context) {
        this.managers = managers;
        this.context = context;
    }

    @Override
    public int getCount() {
        return managers == null ? 0 : managers.size();
    }

    @Override
    public ManagerEntity getItem(int position) {
        // No null guard here, because a null list makes getCount 0 and no position is then asked
        // for.
        return managers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView, otherwise builds a fresh one; the whole
        // row is just that text view.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(managers.get(position).nickname);
        return view;
    }
}
