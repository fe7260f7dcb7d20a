/*
 * Lets the user pick friends for a group chat from one of two groupings, by set or by
 * acquaintance, shows the picks in a horizontal strip and returns them to the caller. Callers
 * launch it through startForResult with the uids already in the group and a capacity. setupAdapter
 * loads the current grouping once, strips existing members from it, binds the matching adapter and
 * passes it the current picks, so picks survive a switch of grouping. Each child click toggles the
 * check in the active adapter and adds or removes the same Friend in the result adapter. New picks
 * are refused once capacity minus existing members minus picks reaches zero. The right title
 * button puts the picks into the launching intent and finishes with RESULT_OK.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.ui.adapter.ChooserZhaiyouAcquaintanceExpandableListAdapter;
import com.ixnetor.community.ui.adapter.ChooserZhaiyouBaseExpandableListAdapter;
import com.ixnetor.community.ui.adapter.ChooserZhaiyouGroupExpandableListAdapter;
import com.ixnetor.community.ui.adapter.ChooserZhaiyouResultListAdapter;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooserZhaiyouActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Values of mCurGroupType; changeGroupType flips between them with 1 - value, so they must
	 * stay 0 and 1.
	 */
	private static final int GROUP_TYPE_SET = 0;
	private static final int GROUP_TYPE_ACQUAINTANCE = 1;

	/**
	 * Intent extra keys: the first two are read in initExtra, and the third carries the picked
	 * friends back to the caller.
	 */
	public final static String EXTRA_EXISTED_GROUP_MEMBERS = "existed_group_members";
	public final static String EXTRA_CAPACITY = "extra_capacity";
	public final static String EXTRA_CHOOSED_LIST = "choosed_list";

	private RecyclerView mChoosedListView;
	private StickyExpandableListView mListView;
	private TextView mTvGroupType;
	private ChooserZhaiyouBaseExpandableListAdapter mGroupAdapter;
	private ChooserZhaiyouBaseExpandableListAdapter mAcquaintanceAdapter;
	private ChooserZhaiyouResultListAdapter mChooserResultAdapter;

	private ArrayList<String> mExistedGroupMembers;  // 群聊已经存在的群成员.
	private int mCapacity; // 可以添加的人数.

	private LinearLayout mLlSource;
	/**
	 * Distance in pixels that the content slides when the first pick appears or the last goes
	 * away, and the same amount resizeHeight adds or removes; loaded in initData from
	 * list_item_height.
	 */
	private float tranlationY;
	/**
	 * Starts at 0, which is GROUP_TYPE_SET, so the set grouping is shown first.
	 */
	private int mCurGroupType;
	private View contentView;
	/**
	 * Cached after the first load: setupAdapter queries the database only while these are null, so
	 * later switches reuse and refilter the same lists.
	 */
	private List<SetFriend> mGroups;
	private List<AcqFriend> mAcqFriends;


	/**
	 * 选择
	 */
	public static void startForResult(Activity activity, ArrayList<String> existed, int capacity, int requestCode) {
		Intent intent = new Intent(activity, ChooserZhaiyouActivity.class);
		intent.putExtra(EXTRA_EXISTED_GROUP_MEMBERS, existed);
		intent.putExtra(EXTRA_CAPACITY, capacity);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startForResult(Fragment fragment, ArrayList<String> existed, int capacity, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), ChooserZhaiyouActivity.class);
		intent.putExtra(EXTRA_EXISTED_GROUP_MEMBERS, existed);
		intent.putExtra(EXTRA_CAPACITY, capacity);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override protected void initExtra(Intent intent) {
		mExistedGroupMembers = intent.getStringArrayListExtra(EXTRA_EXISTED_GROUP_MEMBERS);
		// Defaults to -1 when absent; a capacity of zero or less turns off the limit check in the
		// child click listener.
		mCapacity = intent.getIntExtra(EXTRA_CAPACITY, -1);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_choose_zhaiyou;
	}

	@Override protected void initView() {
		contentView = findViewById(R.id.content);
		mLlSource = (LinearLayout) findViewById(R.id.ll_source);
		mChoosedListView = (RecyclerView) findViewById(R.id.rv_choosed_result);
		mListView = (StickyExpandableListView) findViewById(R.id.zhaiyou_list);
		mTvGroupType = (TextView) findViewById(R.id.tv_group_type);
		mListView.setHeaderViewDragable(false);
	}

	@Override protected void initData() {
		mChoosedListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		mChooserResultAdapter = new ChooserZhaiyouResultListAdapter(this);
		mChoosedListView.setAdapter(mChooserResultAdapter);
		mChoosedListView.setItemAnimator(new DefaultItemAnimator());
		// getDimension converts the dimension to pixels as a float; resizeHeight truncates it to
		// int.
		tranlationY = getResources().getDimension(R.dimen.list_item_height);
		setupAdapter();
	}

	/**
	 * Runs from initData and after each grouping switch. Each grouping's adapter is built once and
	 * reused; every call reruns the member filter, rebinds the list and hands the current picks to
	 * initSelected.
	 */
	public void setupAdapter() {
		if (mCurGroupType == GROUP_TYPE_SET) {
			if (mGroups == null) {
				mGroups = FriendDataManager.getInstance().getSetFriendsFromDB();
			}
			if (mGroupAdapter == null) {
				mGroupAdapter = new ChooserZhaiyouGroupExpandableListAdapter(this, mListView);
			}
			// 过滤掉群成员
			if (mExistedGroupMembers != null && !mExistedGroupMembers.isEmpty()) {
				// Removes every friend whose uid is in mExistedGroupMembers; after a remove, j--
				// makes the loop reread the index the next friend shifted into. Example: friends
				// [A, B, C] with B existing: at j=1 B is removed, j drops to 0, then the loop
				// reads C at 1.
				for (int i = 0; i < mGroups.size(); i++) {
					SetFriend group = mGroups.get(i);
					for (int j = 0; j < group.friends.size(); j++) {
						Friend item = group.friends.get(j);
						for (String uid : mExistedGroupMembers) {
							if (uid.equals(item.uid)) {
								group.friends.remove(item);
								j--;
								break;
							}
						}
					}
				}
			}
			// The list is given to the adapter before it is bound, and initSelected runs last,
			// after setAdapter.
			mGroupAdapter.setGroups(mGroups);
			mListView.setAdapter(mGroupAdapter);
			mGroupAdapter.initSelected(mChooserResultAdapter.getFriends());
		} else {
			if (mAcqFriends == null) {
				mAcqFriends = FriendDataManager.getInstance().getAcqFriendsFromDB();
			}
			if (mAcquaintanceAdapter == null) {
				mAcquaintanceAdapter = new ChooserZhaiyouAcquaintanceExpandableListAdapter(this, mListView);
			}
			// Same in-place filter as the set grouping, applied to the acquaintance lists.
			if (mExistedGroupMembers != null && !mExistedGroupMembers.isEmpty()) {
				// 过滤掉群成员
				for (int i = 0; i < mAcqFriends.size(); i++) {
					AcqFriend group = mAcqFriends.get(i);
					for (int j = 0; j < group.friends.size(); j++) {
						Friend item = group.friends.get(j);
						for (String uid : mExistedGroupMembers) {
							if (uid.equals(item.uid)) {
								group.friends.remove(item);
								j--;
								break;
							}
						}
					}
				}
			}
			mAcquaintanceAdapter.setGroups(mAcqFriends);
			mListView.setAdapter(mAcquaintanceAdapter);
			mAcquaintanceAdapter.initSelected(mChooserResultAdapter.getFriends());
		}
	}

	@Override protected void bindEvent() {

		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// 点中，加入列表中.
				ChooserZhaiyouBaseExpandableListAdapter adapter;
				if (mCurGroupType == GROUP_TYPE_SET) {
					adapter = mGroupAdapter;
				} else {
					adapter = mAcquaintanceAdapter;
				}
				// Only a new pick is checked against the limit; unchecking is always allowed.
				// Example: capacity 10, 7 existing members and 3 picks give 10 - 7 - 3 = 0, so a
				// fourth pick shows the toast and is refused.
				boolean isChecked = adapter.isChecked(groupPosition, childPosition);
				if (!isChecked) {
					int existedCount = mExistedGroupMembers == null ? 0 : mExistedGroupMembers.size();
					if (mCapacity > 0 && (mCapacity - existedCount - mChooserResultAdapter.getItemCount()) <= 0) {
						CustomDialogUtils.showSadToastDialog(ChooserZhaiyouActivity.this, "最多选择" + mCapacity + "人");
						return true;
					}
					// The check state is changed before the strip is updated, so the adapter and
					// the result list stay in step.
					adapter.setChecked(groupPosition, childPosition, !isChecked);
					addChooserFriend(groupPosition, childPosition);
				} else { //取消选择
					adapter.setChecked(groupPosition, childPosition, !isChecked);
					removeChooserFriend(groupPosition, childPosition);
				}
				LogUtils.debug("groupPosition-->>" + groupPosition + ", childPosition-->>" + childPosition);
				LogUtils.debug("itemCount-->>" + mChooserResultAdapter.getItemCount());
				// Returning true marks the click as handled by this listener.
				return true;
			}
		});

		mTvGroupType.setOnClickListener(this);
	}

	private View generateStickyHeaderView() {
		return getLayoutInflater().inflate(R.layout.view_friends_list_sticky_header, null);
	}


	/**
	 * 添加选择好友到选择结果列表
	 */
	private void addChooserFriend(int groupPosition, int childPosition) {
		// Reads the Friend from the cached list of the active grouping by the clicked positions;
		// these match the adapter's rows because setupAdapter gave the adapter this same list.
		if (mCurGroupType == GROUP_TYPE_SET) {
			mChooserResultAdapter.addFriend(mGroups.get(groupPosition).friends.get(childPosition));
		} else {
			mChooserResultAdapter.addFriend(mAcqFriends.get(groupPosition).friends.get(childPosition));
		}
		// Only when the result adapter reports its first friend does the content slide down to
		// make room for the strip.
		if (mChooserResultAdapter.isFirstFriend()) {
			playAddFirstFriendAnimation();
		}
		mChoosedListView.smoothScrollToPosition(mChooserResultAdapter.getItemCount());
	}

	/**
	 * 从选择结果中移除选择好友
	 */
	private void removeChooserFriend(int groupPosition, int childPosition) {
		if (mCurGroupType == GROUP_TYPE_SET) {
			mChooserResultAdapter.removeFriend(mGroups.get(groupPosition).friends.get(childPosition));
		} else {
			mChooserResultAdapter.removeFriend(mAcqFriends.get(groupPosition).friends.get(childPosition));
		}

		// 播放移除选择好友动画
		if (mChooserResultAdapter.isFriendsEmpty()) {
			playRemoveLastFriend();
		}
	}

	private void playAddFirstFriendAnimation() {
		// Slides the content down by tranlationY over 300 ms and only afterwards shrinks its
		// height by the same amount, so the content's bottom edge ends where it started.
		ObjectAnimator translationY = ObjectAnimator.ofFloat(contentView, "translationY", 0f, this.tranlationY);
		translationY.setDuration(300);
		translationY.setInterpolator(new LinearInterpolator(ChooserZhaiyouActivity.this, null));
		translationY.addListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationEnd(Animator animation) {
				LogUtils.debug("contentView height-->>" + contentView.getHeight() + ", measuredHeight-->>" + contentView
						.getMeasuredHeight() + ", dimen-->>" + tranlationY);
				resizeHeight(false);
			}
		});
		translationY.start();
	}

	private void playRemoveLastFriend() {
		// The reverse of the add animation: height grows first and the content then slides back up
		// to 0, keeping the bottom edge in place.
		resizeHeight(true);
		ObjectAnimator translationY = ObjectAnimator.ofFloat(contentView, "translationY", this.tranlationY, 0f);
		translationY.setDuration(300);
		translationY.setInterpolator(new LinearInterpolator(ChooserZhaiyouActivity.this, null));
		translationY.start();
	}

	/**
	 * Sets an explicit height from the current laid-out height. Example: a height of 1000 px with
	 * a translation of 120 gives 1120 when up is true and 880 otherwise.
	 */
	private void resizeHeight(boolean up) {
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		if (up) {
			lp.height = contentView.getHeight() + (int) tranlationY;
		} else {
			lp.height = contentView.getHeight() - (int) tranlationY;
		}
		contentView.setLayoutParams(lp);
	}

	@Override public void titleBarClick(int i) {
		switch (i) {
			case YZTitleBar.CLICK_ID_RIGHT:
				// Reuses the launching intent as the result intent; the picks are added to it as a
				// parcelable list through a raw cast.
				Intent i1 = getIntent();
				i1.putParcelableArrayListExtra(EXTRA_CHOOSED_LIST, (ArrayList) mChooserResultAdapter.getFriends());
				setResult(RESULT_OK, i1);
				finish();
				break;
		}
	}

	/**
	 * Only mTvGroupType has this listener, so every click switches the grouping and rebinds the
	 * list.
	 */
	@Override public void onClick(View view) {
		changeGroupType();
		setupAdapter();
	}

	private void changeGroupType() {
		// 1 - value swaps 0 and 1; the label is then set to match the new grouping.
		mCurGroupType = 1 - mCurGroupType;
		mTvGroupType.setText(mCurGroupType == GROUP_TYPE_SET ? getString(R.string.group_by_group) : getString(R.string.group_by_familiar));

	}
}
