/*
 * Binds an expandable friend list where SetFriend entries are the groups and Friend entries are
 * the children. The base expandable adapter calls these hooks to attach listeners and fill rows.
 * Each child row shows a checkbox, face, nickname with a sex star icon, and mood text or a default
 * line.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

public class ZhaiBarInviteMyFriendAdapter extends ZhaiyouBaseExpandableListAdapter<SetFriend> implements View.OnClickListener {
	public ZhaiBarInviteMyFriendAdapter(Context context, StickyExpandableListView expandableListView) {
		super(context, expandableListView);
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void setGroupViewListener(GroupViewHolder groupViewHolder, int groupPosition) {
		// The group position goes into the tag and the adapter is the listener, so one onClick
		// receives the swipe button of every group.
		groupViewHolder.btSwipe.setTag(groupPosition);
		groupViewHolder.btSwipe.setOnClickListener(this);
	}

	@Override
	protected void setChildViewListener(ChildViewHolder itemViewHolder, int groupPosition, int childPosition) {
		
	}

	@Override
	protected void updateGroupView(GroupViewHolder groupViewHolder, SetFriend groupBean, boolean isExpanded) {
		
	}

	@Override
	protected void updateChildView(ChildViewHolder holder, Friend childBean) {
		// Child rows always show the checkbox and hide the time view, although the time text is
		// still filled in below.
		holder.mCheckbox.setVisibility(View.VISIBLE);
		
        holder.tvTime.setVisibility(View.GONE);
        
        ImageLoaderHelper.loadFaceWithSex(holder.headView, UiTool.getSmallSizePic(childBean.faceImg), childBean.sex);

		holder.tvTitle.setText(childBean.nickName);

		// An empty mood falls back to the default friend comment string.
		if (StringUtils.isNotEmpty(childBean.mood)) {
			holder.tvSubtitle.setText(childBean.mood);
		} else {
			holder.tvSubtitle.setText(getString(R.string.friend_default_comment));
		}

        holder.tvTime.setText(getTimeString(childBean.chatDay));


        // The right swipe button's tag holds the Friend bean itself rather than a position.
        holder.btSwipeRight.setTag(childBean);
        holder.btSwipeRight.setText("修改相识");
		Drawable drawable = null;
		// Only a sex that CommonConstants.Sex.fromInt maps to boy gets the boy star; every other
		// value gets the girl star.
		if (CommonConstants.Sex.fromInt(childBean.sex) == CommonConstants.Sex.boy) {
			drawable = mContext.getResources().getDrawable(R.mipmap.icon_star_boy);
		}else {
			drawable = mContext.getResources().getDrawable(R.mipmap.icon_star_girl);
		}
		ViewUtils.setDrawableRight(holder.tvTitle,drawable);
	}

	@Override
	protected void putIntoMap(SetFriend bean) {
		
	}

	@Override
	public void improveRightView(View parent, View right, boolean isGroup) {
		
	}

}
