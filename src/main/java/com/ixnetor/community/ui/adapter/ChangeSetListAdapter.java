/*
 * Shows a list of set groups: each row has the set name, orange at the selected position and black
 * elsewhere, and the member count after a "#" decorator. A group with limited capacity also shows
 * how many places remain. setSelected only stores the position, so the caller must redraw.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.ui.view.CommonDecoratorView;

public class ChangeSetListAdapter extends CommonAdapter<SetFriend> {

    private int selected = 0;

    public ChangeSetListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void updateItemView(ViewHolder holder, SetFriend item, int position) {
        TextView tvSetName = holder.get(R.id.tv_set_name);
        CommonDecoratorView restView = holder.get(R.id.rest_view);
        CommonDecoratorView countView = holder.get(R.id.count_view);

        tvSetName.setText(item.setBean.setName);

        if (selected == position) {
            tvSetName.setTextColor(getColor(R.color.orange_text_color));
        } else {
            tvSetName.setTextColor(getColor(R.color.black));
        }

        // A capacity of -1 hides the remaining count; otherwise it shows capacity minus members,
        // e.g. capacity 10 with 3 friends shows 7.
        if (item.setBean.capacity != -1) {
            restView.setText(getString(R.string.friends_familiar_group_rest), String.valueOf(item.setBean.capacity - item.friends.size()));
            restView.setVisibility(View.VISIBLE);
        } else {
            restView.setVisibility(View.GONE);
        }

        countView.setText("#", String.valueOf(item.friends.size()));
    }

    /**
     * No redraw here, unlike the gift and acquaintance adapters.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }
}
