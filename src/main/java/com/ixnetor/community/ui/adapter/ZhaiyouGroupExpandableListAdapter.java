/*
 * Shows friends grouped into sets in a sticky expandable list and lets the user move a friend from
 * one set to another. Group rows show the set icon, name and friend count, and child rows show the
 * friend's face, name, mood, sex and age details. The swipe buttons and action buttons of each
 * child row carry the friend, or its child id, as a view tag and send taps to onClick. An action
 * button calls changeGroup, which checks the target set's capacity and, if there is room, sends a
 * change request. That request's callback updates FriendDataManager, clears the focused row and
 * notifies the OnGroupChangedListener.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.ChangeGroupResponseBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.IxnetorGroupUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class ZhaiyouGroupExpandableListAdapter extends ZhaiyouBaseExpandableListAdapter<SetFriend> implements
		View.OnClickListener {

	/**
	 * Holds the callback of the most recent change request; each request gets its own instance,
	 * so its reply acts on the friend and groups it was created for.
	 */
	private RequestChangeGroupCallback requestChangeGroupCallback = new RequestChangeGroupCallback();

	public ZhaiyouGroupExpandableListAdapter(Context context, StickyExpandableListView expandableListView) {
		super(context, expandableListView);
	}

	@Override
	protected void updateGroupView(GroupViewHolder holder, SetFriend group, boolean isExpanded) {
		holder.ivFamiliar.setImageResource(IxnetorGroupUtils.getFamiliarImageResById(group.setBean.setId));
		holder.tvTitle.setText(group.setBean.setName);
		setRestText(holder.restView, group, isExpanded);
		// The count is the size of the set's friend list when the row is bound.
		holder.countView.setText("#", String.valueOf(group.friends.size()));
	}

	/**
	 * The rest view is visible only while its group is expanded.
	 */
	private void setRestText(CommonDecoratorView restView, SetFriend group, boolean isExpanded) {
		if (!isExpanded) {
			restView.setVisibility(View.GONE);
		} else {
			restView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void updateChildView(ChildViewHolder holder, Friend child) {
		ImageLoaderHelper.loadFaceWithSex(holder.headView, UiTool.getMiddleSizePic(child.faceImg), child.sex);
		holder.tvTitle.setText(child.getDisplayName());
		// Falls back to the default comment string when the friend has no mood text.
		if (StringUtils.isNotEmpty(child.mood)) {
			holder.tvSubtitle.setText(child.mood);


		} else {
			holder.tvSubtitle.setText(getString(R.string.friend_default_comment));
		}
		holder.tvTime.setText(getTimeString(child.chatDay));
		holder.mSexStarAgeView.setSexDrawable(child.sex);
		holder.mSexStarAgeView.setAgeAndConstellation(String.valueOf(child.age), child.constellation);

		String setId = child.setId;
		// Clears the selected state of every action button so that a reused row does not keep a
		// selection from another friend.
		for (int i = 0; i < holder.layoutAction.getChildCount(); i++) {
			View v = holder.layoutAction.getChildAt(i);
			v.setSelected(false);
		}

	}

	@Override
	protected void setGroupViewListener(GroupViewHolder holder, int groupPosition) {

	}

	@Override
	protected void setChildViewListener(ChildViewHolder holder, int groupPosition, int childPosition) {
		// The left swipe button carries the Friend for the remark screen, and the right one
		// carries the child id, which onClick casts back to Long.
		holder.btWipeLeft.setTag(getChild(groupPosition, childPosition));
		holder.btWipeLeft.setOnClickListener(this);
		holder.btSwipeRight.setTag(getChildId(groupPosition, childPosition));
		holder.btSwipeRight.setOnClickListener(this);
		// Each action button gets the same Friend tag so that onClick knows which friend to move.
		for (int i = 0; i < holder.layoutAction.getChildCount(); i++) {
			View v = holder.layoutAction.getChildAt(i);
			v.setTag(getChild(groupPosition, childPosition));
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the four action button ids maps to a target set id string for changeGroup. The
		// swipe buttons either open the remark screen or hide the right panel and set the focused
		// row.
		switch (v.getId()) {
			case R.id.it_familiar_close:
				changeGroup((Friend) v.getTag(), "1");
				break;
			case R.id.it_familiar_friends:
				changeGroup((Friend) v.getTag(), "2");
				break;
			case R.id.it_familiar_acquaintance:
				changeGroup((Friend) v.getTag(), "3");
				break;
			case R.id.it_familiar_familiar:
				changeGroup((Friend) v.getTag(), "4");
				break;
			case R.id.bt_child_swipe_left:
				Friend friend = (Friend) v.getTag();
				if (mRemarkInterface != null) {
					String name = "";
					// The remark screen gets the remark name if one is set, otherwise the
					// nickname.
					if (StringUtils.isNotEmpty(friend.remarkName)) {
						name = friend.remarkName;
					} else {
						name = friend.nickName;
					}
					mRemarkInterface.goToRemark(name, friend.uid);
				}
				break;
			case R.id.bt_child_swipe_right:
				mListView.hiddenRight();
				setFocusedId((Long) v.getTag());
				break;
		}
	}


	/**
	 * 修改分组
	 * 
	 * @param toGroupId
	 *            将要修改到的组
	 */
	private void changeGroup(Friend friend, String toGroupId) {
		if (!friend.setId.equals(toGroupId)) {// 新组和旧组不相同才修改
			// fromGroup is looked up in map, which putIntoMap keys by set id.
			SetFriend fromGroup = map.get(friend.setId);
			SetFriend toSetFriend = null;
			// The target set is found by a linear scan of groups. If no set has that id, the tap
			// is ignored without any message.
			for (SetFriend setFriend : groups) {
				if (setFriend.setBean.setId.equals(toGroupId)) {
					toSetFriend = setFriend;
					break;
				}
			}
			if (toSetFriend == null) {
				return;
			}
			if (checkGroupValidation(toSetFriend)) {
				requestChangeGroupCallback = new RequestChangeGroupCallback();
				requestChangeGroupCallback.setFrom(fromGroup);
				requestChangeGroupCallback.setTo(toSetFriend);
				requestChangeGroupCallback.setFriend(friend);
				// The server receives the friend's uid and the target set id. Local data changes
				// only in the callback, after the server reports success.
				HttpUtils.changeGroup(mContext, friend.uid, toSetFriend.setBean.setId, requestChangeGroupCallback);
			} else {
				// 分组容量达到上限
				showChangeFailure(toSetFriend.setBean.setName, toSetFriend.setBean.capacity);
			}
		}
	}

	/**
	 * 检查分组是否达到上限
	 */
	private boolean checkGroupValidation(SetFriend toSetFriend) {
		// A capacity of -1 means no limit. Otherwise there must be room for one more friend: with
		// capacity 50, a set of 49 passes and a set of 50 fails.
		return toSetFriend.setBean.capacity == -1 || toSetFriend.friends.size() < toSetFriend.setBean.capacity;
	}

	public interface OnGroupChangedListener {
		void onGroupChanged();
	}

	private OnGroupChangedListener onGroupChangedListener;

	private class RequestChangeGroupCallback extends YzUiThreadRequestCallBack<ChangeGroupResponseBean> {

		private SetFriend from;
		private SetFriend to;
		private Friend friend;

		public void setFrom(SetFriend from) {
			this.from = from;
		}

		public void setTo(SetFriend to) {
			this.to = to;
		}

		public void setFriend(Friend friend) {
			this.friend = friend;
		}

		@Override
		public void mainThreadOnSuccess(ChangeGroupResponseBean t) {
			// Only code 1 counts as success. The friend is then moved in FriendDataManager, the
			// focus is cleared with -1 and the listener is told. Any other code shows the
			// response's detail message.
			if (t.code == 1) {
				FriendDataManager.getInstance().changeSet(friend, to.setBean.setId);
				setFocusedId(-1L);
				if (onGroupChangedListener != null) {
					onGroupChangedListener.onGroupChanged();
				}
			} else {
				t.toastDetail(mContext);
			}
		}

		@Override
		public void mainThreadOnFail() {
			// A request failure shows a generic connection error and leaves the local data
			// unchanged.
			YzToastUtils.show(mContext, R.string.connect_error);
		}

	}

	private void showChangeFailure(String name, int count) {
		// The failure string is formatted with the set name first and its capacity second.
		YzToastUtils.show(mContext,
				String.format(mContext.getString(R.string.friends_change_group_failure), name, count));
	}

	public void setOnGroupChangedListener(OnGroupChangedListener onGroupChangedListener) {
		this.onGroupChangedListener = onGroupChangedListener;
	}

	@Override
	protected void putIntoMap(SetFriend group) {
		// Keys each set by its set id so that changeGroup can find a friend's current set from
		// friend.setId.
		map.put(group.setBean.setId, group);

	}

}
