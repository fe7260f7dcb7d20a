/*
 * Fills the friend chooser's groups from acquaintance groups. A group header hides the familiar
 * icon, shows the acquaintance name, or the default-group string when the id is "0", and the
 * member count. A child row shows a small avatar and the nickname. Rows, check state and the
 * pinned header are handled by the base chooser adapter.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.UiTool;

public class ChooserZhaiyouAcquaintanceExpandableListAdapter extends ChooserZhaiyouBaseExpandableListAdapter<AcqFriend> {

    public ChooserZhaiyouAcquaintanceExpandableListAdapter(Context context, StickyExpandableListView listView) {
        super(context, listView);
    }

    @Override
    protected void updateGroupView(GroupViewHolder holder, AcqFriend group, boolean isExpaned) {
        holder.ivFamiliar.setVisibility(View.GONE);
        if (group.acqBean.acqId.equals("0")) {
            holder.tvTitle.setText(R.string.friends_default_acq);   // 默认显示"默认分组"
        } else {
            holder.tvTitle.setText(group.acqBean.acqName);
        }
        holder.countView.setText("#", String.valueOf(group.friends.size()));
    }

    @Override
    protected void setChildViewListener(ChildViewHolder holder, final int groupPosition, final int childPosition) {
    }

    @Override
    protected void updateChildView(ChildViewHolder holder, Friend childBean) {
        ImageLoaderHelper.loadImageView(holder.headView.getHeadView(), UiTool.getSmallSizePic(childBean.faceImg));
        holder.tvTitle.setText(childBean.nickName);
    }

    @Override
    protected void putIntoMap(AcqFriend group) {
        map.put(group.acqBean.acqId, group);
    }
}
