/*
 * Shows friends grouped into sets in an expandable list, and lets the user move a friend to
 * another set using buttons on the friend's row. This class fills in group and child binding for
 * the base adapter, which supplies the holders and the groups, groupMap, listView, listener and
 * context fields used here. A tap on one of the four set buttons sends a change-group request. On
 * success its callback updates the shared friend data, clears focus and notifies the change
 * listener. The swipe buttons either pass the friend's display name and uid to the swipe listener,
 * or reset the swipe and toggle focus by child id.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.ChangeGroupResponseBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.ViewHelper;

public class FamiliarFriendsAdapter extends ExpandableFriendsAdapter<SetFriend> implements View.OnClickListener {

	private ChangeGroupCallback changeCallback = new ChangeGroupCallback();

	public FamiliarFriendsAdapter(Context context, StickyExpandableListView mSwipeView) {
		super(context, mSwipeView);
	}

	@Override
	protected void bindGroupData(ExpandableFriendsAdapter<SetFriend>.GroupViewHolder holder, SetFriend groupItem, boolean mode, int groupPosition) {
		holder.titleView.setText(groupItem.setBean.setName);
		setGroupArrow(holder.restView, groupItem, mode);
		// The count label is the size of this set's friends list, passed to the decorator view
		// with a marker string.
		holder.countView.setDecoratedText("#", String.valueOf(groupItem.friends.size()));
	}

	private void setGroupArrow(CommonDecoratorView arrow, SetFriend group, boolean mode) {
		if (!mode) {
			arrow.setVisibility(View.GONE);
		} else
			arrow.setVisibility(View.GONE);
	}

	@Override
	protected void bindChildData(ExpandableFriendsAdapter<SetFriend>.ChildViewHolder holder, Friend friend) {
		ImageLoader.loadThumbnail(holder.headView, ViewHelper.getThumbnailUrl(friend.faceImg), friend.sex);
		holder.titleView.setText(friend.getDisplayName());
		holder.sexStarAgeView.setSexDrawable(friend.sex);
		holder.sexStarAgeView.setAgeAndConstellation(String.valueOf(friend.age), "");
		holder.leftView.setVisibility(View.VISIBLE);
		holder.subtitleView.setVisibility(View.GONE);

		String groupId = friend.setId;
		// Clears the selected state of every action button, because a recycled row may still show
		// a selection from the friend it held before.
		for (int j = 0; j < holder.actionLayout.getChildCount(); j++) {
			holder.actionLayout.getChildAt(j).setSelected(false);
		}
	}

	@Override
	protected void bindGroupView(ExpandableFriendsAdapter<SetFriend>.GroupViewHolder holder, int groupPosition) {

	}

	@Override
	protected void bindChildView(ExpandableFriendsAdapter<SetFriend>.ChildViewHolder holder, int groupPosition, int childPosition) {
		// The left swipe button and each action button carry the Friend itself as their tag, while
		// the right swipe button carries the child id. onClick casts each tag to match, so these
		// tags and the button ids must stay paired.
		holder.swipeLeftButton.setTag(getChildItem(groupPosition, childPosition));
		holder.swipeLeftButton.setOnClickListener(this);
		holder.swipeRightButton.setTag(getChildId(groupPosition, childPosition));
		holder.swipeRightButton.setOnClickListener(this);
		holder.leftView.setVisibility(View.VISIBLE);

		for (int i = 0; i < holder.actionLayout.getChildCount(); i++) {
			View swipeButton = holder.actionLayout.getChildAt(i);
			swipeButton.setTag(getChildItem(groupPosition, childPosition));
			swipeButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Each of the four set buttons maps to a fixed set id string from 1 to 4. moveFriendToSet
		// compares that id with the friend's current setId.
		switch (v.getId()) {
		case R.id.it_familiar_close: // 挚友
			moveFriendToSet((Friend) v.getTag(), "1");
			break;
		case R.id.it_familiar_friends: // 好友
			moveFriendToSet((Friend) v.getTag(), "2");
			break;
		case R.id.it_familiar_acquaintance: // 熟人
			moveFriendToSet((Friend) v.getTag(), "3");
			break;
		case R.id.it_familiar_familiar: // 亲密
			moveFriendToSet((Friend) v.getTag(), "4");
			break;
		case R.id.bt_child_swipe_left:
			Friend intimFriend = (Friend) v.getTag();
			if (null != listener) {
				// A non-blank remark name is used in place of the nickname; a blank one falls back
				// to the nickname.
				String nickName = TextUtil.isNotBlank(intimFriend.remarkName) ? intimFriend.remarkName : intimFriend.nickName;
				listener.onSwipeLeftClick(nickName, intimFriend.uid);
			}
			break;
		case R.id.bt_child_swipe_right:
			// The open swipe is closed before focus is toggled for the child whose id the right
			// button carries.
			listView.resetSwipe();
			toggleFocus((Long) v.getTag());
			break;
		default:
			break;
		}
	}

	private void moveFriendToSet(Friend movingFriend, String targetSetId) {
		// A friend moved to the set it is already in sends no request.
		if (!movingFriend.setId.equals(targetSetId)) {
			// The old set is looked up in groupMap, which bindGroup fills keyed by set id, so a
			// set that was never bound yields null here.
			SetFriend oldSet = groupMap.get(movingFriend.setId);
			SetFriend newGroup = null;
			// The target is the first group whose set id matches. If no group matches, the method
			// returns without sending a request.
			for (SetFriend sf : groups) {
				if (sf.setBean.setId.equals(targetSetId)) {
					newGroup = sf;
					break;
				}
			}
			if (newGroup == null)
				return;
			// Each move gets its own callback holding its friend and sets, so a later move does not
			// change what an earlier response applies.
			ChangeGroupCallback changeCallback = new ChangeGroupCallback();
			changeCallback.setOldSet(oldSet);
			changeCallback.setNewSet(newGroup);
			changeCallback.setMovingFriend(movingFriend);
			ApiRequests.changeGroup(context, movingFriend.uid, newGroup.setBean.setId, changeCallback);
		}
	}

	@Override
	protected void bindGroup(SetFriend s) {
		// Records each bound set under its id, so moveFriendToSet can find a friend's current set.
		groupMap.put(s.setBean.setId, s);
	}

	/**
	 * Holds one move's friend and its old and new sets until the change-group response arrives.
	 * All three setters are called before the request is sent.
	 */
	private class ChangeGroupCallback extends MainThreadCallback<ChangeGroupResponseBean> {

		private SetFriend oldSet;
		private SetFriend newSet;
		private Friend movingFriend;

		public void setOldSet(SetFriend oldSet) {
			this.oldSet = oldSet;
		}

		public void setNewSet(SetFriend newSet) {
			this.newSet = newSet;
		}

		public void setMovingFriend(Friend movingFriend) {
			this.movingFriend = movingFriend;
		}

		@Override
		public void onSuccessUi(ChangeGroupResponseBean result) {
			// Only result code 1 applies the move to the shared friend data. Any other code shows
			// the response's own detail message and leaves the data unchanged.
			if (result.code == 1) {
                FriendDataManager.getInstance().moveToGroup(movingFriend, newSet.setBean.setId);
				// Focus is cleared by passing -1, and then the change listener is notified if one
				// is set.
				toggleFocus(-1L);
				if (onChangedListener != null)
					onChangedListener.onChanged();
			} else {
				result.toastDetail(context);
			}
		}

		@Override
		public void onFailureUi() {
			// A failed request only shows a connection error toast, and the friend stays in its
			// old set locally.
			ToastUtil.showToast(context, R.string.connect_error);
		}

	}

	private OnChangedListener onChangedListener;

	public void setOnChangedListener(OnChangedListener onChangedListener) {
		this.onChangedListener = onChangedListener;
	}

	public interface OnChangedListener {
		public void onChanged();
	}

}
