/*
 * Binds friend rows in an expandable friend list whose groups are SetFriend entries. Each group
 * header gets its group index as a tag, with this adapter as its click listener. Each friend row
 * shows the avatar thumbnail, the nickname and a star icon chosen by sex. It also labels the swipe
 * button and tags it with the friend. All other hooks from ExpandableFriendsAdapter have empty
 * bodies here.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.ViewHelper;
import com.ixnetor.community.utils.ViewStyler;

/**
 *
 * Description: 相识 子类
 */

public class AcqFriendAdapter extends ExpandableFriendsAdapter<SetFriend> implements
		View.OnClickListener {

	public AcqFriendAdapter(Context context,
			StickyExpandableListView sticListView) {
		super(context, sticListView);
	}

	@Override
	public void setupRightView(View convertView, View headerView,
			boolean isGroupMode) {
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void bindGroupView(GroupViewHolder holder, int groupPosition) {
		// One listener instance serves every group header, so the group index is carried on the
		// view itself as its tag.
		holder.groupLeftView.setTag(groupPosition);
		holder.groupLeftView.setOnClickListener(this);
	}

	@Override
	protected void bindChildView(ChildViewHolder holder, int groupPosition,
			int childPosition) {
	}

	@Override
	protected void bindGroupData(GroupViewHolder holder, SetFriend group,
			boolean isExpanded, int groupPosition) {

	}

	@Override
	protected void bindChildData(final ChildViewHolder holder, Friend friend) {
		// Holders are recycled between rows, so the left view is shown and the time view hidden on
		// every bind rather than left as a previous row set them.
		holder.leftView.setVisibility(View.VISIBLE);
        holder.timeView.setVisibility(View.GONE);
		ImageLoader.loadThumbnail(holder.headView,
				ViewHelper.getFullUrl(friend.faceImg), friend.sex);
		holder.titleView.setText(friend.nickName);
		// Any sex value that Sex.fromInt does not map to boy falls into the else branch and gets
		// the girl star.
		if (CommonConstants.Sex.fromInt(friend.sex) == CommonConstants.Sex.boy) {
			Drawable bannerDrawable = context.getResources().getDrawable(
					R.mipmap.icon_star_boy);
			ViewStyler.setDrawableRight(holder.titleView, bannerDrawable);
		} else {
			Drawable bannerDrawable = context.getResources().getDrawable(
					R.mipmap.icon_star_girl);
			ViewStyler.setDrawableRight(holder.titleView, bannerDrawable);
		}

		// The swipe button carries the bound Friend as its tag, so a handler on that button can
		// tell which friend's row was swiped.
		holder.swipeLeftButton.setTag(friend);
		holder.swipeLeftButton.setText("修改相识");

	}

	@Override
	protected void bindGroup(SetFriend group) {
		
	}

}
