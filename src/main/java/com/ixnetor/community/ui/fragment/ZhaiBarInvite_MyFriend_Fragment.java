/*
 * Shows the user's friends in a pull-to-refresh sticky expandable list, either as friend sets or
 * as acquaintances, with a bottom bar for inviting them; mCurGroupType decides which list is
 * shown. Loading goes through GetDataTask, which copies both lists from FriendDataManager into
 * mGroups and mAcquaintances on a background thread. Its onPostExecute then calls setAdapter on
 * the main thread. A load is started by afterViews, by view-control event type 2 and by the group
 * adapter's change callback. afterViews must run first, because it assigns mListView, which every
 * later method uses.
 */
package com.ixnetor.community.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEvent;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.db.RecentDaoHelper;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.helper.ContactsManager;
import com.ixnetor.community.ui.adapter.ZhaiBarInviteMyFriendAdapter;
import com.ixnetor.community.ui.adapter.ZhaiyouBaseExpandableListAdapter;
import com.ixnetor.community.ui.adapter.ZhaiyouGroupExpandableListAdapter;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.PullToRefreshSticktyExpandableView;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.FriendDataManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 窝吧邀请好友
 */
@EFragment(R.layout.fragment_zhai_bar_invite__my_friend)
public class ZhaiBarInvite_MyFriend_Fragment extends BaseFragment implements
		View.OnClickListener, ZhaiyouGroupExpandableListAdapter.OnGroupChangedListener {

	@ViewById(R.id.list_view)
	PullToRefreshSticktyExpandableView mStickyExpandableListView;
	/**
	 * The refreshable list inside mStickyExpandableListView, assigned in afterViews; dividers,
	 * footer, header and adapters are all set on it.
	 */
	StickyExpandableListView mListView;
	private RemarkInterface mRemarkInterface;
	private CommonDecoratorView tvTotalZhaiyou;
	private List<SetFriend> mGroups;
	private List<AcqFriend> mAcquaintances;
	private ZhaiyouBaseExpandableListAdapter mAdapter;
	private static final int TYPE_GROUP = 0;
	/**
	 * Selects both the data and the adapter class: TYPE_GROUP (0) shows friend sets, and
	 * TYPE_ACUQAINTANCE (1) shows acquaintances.
	 */
	private int mCurGroupType = TYPE_GROUP;
	private static final int TYPE_ACUQAINTANCE = 1;
	private boolean isRefreshing;
	@ViewById(R.id.invite_bottom_layout)
	LinearLayout mInviteBottom;

	/**
	 * Only records that a pull gesture happened; the indicator is ended in
	 * GetDataTask.onPostExecute if it is still showing.
	 */
	private PullToRefreshBase.OnRefreshListener onRefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			if (!isRefreshing) {
				isRefreshing = true;
			}
		}
	};


	@AfterViews
	void afterViews() {
		// Registered first so the onEventMainThread handlers below receive reload and
		// acquaintance-change events.
		registerEventBus();
		View view = activity.getLayoutInflater().inflate(
				R.layout.view_zhaiyou_list_footer, null);
		tvTotalZhaiyou = (CommonDecoratorView) view
				.findViewById(R.id.tv_total_zhaiyou);
		mStickyExpandableListView.setOnRefreshListener(onRefreshListener);
		mListView = (StickyExpandableListView) mStickyExpandableListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.line_color)));
		mListView.setChildDivider(new ColorDrawable(getResources().getColor(
				R.color.line_color)));
		mListView.setDividerHeight(1);
		mStickyExpandableListView.setShowIndicator(false);
		// The footer carries tvTotalZhaiyou and is added before any adapter is set.
		mListView.addFooterView(view);
		mListView.setFooterDividersEnabled(false);
		mListView.setSelector(R.color.transparent);
		mListView.setHeaderView(generateStickyHeaderView());
		mInviteBottom.setOnClickListener(this);
		// 子项点击直接消费，不做处理
		mListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
												View v, int groupPosition, int childPosition, long id) {
						// Returning true reports the click as handled, so tapping a friend row has
						// no further effect.
						return true;
					}
				});
		// 分组收起时清除焦点项
		mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
					@Override
					public void onGroupCollapse(int groupPosition) {
						// -1 clears whichever item the adapter had focused in the collapsed group.
						mAdapter.setFocusedId(-1);
					}
				});
		// Runs last, so the list is fully configured before onPostExecute calls setAdapter.
		initData();
	}

	public void onEventMainThread(ViewControlEventBus event) {
		// Type 2 reloads both lists from FriendDataManager.
		if (event.getEvenType() == 2) {
			initData();
		} else if (event.getEvenType() == 1
				&& RecentDaoHelper.getInstance().querySystemRecent(10) != null) {
			int greetingNum = RecentDaoHelper.getInstance()
					.querySystemRecent(10).unreadCount;
		}
	}

	public void collapseAll() {
		try {
			// The group count comes from the list matching the current type, and onGroupClick is
			// called for each expanded index; for example, with groups 0 and 2 of three open, it
			// is called twice. An exception stops the loop and is only printed.
			if (mGroups != null && mCurGroupType == TYPE_GROUP) {
				for (int i = 0; i < mGroups.size(); i++) {
					if (mListView.isGroupExpanded(i)) {
						mListView.onGroupClick(mListView, null, i, 0);
					}
				}
			} else if (mAcquaintances != null
					&& mCurGroupType == TYPE_ACUQAINTANCE) {
				for (int i = 0; i < mAcquaintances.size(); i++) {
					if (mListView.isGroupExpanded(i)) {
						mListView.onGroupClick(mListView, null, i, 0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setAdapter() {
		// An adapter whose class already matches the current type keeps only its data swapped.
		// Otherwise a new adapter for that type is built and set on the list, replacing the old
		// one.
		if (mCurGroupType == TYPE_GROUP) {
			if (mAdapter != null
					&& mAdapter instanceof ZhaiyouGroupExpandableListAdapter) {
				mAdapter.setGroups(mGroups);
				mAdapter.notifyDataSetChanged();
			} else {
				// 说友分组
				mAdapter = new ZhaiyouGroupExpandableListAdapter(getActivity(),
						mListView);
				((ZhaiyouGroupExpandableListAdapter) mAdapter)
						.setOnGroupChangedListener(this);
				mAdapter.setRemarkInterface((MainZhaiYouFragment.RemarkInterface) mRemarkInterface);
				mAdapter.setGroups(mGroups);
				mListView.setAdapter(mAdapter);
				mListView.setHeaderViewDragable(false);
			}
		} else {
			// 初始化说友列表
			if (mAdapter != null
					&& mAdapter instanceof ZhaiBarInviteMyFriendAdapter) {
				mAdapter.setGroups(mAcquaintances);
				mAdapter.notifyDataSetChanged();
			} else {
				mAdapter = new ZhaiBarInviteMyFriendAdapter(getActivity(),
						mListView);
				mAdapter.setRemarkInterface((MainZhaiYouFragment.RemarkInterface) mRemarkInterface);
				mAdapter.setGroups(mAcquaintances);
				mListView.setAdapter(mAdapter);
				mListView.setHeaderViewDragable(false);
			}
		}

	}

	private View generateStickyHeaderView() {
		View view = activity.getLayoutInflater().inflate(
				R.layout.view_friends_list_sticky_header, null);

		return view;
	}

	private void setContacts() {
		if (ContactsManager.getInstance().getContactsEntities() != null) {
		}

	}

	/***
	 * 初始化数据
	 */
	protected void initData() {
		// Each call starts a new task; nothing cancels or waits for one still running.
		new GetDataTask().execute();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.invite_bottom_layout:
				Toast.makeText(getContext(),"邀请加入寨吧!!!",Toast.LENGTH_SHORT).show();
				break;
			case R.id.tv_group_type:
				// The type must flip before setAdapter, because setAdapter picks the adapter from
				// mCurGroupType.
				changeGroupType();
				setAdapter();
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
		initData();
	}

	private void changeGroupType() {
		// 1 - x swaps the two types: 0 becomes 1 and 1 becomes 0.
		mCurGroupType = 1 - mCurGroupType;
		mListView.hiddenRight();
	}

	public void setRemarkInterface(RemarkInterface remarkInterface) {
		this.mRemarkInterface = remarkInterface;
	}

	public interface RemarkInterface {
		void goToRemark(String yourName, String userId);
	}

	public void onEventMainThread(Integer tag) {
		// Pushes the acquaintance list into the adapter only while the acquaintance adapter is
		// current.
		if (tag == EventType.CHANGE_ACQUAINTANCE) {
			mListView.hiddenRight();
			if (mCurGroupType == TYPE_ACUQAINTANCE
					&& mAdapter instanceof ZhaiBarInviteMyFriendAdapter) {
				// Hands over the manager's list itself, not the mAcquaintances copy, which keeps
				// the last loaded contents until the next GetDataTask.
				mAdapter.setGroups(FriendDataManager.getInstance()
						.getAcqFriends());
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	public void onEventMainThread(BaseEvent event) {
		if (event.getType() == EventType.SYNC_CONTACTS_OK) { // 有通讯录
			setContacts();

		} else if (event.getType() == EventType.CLEAR_NEW_CONTACT) {
			setContacts();
		}
	}

	private class GetDataTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			// Runs off the main thread. It clears and refills the existing list objects instead of
			// replacing them, and a null from the manager leaves the matching list empty.
			List<SetFriend> setFriends = FriendDataManager.getInstance()
					.getSetFriends();
			List<AcqFriend> acqFriends = FriendDataManager.getInstance()
					.getAcqFriends();

			if (mGroups == null) {
				mGroups = new ArrayList<SetFriend>();
			} else {
				mGroups.clear();
			}
			if (setFriends != null) {
				mGroups.addAll(setFriends);
			}
			if (mAcquaintances == null) {
				mAcquaintances = new ArrayList<AcqFriend>();
			} else {
				mAcquaintances.clear();
			}
			if (acqFriends != null) {
				mAcquaintances.addAll(acqFriends);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object o) {
			// Back on the main thread, the lists are bound first; the refresh indicator is ended
			// only if a pull is in progress.
			setAdapter();
			if (mStickyExpandableListView.isRefreshing()) {
				mStickyExpandableListView.onRefreshComplete();
			}
		}
	}
}
