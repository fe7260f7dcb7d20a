/*
 * Backs an adapter view with one text cell per topic, each with divider lines. Rows reuse inflated
 * views through a holder stored in the view's tag. The list can be swapped with the setter, but
 * the adapter is not notified of the change.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zhaibar.BarTopicItemListEntity.TopicItemEntity;

import java.util.List;

public class BarTopicItemAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0, so getView is never asked for a row.
     */
    private List<TopicItemEntity> mTopicList = null;

    private Context mContext;

    public BarTopicItemAdapter(List<TopicItemEntity> topics, Context ctx) {
        mTopicList = topics;
        mContext = ctx;
    }

    public List<TopicItemEntity> getmTopicList() {
        return mTopicList;
    }

    /**
     * Replaces the reference only; the caller must call notifyDataSetChanged for the view to
     * redraw.
     */
    public void setmTopicList(List<TopicItemEntity> mTopicList) {
        this.mTopicList = mTopicList;
    }

    @Override
    public int getCount() {
        if (mTopicList != null) {
            return mTopicList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder viewHolder = null;
        // With no recycled view, the row is inflated once and its child views are cached in a
        // holder kept in the tag. A recycled view reuses that holder.
        if (convertView == null) {
            viewHolder = new TopicViewHolder();
            // With a null parent, the root layout parameters from the XML are not applied to the
            // row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_topic_item, null, false);
            viewHolder.mTopicContentTv = (TextView) convertView.findViewById(R.id.tv_topic);
            viewHolder.mLine_top = convertView.findViewById(R.id.v_top_line);
            viewHolder.mLine_right = convertView.findViewById(R.id.v_right_line);
            viewHolder.mLine_bottom = convertView.findViewById(R.id.v_bottom_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
        }

        // Position is below size because getCount returned that size.
        TopicItemEntity entity = mTopicList.get(position);
        viewHolder.setTopicContent(entity.getContent());
        viewHolder.setLineVisiable(mTopicList.size(), position);

        return convertView;
    }

    public static class TopicViewHolder {
        public TextView mTopicContentTv;
        public View mLine_top;
        public View mLine_right;
        public View mLine_bottom;

        /**
         * Top and right lines are made visible for every cell, whatever the position and count;
         * the bottom line is left as inflated.
         */
        public void setLineVisiable(int totalCount, int position) {
            mLine_top.setVisibility(View.VISIBLE);
            mLine_right.setVisibility(View.VISIBLE);
        }

        /**
         * If the layout lacks tv_topic the text is skipped rather than throwing.
         */
        public void setTopicContent(String content) {
            if (mTopicContentTv != null) {
                mTopicContentTv.setText(content);
            }
        }
    }
}
