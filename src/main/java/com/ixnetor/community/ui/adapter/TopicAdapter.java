/*
 * Lists hot topics as plain text rows showing each topic's content, using the topic's hot-spot id
 * as the row id.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.entity.room.BarTopicItemListEntity.TopicItemEntity;

import java.util.List;

/**
 * The hot topics a room may choose from.
 */
public class TopicAdapter extends BaseAdapter {
    private final Context context;
    private List<TopicItemEntity> topics;

    public TopicAdapter(List<TopicItemEntity> topics, Context context) {
        this.topics = topics;
        this.context = context;
    }

    public void setData(List<TopicItemEntity> topics) {
        // Does not notify the list; notifyDataSetChanged has to follow.
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public TopicItemEntity getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the topic's hot-spot id, so an item click's id argument names the topic
        // directly.
        return topics.get(position).getHotSpotId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(topics.get(position).getContent());
        return view;
    }
}
