package com.ixnetor.community.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.base.ValueHolder;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ContactCache;
import com.ixnetor.community.helper.FriendsSyncManager;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.adapter.ExpandableFriendsAdapter;
import com.ixnetor.community.ui.adapter.FriendListAdapter;
import com.ixnetor.community.ui.adapter.SetFriendsAdapter;
import com.ixnetor.community.ui.activity.ContactsActivity_;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity;
import com.ixnetor.community.ui.activity.SearchPageActivity;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.PullToRefreshSticktyExpandableView;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.ZhaiyouHeader;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 寨友列表
 * 
 */
@EFragment(R.layout.fragment_main_zhaiyou)
public class MainZhaiYouFragment extends BaseFragment implements View.OnClickListener, SetFriendsAdapter.OnGroupChangedListener {

	/**
	 * Friends tab. Shows friends grouped into sets in a sticky expandable list, reloaded from
	 * FriendDataManager on a background task.
	 */
	@ViewById(R.id.yz_imageview)
	YzImageView avatarView;
	@ViewById
	TextView titleText;
	@ViewById(R.id.list_view)
	PullToRefreshSticktyExpandableView refreshView;
	@ViewById(R.id.ib_search)
	ImageButton searchButton;

	StickyExpandableListView expandableList;
	private ZhaiyouHeader headerView;

	private List<SetFriend> friends;
	private List<AcqFriend> acqFriends;
	/** 适配器 */
	private ExpandableFriendsAdapter listAdapter;

	/** FriendsActionListener */
	private MainZhaiyouActivity.FriendsActionListener listener;

	/**
	 * 0 selects SetFriendsAdapter with friends and 1 selects FriendListAdapter with acqFriends.
	 * Nothing shown ever changes it from 0.
	 */
	private int listMode = 0; // 0 set mode, 1: friend(acq)

	private boolean loading;

