/*
 * Shows the user's friends, grouped in sets, in a sticky expandable list so several can be picked
 * and invited into the room of the hosting RoomInviteActivity. LoadFriendsTask copies the friend
 * sets from FriendDataManager off the main thread, drops anyone already in the room's member list,
 * and hands the result to updateAdapter, which reuses or creates the list adapter. Taps on child
 * rows toggle a friend in selectedFriends and remember the row's CheckBox in selectedCheckBoxes so
 * the marks can be undone later. Tapping the bottom bar joins the selected uids with commas and
 * sends one invite request. On success it stores and broadcasts an invite chat message for each
 * friend.
 */
package com.ixnetor.community.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnetor.community.R;
import com.ixnetor.community.database.RecentChatDao;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.base.BaseEvent;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.eventbus.SingleMsgEvent;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.chat.SingleInviteComeIntoRoomMessage;
import com.ixnetor.community.entity.room.RoomMemberListItemEntity;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ContactCache;
import com.ixnetor.community.ui.adapter.AcqFriendAdapter;
import com.ixnetor.community.ui.adapter.ExpandableFriendsAdapter;
import com.ixnetor.community.ui.adapter.FamiliarFriendsAdapter;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity;
import com.ixnetor.community.ui.activity.room_manage.RoomInviteActivity;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.PullToRefreshSticktyExpandableView;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_room_invite__my_friend)
public class RoomInvite_MyFriend_Fragment extends BaseFragment implements View.OnClickListener,
		FamiliarFriendsAdapter.OnChangedListener {
	/**
	 * Pull-to-refresh wrapper; stickyListView below is the list inside it, taken out in initViews,
	 * and stays null until then.
	 */
	@ViewById(R.id.list_view) PullToRefreshSticktyExpandableView listView;
	StickyExpandableListView stickyListView;
	@ViewById(R.id.invite_bottom_layout) LinearLayout bottomLayout;//下方的邀请按钮
	@ViewById(R.id.invite_count_tv) TextView inviteCountView;      //邀请数量
	/**
	 * Picks the adapter in updateAdapter: 0 shows the friend sets through FamiliarFriendsAdapter,
	 * any other value shows acqFriends through AcqFriendAdapter.
	 */
	private int mode = 0;
	private CommonDecoratorView totalZhaiyouView;

	private ExpandableFriendsAdapter adapter;

	/**
	 * Friend sets now on screen; group positions in the list index into this list, so it must
	 * match what the adapter holds. It is cleared and refilled in place on each load.
	 */
	private List<SetFriend> setFriends;
	private List<AcqFriend> acqFriends;
	private boolean refreshing;       //刷新

	private List<Friend> selectedFriends = new ArrayList<>();     //选中的好友集合
	/**
	 * Filled in step with selectedFriends on each tap, but emptied by clearSelection right after
	 * the invite is sent, while selectedFriends waits for the server reply.
	 */
	private List<CheckBox> selectedCheckBoxes = new ArrayList<>();    //选中的CheckBox

	private InviteCallback callback;

	private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			loadFriends();
		}
	};

	@AfterViews
	void initViews() {
		View footerView = activity.getLayoutInflater().inflate(R.layout.view_zhaiyou_list_footer, null);
		totalZhaiyouView = (CommonDecoratorView) footerView.findViewById(R.id.tv_total_zhaiyou);
		// The pull gesture is off, so a reload comes only from loadFriends calls, not from
		// dragging the list.
		listView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		stickyListView = (StickyExpandableListView) listView.getRefreshableView();
		stickyListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_color)));
		stickyListView.setChildDivider(new ColorDrawable(getResources().getColor(R.color.line_color)));
		stickyListView.setDividerHeight(1);
		listView.setShowIndicator(false);
		// The footer is added here, before updateAdapter sets any adapter, since older ListView
		// versions reject footers added after setAdapter.
		stickyListView.addFooterView(footerView);
		stickyListView.setFooterDividersEnabled(false);
		stickyListView.setSelector(R.color.transparent);
		stickyListView.setHeaderView(createHeaderView());
		bottomLayout.setOnClickListener(this);

		//item点击事件
		stickyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
												  long id) {
				//获取点击上数据
				SetFriend parentSet = setFriends.get(groupPosition);
				// groupPosition and childPosition index straight into setFriends and its friends
				// list, so these must be the same lists the adapter is showing.
				Friend friend = parentSet.friends.get(childPosition);
				//获取checkBox以及选中状态
				ExpandableFriendsAdapter.ChildViewHolder childHolder = (ExpandableFriendsAdapter.ChildViewHolder) v.getTag();
				// Whether the friend is already in selectedFriends decides select or unselect, not
				// the checkbox state on the recycled row.
				if (friend != null) {
					if (!selectedFriends.contains(friend)) {  //选中
						childHolder.checkBox.setChecked(true);
						// - 将Friend对象加入选中的List
						selectedFriends.add(friend);
						// - 将Checkbox对象加入选中的List
						selectedCheckBoxes.add(childHolder.checkBox);
					} else {  //取消选中
						childHolder.checkBox.setChecked(false);
						selectedFriends.remove(friend);
						selectedCheckBoxes.remove(childHolder.checkBox);
					}
					//更新邀请数量
					updateInviteCount(selectedFriends.size());
				}
				// Returning true marks the click as handled, so the list does no default handling
				// for it.
				return true;
			}
		});
		//关闭分组监听
		stickyListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override public void onGroupCollapse(int groupPosition) {
				adapter.setExpandedGroupId(-1l);
			}
		});
		// The first load starts only after the list view has been set up above.
		loadFriends();
	}

	public void onEventMainThread(ViewControlEventBus viewControlEventBus) {
		// Event type 2 asks for a fresh friend list, which goes through the same background task
		// as the first load.
		if (viewControlEventBus.getEvenType() == 2) {
			loadFriends();
		} else if (viewControlEventBus.getEvenType() == 1) {
			if (RecentChatDao.getInstance().findByType(10) != null) {
				int count = RecentChatDao.getInstance().findByType(10).count;
			}
		}
	}

	/**
	 * Reuses the current adapter when its type already matches mode and only swaps its data;
	 * otherwise builds the matching adapter, wires its listeners and attaches it to the list.
	 */
	private void updateAdapter() {
		if (mode == 0) {
			if (adapter != null && adapter instanceof FamiliarFriendsAdapter) {
				adapter.setData(setFriends);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new FamiliarFriendsAdapter(getActivity(), stickyListView);
				((FamiliarFriendsAdapter) adapter).setOnChangedListener(this);
				adapter.setFriendsActionListener((MainZhaiyouActivity.FriendsActionListener) callback);
				adapter.setData(setFriends);
				stickyListView.setAdapter(adapter);
				stickyListView.setHeaderViewDragable(false);
			}
		} else {
			if (adapter != null && adapter instanceof AcqFriendAdapter) {
				adapter.setData(acqFriends);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new AcqFriendAdapter(getActivity(), stickyListView);
				adapter.setFriendsActionListener((MainZhaiyouActivity.FriendsActionListener) callback);
				adapter.setData(acqFriends);
				stickyListView.setAdapter(adapter);
				stickyListView.setHeaderViewDragable(false);
			}
		}
	}

	private View createHeaderView() {
		return activity.getLayoutInflater().inflate(R.layout.view_friends_list_sticky_header, null);
	}

	private void refreshContacts() {
		if (ContactCache.getInstance().getContactEntities() != null) {
		}
	}

	/**
	 * Each call starts a new LoadFriendsTask; calls are not merged, so overlapping loads each end
	 * by clearing and refilling setFriends in onPostExecute.
	 */
	protected void loadFriends() {
		new LoadFriendsTask().execute();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			// The count label and checkboxes are reset right away. selectedFriends is cleared only
			// after the response arrives, so the later message loop still sees the chosen
			// friends.
			case R.id.invite_bottom_layout:  //点击完成
				inviteSelectedFriends();
				updateInviteCount(0);
				clearSelection();
				break;
		}
	}

	//发送邀请
	private void inviteSelectedFriends() {
		// With nothing selected no request is sent; onClick still resets the label and checkboxes
		// afterwards.
		if (selectedFriends.size() == 0) return;//没有选中人员

		// Resolved now, while the fragment is attached, and captured by the callback for every
		// message built later.
		final String action = getString(R.string.invite_chat_join_room);
		final RoomInviteActivity inviteActivity = (RoomInviteActivity) getActivity();
		MainThreadCallback<BaseResponse> callback = new MainThreadCallback<BaseResponse>() {
			@Override
			public void onSuccessUi(BaseResponse response) {
				if (response.httpRequestSuccess()) {//请求成功
					ToastUtil.showToast("邀请好友成功!!");
					//存储聊天消息
					for (Friend item : selectedFriends) {
						// For each invited friend: build the room invite message, save it under
						// the friend's uid, post it on EventBus and add it to the recent chat
						// list.
						SingleInviteComeIntoRoomMessage message =
								SingleMessageBuildHelper.buildInviteToRoomMessage(inviteActivity.roomId,item.uid, RoomInviteActivity.mBarName, action, inviteActivity.mBarFaceUrl);
						MessageDbManager.getInstance().saveMessage(item.uid, message);
						EventBus.getDefault().post(new SingleMsgEvent(message));
						RecentChatManager.getInstance().addSingleMessage(message, true);
					}
					adapter.notifyDataSetChanged();
					// selectedFriends is emptied on every outcome (success, error response,
					// failure), so the loop above must run before this line.
					selectedFriends.clear();//清空选中的好友
				} else {
					response.toastDetail();
					selectedFriends.clear();
				}
			}

			@Override public void onFailureUi() {
				ToastUtil.showToast("邀请好友失败!!");
				selectedFriends.clear();
			}
		};
		StringBuilder s = new StringBuilder();
		// Joins uids with commas and no trailing comma, e.g. uids 12, 34 and 56 give "12,34,56".
		for (int i = 0; i < selectedFriends.size(); i++) {
			s.append(selectedFriends.get(i).uid);
			if (i != selectedFriends.size() - 1) {
				s.append(",");
			}
		}
		String uids = s.toString();
		ApiRequests.inviteToRoom("" + ((RoomInviteActivity) getActivity()).roomId, uids, callback);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onChanged() {
		// Called through FamiliarFriendsAdapter's OnChangedListener; the whole list is reloaded
		// rather than patched.
		loadFriends();
	}

	public void onEventMainThread(BaseEvent event) {
		if (event.getEventType() == EventType.SYNC_CONTACTS_OK) {
			refreshContacts();
		} else if (event.getEventType() == EventType.CLEAR_NEW_CONTACT) {
			refreshContacts();
		}
	}

	//移除房间成员
	private void removeMembersFromFriends(List<SetFriend> friendsSetList) {
		// Runs on the background thread from doInBackground and mutates the sets it gets; it is
		// fed only copies from copyFriendList, so FriendDataManager's own lists keep their
		// entries.
		if (friendsSetList == null) return;
		Logger.logInfo("-------friendsSetList.length------- = " + friendsSetList.size());
		// Reads the member list through the host activity, so the fragment must still be attached
		// to a RoomInviteActivity while the task runs.
		List<RoomMemberListItemEntity.RoomMemberEntity> mBarMemberList = ((RoomInviteActivity) getActivity()).getmBarMemberList();
		Logger.logInfo("-------mBarMemberList.size()------- = " + mBarMemberList.size());
		for (int j = 0; j < mBarMemberList.size(); j++) {
			RoomMemberListItemEntity.RoomMemberEntity member = mBarMemberList.get(j);
			for (SetFriend setFriend : friendsSetList) {
				Logger.logInfo("-------value.friends.length------- = " + setFriend.friends.size());
				for (Friend friend : setFriend.friends) {
					// Member uids are compared as strings, e.g. member uid 1001 becomes "1001" and
					// matches a friend whose uid is "1001".
					String suid = member.getUid() + "";
					Logger.logInfo("-------member.uid------- = " + member.getUid());
					Logger.logInfo("-------entity.uid------- = " + friend.uid);
					if (suid.equals(friend.uid)) {
						// The removal runs inside the log call's argument, so dropping this log
						// line would also drop the removal. Removing inside the for-each works
						// because copyFriendList gives each set a CopyOnWriteArrayList, whose
						// iterator walks a snapshot; a plain ArrayList here would throw
						// ConcurrentModificationException.
						Logger.logInfo("---------boolean---------- " + setFriend.friends.remove(friend));
					}
				}
			}
		}
	}

	//清除选中的效果
	private void clearSelection() {
		// Unchecks only the boxes recorded since the last clear, then forgets them.
		for (CheckBox item : selectedCheckBoxes) {
			item.setChecked(false);
		}
		selectedCheckBoxes.clear();
	}

	private void updateInviteCount(int count) {
		// A count of 3 gives "邀请入房(3)"; 0 or less shows the bare label.
		if (count > 0) {
			String s = "邀请入房(" + count + ")";
			inviteCountView.setText(s);
		} else {
			inviteCountView.setText("邀请入房");
		}
	}

	/**
	 * Null in gives null out. Each SetFriend is new and holds a fresh CopyOnWriteArrayList, but
	 * setBean and the Friend objects are shared with the source, so only list membership is
	 * independent.
	 */
	private List<SetFriend> copyFriendList(List<SetFriend> sourceSets) {
		List<SetFriend> result = null;
		if (sourceSets == null) {
			result = null;
		} else {
			result = new ArrayList();
			for (SetFriend item : sourceSets) {
				SetFriend friendSet = new SetFriend();
				friendSet.setBean = item.setBean;
				List<Friend> tempfriends = new CopyOnWriteArrayList<>();
				tempfriends.addAll(item.friends);
				Logger.logInfo("------tempfriends.size()------- = " + tempfriends.size());
				friendSet.friends = tempfriends;
				result.add(friendSet);
			}
		}
		return result;
	}

	public interface InviteCallback {
	}


	/**
	 * The copy and filtering run off the main thread, and the adapter is updated in onPostExecute
	 * on the main thread. setFriends and acqFriends are cleared and refilled on the main thread
	 * in onPostExecute.
	 */
	private class LoadFriendsTask extends AsyncTask {


		@Override protected Object doInBackground(Object[] params) {
			List<SetFriend> sourceSets = FriendDataManager.getInstance().getSetFriends();

			// Filtering works on this copy, so removing room members never takes entries out of
			// FriendDataManager's lists.
			List<SetFriend> tempSetFriend = copyFriendList(sourceSets);
			Logger.logInfo("------------过滤好友-----------");
			removeMembersFromFriends(tempSetFriend);//移除成员
			return tempSetFriend;
		}

		@Override protected void onPostExecute(Object o) {
			List<SetFriend> tempSetFriend = (List<SetFriend>) o;
			// setFriends keeps its list object between loads and is only cleared and refilled; a
			// null result leaves it empty.
			if (setFriends == null) {
				setFriends = new ArrayList<>();
			} else {
				setFriends.clear();
			}
			if (tempSetFriend != null) {
				setFriends.addAll(tempSetFriend);
			}
			// acqFriends is reset to empty on every load, as nothing here fills it.
			if (acqFriends == null) {
				acqFriends = new ArrayList<>();
			} else {
				acqFriends.clear();
			}
			updateAdapter();
			// Only closes the refresh indicator if one is showing; the refreshing flag is reset
			// together with it.
			if (listView.isRefreshing()) {
				listView.onRefreshComplete();
				refreshing = false;
			}
		}
	}
}
