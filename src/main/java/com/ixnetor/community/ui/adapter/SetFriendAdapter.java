/*
 * Lists friend sets by name, shows each set's friend count, and highlights the set at
 * selectedIndex in orange. It replaces GenericAdapter's reflective binding with explicit lookups
 * by id.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.ui.view.CommonDecoratorView;

public class SetFriendAdapter extends GenericAdapter<SetFriend>{

    private int selectedIndex = 0;

    public SetFriendAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void bindItem(ViewHolder holder, SetFriend item, int position) {
        TextView nameTextView = holder.findView(R.id.tv_set_name);
        CommonDecoratorView restView = holder.findView(R.id.rest_view);
        CommonDecoratorView countView = holder.findView(R.id.count_view);

        nameTextView.setText(item.setBean.setName);
        // selectedIndex starts at 0, so the first row is highlighted by default; setSelectedIndex
        // does not redraw, so the colour changes only when rows are bound again.
        if(selectedIndex == position){
            nameTextView.setTextColor(getColor(R.color.orange_text_color));
        }else {
            nameTextView.setTextColor(getColor(R.color.black));
        }
        restView.setVisibility(View.GONE);
        countView.setDecoratorText("#", String.valueOf(item.friends.size()));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