	private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			// The 200 ms delay lets the pull animation start before the sync is kicked off.
			MainZhaiYouFragment.this.refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					syncFriends();
				}
			}, 200);
		}
	};

	@AfterViews
	void initAvatar() {
		ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(UserSession.getCurrentUser().face), avatarView,UserSession.getCurrentUser().sex, DensityUtils.dipToPx(getActivity(), 38), DensityUtils.dipToPx(getActivity(), 38));
		titleText.setText(getString(R.string.zhaiyou));
		titleText.setTextColor(Color.rgb(255, 255, 255));
	}

	@AfterViews
	void initViews() {
		registerEventBus();
		listener = MainZhaiyouActivity.deleteFriendListener(activity);
		refreshView.setOnRefreshListener(refreshListener);
		expandableList = (StickyExpandableListView) refreshView.getRefreshableView();
		expandableList.setDividerHeight(1);
		expandableList.setHeaderDividersEnabled(false);
		expandableList.setFooterDividersEnabled(false);
		refreshView.setShowIndicator(false);
		headerView = new ZhaiyouHeader(getContext());

		expandableList.addHeaderView(headerView);
		expandableList.addFooterView(createFooterView());
			// Set again after the footer is added, so the footer divider stays off.
			expandableList.setFooterDividersEnabled(false);
		expandableList.setSelector(R.color.transparent);
		expandableList.setHeaderView(createStickyHeader());
		searchButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Friend friend = listAdapter.getFriend(groupPosition, childPosition);
				OtherZonePageFragmentActivity_.intent(activity).uid(friend.uid).sex(friend.sex).start();
				return true;
			}
		});

		expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// Any group collapse resets the tracked expanded group id to -1.
				listAdapter.setExpandedId(-1L);
			}
		});

		// reloadData draws the adapter with the current lists right away, then the task refills
		// them and draws again.
		reloadData();
		refreshUnread();
	}

	private View createFooterView() {
		View v = LayoutInflater.from(getContext()).inflate(R.layout.view_zhaiyou_footer,null);
		v.findViewById(R.id.rl_go_contact).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactsActivity_.intent(getContext()).start();
			}
		});
		return v;
	}

	public void onEventMainThread(ViewControlEventBus ev) {
		Logger.logInfo("onEventMainThread----" + ev.getEvenType());
		if (ev.getEvenType() == 2) {
			reloadData();
		} else if (ev.getEvenType() == 1) {
			refreshUnread();
		}
	}

	private void refreshUnread() {
		// The header badge shows the unread count of recent chats of type 10, the same type that
		// MainZhaiXinFragment routes to friend requests.
		headerView.setUnread(RecentChatManager.getInstance().getUnreadCountOfType10());
	}

	public void onEventMainThread(EditInfoEvent event) {
		switch (event.eventType) {
		case EditInfoEvent.EIDT_USER_FACE_EVENT:
			Logger.logWarn("寨友更新头像");
			ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(UserSession.getCurrentUser().face), avatarView, UserSession.getCurrentUser().sex, 38, 38);
			break;
		}
	}

	private void updateAdapter() {
		if (listMode == 0) {
			// The adapter is reused while its type matches the mode, and is rebuilt and reattached
			// only when the mode changes. A rebuild also turns off dragging of the sticky header.
			if (listAdapter != null && listAdapter instanceof SetFriendsAdapter) {
				listAdapter.setData(friends);
				listAdapter.notifyDataSetChanged();
			} else {
				listAdapter = new SetFriendsAdapter(getActivity(), expandableList);
				((SetFriendsAdapter) listAdapter).setOnGroupChangedListener(this);
				listAdapter.setListener(listener);
				listAdapter.setData(friends);
				expandableList.setAdapter(listAdapter);
				expandableList.setHeaderViewDragable(false);
			}
		} else {
			if (listAdapter != null && listAdapter instanceof FriendListAdapter) {
				listAdapter.setData(acqFriends);
				listAdapter.notifyDataSetChanged();
			} else {
				listAdapter = new FriendListAdapter(getActivity(), expandableList);
				listAdapter.setListener(listener);
				listAdapter.setData(acqFriends);
				expandableList.setAdapter(listAdapter);
				expandableList.setHeaderViewDragable(false);
			}
		}
	}

	private View createStickyHeader() {
		return activity.getLayoutInflater().inflate(R.layout.view_friends_list_sticky_header, null);
	}

	private void refreshContactState() {
		if (ContactCache.getInstance().getContactEntities() != null && ContactCache.getInstance().isDirty()) {

		}
	}

	protected void reloadData() {
		updateAdapter();
		refreshContactState();
		new LoadFriendsTask().execute();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yz_imageview:
			if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).toggleSlidingMenu();
			break;
		case R.id.ib_search:
			startActivity(new Intent(activity, SearchPageActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onGroupChanged() {
		reloadData();
		// A group change redraws local data and also asks the server to sync. syncFriends does
		// nothing if a sync is still running.
		syncFriends();
	}

	private class LoadFriendsTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			List<SetFriend> sFriends = FriendDataManager.getInstance().getSetFriends();
			if (friends == null) {
				friends = new ArrayList<SetFriend>();
			} else {
				friends.clear();
			}
			if (null != sFriends) {
				friends.addAll(sFriends);
				// The loop runs backwards so that removing items does not skip the next element.
				// Sets with setId "666" are left out of the list.
				for (int i = friends.size() - 1; i >= 0; i--) {
					SetFriend sFriend = friends.get(i);
					if (sFriend.setBean.setId.equals("666")) {
						friends.remove(sFriend);
					}
				}
			}

			if (acqFriends == null) {
				acqFriends = new ArrayList<AcqFriend>();
			} else {
				// acqFriends is only emptied here and never filled, so mode 1 would show an empty
				// list.
				acqFriends.clear();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			updateAdapter();
			if (refreshView.isRefreshing()) {
				refreshView.onRefreshComplete();
			}
		}
	}

	public void onEventMainThread(ValueHolder event) {
		if (event.getValue() == EventType.SYNC_CONTACTS_OK) {
			refreshContactState();
		} else if (event.getValue() == EventType.CLEAR_NEW_CONTACT) {
			refreshContactState();
		}
	}

	private void syncFriends() {
		// The loading flag stops a second sync from starting while one is in progress. Both
		// callbacks clear it and end any pull that is showing, so a failed sync does not leave the
		// spinner running.
		if (!loading) {
			loading = true;
			FriendsSyncManager.getInstance().setSyncCallback(new FriendsSyncManager.SyncCallback() {
				@Override
				public void onSuccess() {
					if (refreshView.isRefreshing()) {
						refreshView.onRefreshComplete();
					}
					loading = false;
				}

				@Override
				public void onFailure() {
					if (refreshView.isRefreshing()) {
						refreshView.onRefreshComplete();
					}
					loading = false;
				}
			});
			FriendsSyncManager.getInstance().startSync();
		}
	}

	public interface RemarkInterface {
		void goToRemark(String yourName, String userId);
	}

}
