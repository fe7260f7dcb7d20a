/*
 * Binds a list of preset raillery actions to a RecyclerView, with one plain TextView per action
 * showing its name. It also provides an item decoration that adds space on the right of each item.
 */
package com.ixnetor.community.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.entity.RailleryEntity.RailleryDefaultAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天底部“逗趣”（调侃语）的横向列表
 */
public class RailleryRecycleViewAdapter extends RecyclerView.Adapter<RailleryRecycleViewAdapter.Holder> {
    private List<RailleryDefaultAction> data = new ArrayList<>();

    public void setData(List<RailleryDefaultAction> data) {
        // Null becomes an empty list so getItemCount never fails; the whole list is then redrawn.
        this.data = data == null ? new ArrayList<RailleryDefaultAction>() : data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each item is a bare TextView, which is why onBindViewHolder can cast itemView straight
        // back to TextView.
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getRalname());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds only the item view; no child lookups are needed.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** 列表项之间的间距 */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the right edge gets space, so the last item also has trailing space and nothing
            // sits before the first item.
            outRect.right = space;
        }
    }
}
