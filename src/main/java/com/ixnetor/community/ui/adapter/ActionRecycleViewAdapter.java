/*
 * Shows ActionBean names, decoded from URL encoding, as tappable tiles, each with one of four
 * background selectors picked at random. A tap records the tile as the checked one and passes its
 * ActionBean to the registered listener. The checked position is held in mCheckPosition, starts at
 * 0 and can be set from outside.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.ActionBean;
import com.ixnetor.community.utils.URLEncodeUtils;

import java.util.List;
import java.util.Random;

public class ActionRecycleViewAdapter extends RecyclerView.Adapter<ActionRecycleViewAdapter.ViewHolder> {

    private List<ActionBean> mData;
    private static int[] drawables = new int[]{
            R.drawable.selector_action_1,
            R.drawable.selector_action_2,
            R.drawable.selector_action_3,
            R.drawable.selector_action_4
    };
    private static Context context;
    private int mCheckPosition = 0;
    private View mCheckView;


    /**
     * This only swaps the list reference, so the caller must notify the adapter before the change
     * is drawn.
     */
    public void setData(List<ActionBean> data) {
        this.mData = data;
    }

    public ActionRecycleViewAdapter(Context c) {
        this.context = c;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public ViewHolder(View v) {
            super(v);
            tv = (TextView) v.findViewById(R.id.tv_item_scene);
        }
    }

    public interface IOnClickActionRecycleListener {
        void onActionRecycleIClick(ActionBean actionBean);
    }

    private IOnClickActionRecycleListener mListener;

    public void setListener(IOnClickActionRecycleListener l) {
        this.mListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv.setText(URLEncodeUtils.decodeURL(mData.get(position).getRaname()));
        holder.tv.setTag(position);
        // A fresh Random picks 0 to 3 on every bind, so a tile's background can change each time
        // it is rebound. Both branches below use the same index; only the checked one also records
        // mCheckView.
        int index = new Random().nextInt(4);

        if ((int) holder.tv.getTag() == mCheckPosition) {
            mCheckView = holder.tv;
            holder.tv.setBackgroundResource(drawables[index]);
        } else {
            holder.tv.setBackgroundResource(drawables[index]);
        }
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCheckView = view;
                // The tag holds the bound position, so the checked position follows the tile that
                // was tapped. The listener gets the item at that position.
                mCheckPosition = (int) view.getTag();
                ActionBean entity = mData.get(position);
                if (mListener != null) {
                    mListener.onActionRecycleIClick(entity);
                }
            }
        });
    }

    /**
     * This only updates the field, so rows already bound are not redrawn until they bind again.
     */
    public void setCheckPosition(int position) {
        this.mCheckPosition = position;
    }

    @Override
    public int getItemCount() {
        // A null list reports no items until setData is called.
        return mData == null ? 0 : mData.size();
    }
}
