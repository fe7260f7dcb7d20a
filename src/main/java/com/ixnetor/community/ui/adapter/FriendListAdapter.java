/*
 * Fills an expandable friend list with sticky headers, where each group is an AcqFriend and each
 * child is a Friend, through the bind hooks that the base adapter calls. bindGroup stores every
 * group in groupMap under its acqId. The child hooks tag both swipe buttons with the row's Friend.
 * onClick reads that tag back and passes a display name and uid to the shared listener.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ViewHelper;

/**
 * 好友列表
 */
public class FriendListAdapter extends ExpandableFriendsAdapter<AcqFriend> implements View.OnClickListener {

	public FriendListAdapter(Context context, StickyExpandableListView listView) {
		super(context, listView);
	}

	/**
	 * 绑定分组视图
	 * @param groupHolder
	 * @param position
	 */
	@Override
	protected void bindGroupView(ExpandableFriendsAdapter<AcqFriend>.GroupViewHolder groupHolder, int position) {
		// The group position is boxed into the tag so that a click handler can tell which header
		// was tapped.
		groupHolder.groupLeftView.setTag(Integer.valueOf(position));
		groupHolder.groupLeftView.setOnClickListener(this);
	}
	/**
	 * 设置子菜单中相关按钮的点击事件
	 * @param childHolder
	 * @param groupPosition
	 * @param childPosition
	 */
	@Override
	protected void bindChildView(ExpandableFriendsAdapter<AcqFriend>.ChildViewHolder childHolder, int groupPosition, int childPosition) {
		// Both swipe buttons carry the row's Friend as their tag, and onClick casts the tag back
		// to Friend, so the tag must stay a Friend.
		childHolder.swipeRightButton.setTag(getFriend(groupPosition, childPosition));
		childHolder.swipeRightButton.setOnClickListener(this);

		childHolder.swipeLeftButton.setTag(getFriend(groupPosition, childPosition));
		childHolder.swipeLeftButton.setOnClickListener(this);
	}
	/**
	 * 绑定数据
	 */
	@Override
	protected void bindChildData(ExpandableFriendsAdapter<AcqFriend>.ChildViewHolder childHolder, Friend acqFriend) {
		ImageLoader.loadThumbnail(childHolder.headView, ViewHelper.getThumbnailUrl(acqFriend.faceImg), acqFriend.sex);

		childHolder.titleView.setText(acqFriend.getDisplayName());
		childHolder.titleView.setTextColor(getColor(LevelResources.getLevelColor(acqFriend.level, true)));

		childHolder.swipeLeftButton.setTag(acqFriend);
		childHolder.swipeLeftButton.setText("修改相识");

		childHolder.richBgView.setLevel(acqFriend.level, true);
	}

	/**
	 * 分组设置
	 */
	@Override
	protected void bindGroupData(ExpandableFriendsAdapter<AcqFriend>.GroupViewHolder groupHolder, AcqFriend acqFriend, boolean isOpen, int position) {
		groupHolder.restView.setVisibility(View.GONE);
		// An acqId of "0" shows the localized default-group label instead of acqName. equals is
		// called on acqId, so acqId must be non-null.
		if (acqFriend.acqBean.acqId.equals("0")) {
			groupHolder.titleView.setText(R.string.friends_default_acq);
		} else {
			groupHolder.titleView.setText(acqFriend.acqBean.acqName);
		}
		// A null friends list shows a count of 0 instead of failing.
		if (acqFriend.friends == null) {
			groupHolder.countView.setDecoratedText("#", String.valueOf(0));
		} else {
			groupHolder.countView.setDecoratedText("#", String.valueOf(acqFriend.friends.size()));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_child_swipe_left:
			// With no listener registered, the click is ignored.
			if (listener != null) {
				Friend friend = (Friend) view.getTag();
				// A remark name is used when it is not blank; otherwise the nickname is used. For
				// example, remark "  " and nickname "abc" give "abc".
				String name = TextUtil.isNotBlank(friend.remarkName) ? friend.remarkName : friend.nickName;
				listener.onSwipeLeftClick(name, friend.uid);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void bindGroup(AcqFriend acqFriendsList) {
		// Groups are keyed by acqId, so a later group with the same acqId replaces the earlier
		// one.
		groupMap.put(acqFriendsList.acqBean.acqId, acqFriendsList);
	}

}
