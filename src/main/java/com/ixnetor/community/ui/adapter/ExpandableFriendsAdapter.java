/*
 * Builds the group rows and child rows of a sticky expandable friends list on top of
 * FriendsExpandableAdapter, and leaves data binding to subclasses through four abstract hooks.
 * Each newly inflated row caches its views in a holder, and after that row's first layout,
 * setupRightView sizes its hidden right-hand swipe view and reports the width to the list view.
 * Group rows and the sticky header both go through updateGroupIndicator and bindGroupData, so a
 * header matches its row. A child shows its action layout only while its id equals focusedId, and
 * removing that child hands the focus back to toggleFocus.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendsData;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity;
import com.ixnetor.community.ui.view.CircleTextView;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.Logger;

public abstract class ExpandableFriendsAdapter<G extends FriendsData> extends FriendsExpandableAdapter<G> {

	/**
	 * The art is indexed by group position. Groups past the fourth get no image set, so a recycled
	 * view keeps whatever image it last showed.
	 */
	private int[] indicatorRightIcons = new int[] { R.mipmap.indicator_right_1,R.mipmap.indicator_right_2,R.mipmap.indicator_right_3,R.mipmap.indicator_right_4  };
	private int[] indicatorDownIcons = new int[] { R.mipmap.indicator_down_1,R.mipmap.indicator_down_2,R.mipmap.indicator_down_3,R.mipmap.indicator_down_4 };
	/**
	 * These color resources are passed to setImageResource on the header indicator rather than
	 * used as text colors.
	 */
	private int[] headerColors = new int[] { R.color.zhaiyou_group_item_header_orange_1,R.color.zhaiyou_group_item_header_orange_2,R.color.zhaiyou_group_item_header_orange_3,R.color.zhaiyou_group_item_header_orange_4 };

	public ExpandableFriendsAdapter(Context context, StickyExpandableListView listView) {
		super(context, listView);
	}

	@Override
	protected View createGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// Final so the post-layout runnable can reach the same row view.
		final View groupView;
		if (convertView == null) {
			groupView = inflater.inflate(R.layout.view_friends_list_group, null);
			convertView = groupView;
			holder = new GroupViewHolder();
			convertView.setTag(holder);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.restView = (CommonDecoratorView) convertView.findViewById(R.id.rest_view);
			holder.countView = (CommonDecoratorView) convertView.findViewById(R.id.count_view);
			holder.indicatorView = (ImageView) convertView.findViewById(R.id.iv_indicator);
			holder.headerIndicatorView = (ImageView) convertView.findViewById(R.id.iv_indicator_header);
			holder.groupLeftView = convertView.findViewById(R.id.left_view);
			holder.groupRightView = convertView.findViewById(R.id.right_view);
			holder.swipeButton = (Button) convertView.findViewById(R.id.bt_group_swipe);

			// Size the swipe-out view once the row has been laid out
			final GroupViewHolder finalHolder1 = holder;
			// The runnable runs after the pass that lays out this new row, so getWidth and
			// getHeight are no longer zero. Recycled rows skip it because they were sized when
			// first created.
			holder.indicatorView.post(new Runnable() {
				@Override
				public void run() {
					setupRightView(groupView, finalHolder1.groupRightView, true);
				}
			});
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		final GroupViewHolder finalHolder = holder;
		// Base styling runs first so the subclass hooks, which are called afterwards, can read or
		// change it.
		updateGroupIndicator(groupPosition, finalHolder, isExpanded);
		bindGroupData(finalHolder, groups.get(groupPosition), isExpanded, groupPosition);
		final G group = groups.get(groupPosition);
		bindGroupView(finalHolder, groupPosition);
		return convertView;
	}

	@Override
	protected View createChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		if (convertView == null) {

			View child = inflater.inflate(R.layout.view_friend_list_item, null);
			convertView = child;
			holder = new ChildViewHolder();
			convertView.setTag(holder);
			holder.leftView = (RelativeLayout) convertView.findViewById(R.id.left_view);
			holder.headView = (FaceImageView) convertView.findViewById(R.id.head_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.sexStarAgeView = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.rightView = (LinearLayout) convertView.findViewById(R.id.right_view);
			holder.swipeLeftButton = (Button) convertView.findViewById(R.id.bt_child_swipe_left);
			holder.swipeRightButton = (Button) convertView.findViewById(R.id.bt_child_swipe_right);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.layout_action);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.richBgView = (RichBgWithIconView) convertView.findViewById(R.id.friend_item_richbg_with_iconview);
			holder.gradeView = (CircleTextView) convertView.findViewById(R.id.circle_tv_user_grade);
			// Hidden once when the row is created, so a recycled row keeps the time view hidden
			// unless a hook shows it.
			holder.timeView.setVisibility(View.GONE);

			final View finalChild = child;
			final ChildViewHolder finalChildHolder1 = holder;
			holder.titleView.post(new Runnable() {
				@Override
				public void run() {
					setupRightView(finalChild, finalChildHolder1.rightView, false);
				}
			});
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// children is indexed by group first and then by the child's place within that group.
		final Friend friend = children.get(groupPosition).get(childPosition);
		bindChildData(holder, friend);
		// Only the focused child shows its action buttons
		if (focusedId == getChildId(groupPosition, childPosition)) {
			holder.actionLayout.setVisibility(View.VISIBLE);
		} else {
			holder.actionLayout.setVisibility(View.GONE);
		}

		// Called after the focus visibility is set, so the hook sees the row's final state.
		bindChildView(holder, groupPosition, childPosition);
		return convertView;
	}

	protected abstract void bindChildView(ChildViewHolder holder, int groupPosition, int childPosition);

	protected abstract void bindGroupView(GroupViewHolder holder, int groupPosition);

	protected abstract void bindChildData(ChildViewHolder holder, Friend friend);

	protected abstract void bindGroupData(GroupViewHolder holder, G group, boolean expanded, int position);

	/**
	 * Stores the measured width on the list view, in the group slot or the child slot according to
	 * isGroupView, so swipes know how far to slide. It then makes the view exactly as tall as its
	 * row and pins it to the right of the left view.
	 */
	public void setupRightView(View groupView, View rightView, boolean isGroupView) {
		rightView.setVisibility(View.VISIBLE);
		// The cast requires that rightView's parent be a RelativeLayout.
		RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
		int width = rightView.getWidth();
		if (isGroupView) {
			listView.setGroupRightViewWidth(width);
		} else {
			listView.setChildRightViewWidth(width);
		}
		// Place the right view just past the right edge, next to the left view
		rightLayoutParams.height = groupView.getHeight();
		rightLayoutParams.width = width;
		// Example: a 240px-wide view gets rightMargin -240, which places it fully past the row's
		// right edge until a swipe brings it into view.
		rightLayoutParams.rightMargin = -rightLayoutParams.width;
		rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_view);
		rightView.setLayoutParams(rightLayoutParams);
	}

	@Override
	public void configureHeadView(View headerView, int groupPosition, int childPosition, int alpha) {
		GroupViewHolder holder = (GroupViewHolder) headerView.getTag();
		if (holder == null) {
			Logger.logInfo("configureHeadView");
			holder = new GroupViewHolder();
			headerView.setTag(holder);
			holder.titleView = (TextView) headerView.findViewById(R.id.tv_title);
			holder.restView = (CommonDecoratorView) headerView.findViewById(R.id.rest_view);
			holder.countView = (CommonDecoratorView) headerView.findViewById(R.id.count_view);
			holder.indicatorView = (ImageView) headerView.findViewById(R.id.iv_indicator);
			holder.headerIndicatorView = (ImageView) headerView.findViewById(R.id.iv_indicator_header);
		}
		boolean expanded = listView.isGroupExpanded(groupPosition);
		updateGroupIndicator(groupPosition, holder, expanded);
		bindGroupData(holder, groups.get(groupPosition), expanded, groupPosition);
	}

	/**
	 * Each image is set only when groupPosition is within its array, so positions 4 and above keep
	 * their current images.
	 */
	private void updateGroupIndicator(int groupPosition, GroupViewHolder holder, boolean expanded) {
		if (expanded) {
			if (groupPosition < indicatorDownIcons.length) {
				holder.indicatorView.setImageResource(indicatorDownIcons[groupPosition]);
			}
		} else {
			if (groupPosition < indicatorRightIcons.length) {
				holder.indicatorView.setImageResource(indicatorRightIcons[groupPosition]);
			}
		}
		if (groupPosition < headerColors.length) {
			holder.headerIndicatorView.setImageResource(headerColors[groupPosition]);
		}
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	/**
	 * All fields are filled once when a child row is inflated and are read by subclass hooks on
	 * every bind.
	 */
	public class ChildViewHolder {
		public RelativeLayout leftView;
		public LinearLayout rightView;
		public FaceImageView headView;
		public TextView titleView;
		public TextView subtitleView;
		public TextView timeView;
		public Button swipeLeftButton;
		public Button swipeRightButton;
		public LinearLayout actionLayout;
		public CheckBox checkBox;
		public SexStarAgeView sexStarAgeView;
		public RichBgWithIconView richBgView;
		public CircleTextView gradeView;
	}

	/**
	 * Holders made for the sticky header leave groupLeftView, groupRightView and swipeButton null.
	 */
	protected class GroupViewHolder {
		TextView titleView;
		CommonDecoratorView restView;
		CommonDecoratorView countView;
		ImageView indicatorView;
		ImageView headerIndicatorView;
		View groupLeftView;
		View groupRightView;
		Button swipeButton;
	}

	@Override
	public void onChildRemoved(int groupPosition, int childPosition) {
		clearFocusOnChild(groupPosition, childPosition);
	}

	/**
	 * A focusedId of -1 is treated as no focus. Otherwise the current focused id is handed to
	 * toggleFocus only when it belongs to the removed child.
	 */
	private void clearFocusOnChild(int groupPosition, int childPosition) {
		if (focusedId != -1 && focusedId == this.getChildId(groupPosition, childPosition)) {
			toggleFocus(focusedId);
		}
	}

	@Override
	public void setListener(MainZhaiyouActivity.FriendsActionListener listener) {
		this.listener = listener;
	}
}
