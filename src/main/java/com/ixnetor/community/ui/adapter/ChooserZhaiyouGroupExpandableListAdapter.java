/*
 * Fills the group and child rows of a sticky expandable chooser list from SetFriend groups and
 * their Friend entries, supplying the per-row hooks the generic base adapter calls. A group row
 * shows an image chosen by set id, the set name and the friend count; a child row shows a rounded
 * small avatar and the nickname.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;

import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.IxnetorGroupUtils;

public class ChooserZhaiyouGroupExpandableListAdapter extends ChooserZhaiyouBaseExpandableListAdapter<SetFriend> {

	public ChooserZhaiyouGroupExpandableListAdapter(Context context, StickyExpandableListView listview) {
		super(context, listview);
	}

	@Override
	protected void updateGroupView(GroupViewHolder holder, SetFriend groupBean, boolean isExpanded) {
		holder.ivFamiliar.setImageResource(IxnetorGroupUtils.getFamiliarImageResById(groupBean.setBean.setId));
		holder.tvTitle.setText(groupBean.setBean.setName);
		holder.countView.setText("#", String.valueOf(groupBean.friends.size()));
	}

	@Override
	protected void updateChildView(ChildViewHolder holder, Friend childBean) {
		ImageLoaderHelper.loadDefaultImageLoaderRound(holder.headView.getHeadView(),
				UiTool.getSmallSizePic(childBean.faceImg));
		holder.tvTitle.setText(childBean.nickName);
	}

	@Override
	protected void putIntoMap(SetFriend setFriend) {
		// Groups are keyed by setBean.setId.
		map.put(setFriend.setBean.setId, setFriend);
	}

	@Override
	protected void setChildViewListener(ChildViewHolder holder, int groupPosition, int childPosition) {
	}
}
