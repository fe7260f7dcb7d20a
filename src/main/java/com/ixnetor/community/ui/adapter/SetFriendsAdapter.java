/*
 * Binds friend sets and their members into the expandable friends list and lets a user move a
 * friend to another set from the focused row's action buttons. bindChildView tags the swipe
 * buttons and the action buttons and routes all their clicks to onClick. An action button starts
 * moveFriendToSet, which sends a change-group request with its own GroupChangeCallback. On success
 * the callback moves the friend in FriendDataManager, clears the focus and notifies the
 * OnGroupChangedListener. bindGroup keys each set in groupMap by its setId so that a move can find
 * the friend's current set.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.ChangeGroupResponseBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.ViewHelper;

public class SetFriendsAdapter extends ExpandableFriendsAdapter<SetFriend> implements View.OnClickListener {

    public interface OnGroupChangedListener {
        void onGroupChanged();
    }

    /**
     * Optional, and called only after a successful move.
     */
    private OnGroupChangedListener onGroupChangedListener;

    public SetFriendsAdapter(Context context, StickyExpandableListView listView) {
        super(context, listView);
    }

    @Override
    protected void bindGroupData(GroupViewHolder holder, SetFriend group, boolean expanded, int position) {
        holder.titleView.setText(group.setBean.setName);
        // Shows the set's size after a "#" decoration, so a set of 5 friends shows "#" with "5".
        holder.countView.setDecoratedText("#", String.valueOf(group.friends.size()));
    }

    @Override
    protected void bindChildData(ChildViewHolder holder, Friend friend) {
        ImageLoader.loadThumbnail(holder.headView, ViewHelper.getThumbnailUrl(friend.faceImg), friend.sex);
        holder.titleView.setText(friend.getDisplayName());
        holder.titleView.setTextColor(getColor(LevelResources.getLevelColor(friend.level, true)));
        holder.richBgView.setLevel(friend.level, true);
        holder.gradeView.setTextContent(friend.lev + "");
        String setId = friend.setId;
        // Clears the selected state of every action button so a recycled row shows none of them
        // selected.
        for (int i = 0; i < holder.actionLayout.getChildCount(); i++) {
            holder.actionLayout.getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void bindGroupView(GroupViewHolder holder, int groupPosition) {
    }

    @Override
    protected void bindChildView(ChildViewHolder holder, int groupPosition, int childPosition) {
        // The left button carries the Friend and the right button carries the Long child id, and
        // onClick casts each tag back to that type, so these tag types must not change.
        holder.swipeLeftButton.setTag(getChildItem(groupPosition, childPosition));
        holder.swipeLeftButton.setOnClickListener(this);
        holder.swipeRightButton.setTag(getChildId(groupPosition, childPosition));
        holder.swipeRightButton.setOnClickListener(this);
        // Every action button is tagged with the Friend, but onClick acts only on the four known
        // button ids.
        for (int i = 0; i < holder.actionLayout.getChildCount(); i++) {
            View child = holder.actionLayout.getChildAt(i);
            child.setTag(getChildItem(groupPosition, childPosition));
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The four action buttons map to target set ids "1" to "4"; any other id does nothing.
        switch (v.getId()) {
            case R.id.it_familiar_close:
                moveFriendToSet((Friend) v.getTag(), "1");
                break;
            case R.id.it_familiar_friends:
                moveFriendToSet((Friend) v.getTag(), "2");
                break;
            case R.id.it_familiar_acquaintance:
                moveFriendToSet((Friend) v.getTag(), "3");
                break;
            case R.id.it_familiar_familiar:
                moveFriendToSet((Friend) v.getTag(), "4");
                break;
            case R.id.bt_child_swipe_left:
                Friend friend = (Friend) v.getTag();
                if (listener != null) {
                    // A non-blank remark name takes precedence over the nickname.
                    String displayName = TextUtil.isNotBlank(friend.remarkName) ? friend.remarkName : friend.nickName;
                    listener.onSwipeLeftClick(displayName, friend.uid);
                }
                break;
            case R.id.bt_child_swipe_right:
                // The swipe is reset before the focus toggles. The cast unboxes the Long id set in
                // bindChildView.
                listView.resetSwipe();
                toggleFocus((long) v.getTag());
                break;
        }
    }

    private void moveFriendToSet(Friend friend, String toSetId) {
        // Nothing is sent when the friend is already in the target set, or when no loaded group
        // has the target setId.
        if (!friend.setId.equals(toSetId)) {
            SetFriend fromSet = groupMap.get(friend.setId);
            SetFriend toSet = null;
            // Linear search that stops at the first group whose setId matches.
            for (SetFriend group : groups) {
                if (group.setBean.setId.equals(toSetId)) {
                    toSet = group;
                    break;
                }
            }
            if (toSet != null) {
                // Each move gets its own callback holding its friend and sets, so a later move
                // does not change what an earlier response applies.
                GroupChangeCallback callback = new GroupChangeCallback();
                callback.setFromSet(fromSet);
                callback.setToSet(toSet);
                callback.setFriend(friend);
                ApiRequests.changeFriendGroup(context, friend.uid, toSet.setBean.setId, callback);
            }
        }
    }

    /**
     * Carries one move's friend and sets to the main-thread response handler.
     */
    private class GroupChangeCallback extends MainThreadCallback<ChangeGroupResponseBean> {

        private SetFriend fromSet;
        private SetFriend toSet;

        private Friend friend;

        public void setFromSet(SetFriend fromSet) {
            this.fromSet = fromSet;
        }

        public void setToSet(SetFriend toSet) {
            this.toSet = toSet;
        }

        public void setFriend(Friend friend){
            this.friend = friend;
        }

        @Override
        public void onSuccessUi(ChangeGroupResponseBean changeGroupBean) {
            // Only code 1 counts as success; any other code shows the response's own detail as a
            // toast.
            if (changeGroupBean.code == 1) {
                FriendDataManager.getInstance().moveToGroup(friend,toSet.setBean.setId);
                // toggleFocus(-1) clears the focus that opened the action buttons.
                toggleFocus(-1);
                if(onGroupChangedListener != null){
                    onGroupChangedListener.onGroupChanged();
                }
            } else {
                changeGroupBean.toastDetail(context);
            }
        }

        @Override
        public void onFailureUi() {
        	// Network failures show a generic connection-error toast, and the friend's set stays
        	// unchanged locally.
        	ToastUtil.showToast(context, R.string.connect_error);
        }
    }

    private GroupChangeCallback callback = new GroupChangeCallback();

    @Override
    protected void bindGroup(SetFriend m) {
        // A later set with the same setId replaces the earlier entry.
        groupMap.put(m.setBean.setId, m);
    }

    public void setOnGroupChangedListener(OnGroupChangedListener listener){
        onGroupChangedListener = listener;
    }
}
