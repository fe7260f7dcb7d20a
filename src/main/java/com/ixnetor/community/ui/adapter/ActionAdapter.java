/*
 * Adapter that shows each action's acname as a centered TextView. Data is set through setData, and
 * getCount treats a null list as empty.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.entity.netbean.ActionHotData;

import java.util.List;

/**
 * 动作面板一页中的动作名称
 */
public class ActionAdapter extends BaseAdapter {
    private final Context context;
    private List<ActionHotData.DataEntity> data;

    public ActionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the view to
     * update.
     */
    public void setData(List<ActionHotData.DataEntity> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is already a TextView; gravity and text are set again
        // each time.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(data.get(position).acname);
        return view;
    }
}
