/*
 * Base for the expandable friends lists: it inflates and recycles group and child rows, and leaves
 * filling and click wiring to subclasses through four abstract hooks. It also lays out each row's
 * hidden right-hand action view. Group and child rows bind in a fixed order: holder lookup, then
 * indicator or focus state, then the update hook, then the listener hook, so tags set by the
 * listener hook override those set during update. The pinned header reuses the group holder and
 * update hook, and scrolling re-applies the focused child id, whose row is the only one that shows
 * its action layout.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.ixnetor.community.ui.fragment.MainZhaiYouFragment;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.ui.view.StickyExpandableListView;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.UiTool;

public abstract class ZhaiyouBaseExpandableListAdapter<G extends FriendsData> extends CommonBaseExpandableListAdapter<G> {

	public ZhaiyouBaseExpandableListAdapter(Context context, StickyExpandableListView listView) {
		super(context, listView);
	}

	@Override
	protected View getGroupViewInner(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		final GroupViewHolder holder;
		// Views are looked up once for each inflated row and cached in the holder stored in its
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_friends_list_group, null);
			holder = new GroupViewHolder();
			convertView.setTag(holder);
			holder.ivFamiliar = (ImageView) convertView.findViewById(R.id.iv_familiar);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.restView = (CommonDecoratorView) convertView.findViewById(R.id.rest_view);
			holder.countView = (CommonDecoratorView) convertView.findViewById(R.id.count_view);
			holder.ivIndicator = (ImageView) convertView.findViewById(R.id.iv_indicator);
			holder.leftView = convertView.findViewById(R.id.left_view);
			holder.rightView = convertView.findViewById(R.id.right_view);
			holder.btSwipe = (Button) convertView.findViewById(R.id.bt_group_swipe);
			final View item = convertView;
			// Posted so that it runs after layout, when the row and the right view have measured
			// sizes; widths read before layout are 0.
			holder.ivIndicator.post(new Runnable() {

				@Override
				public void run() {
					improveRightView(item, holder.rightView, true);
				}
			});
			// The group divider is reset on the list each time a new group row is inflated, built
			// from the line color and white at the screen width.
			mListView.setDivider(
					UiTool.getDividerBitmap(mContext.getApplicationContext(), getColor(R.color.line_color), Color.WHITE, ScreenUtils.getScreenWidth(mContext), 1,
							mContext.getResources().getDimensionPixelSize(R.dimen.margin_smaller)));

		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Up arrow when the group is expanded, down arrow when it is collapsed.
		holder.ivIndicator.setImageResource(isExpanded ? R.mipmap.icon_pull_up : R.mipmap.icon_pull_down);
		updateGroupView(holder, groups.get(groupPosition), isExpanded);
		final G friends = groups.get(groupPosition);
		setGroupViewListener(holder, groupPosition);
		return convertView;
	}

	@Override
	protected View getChildViewInner(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_friend_list_item, null);
			holder = new ChildViewHolder();
			convertView.setTag(holder);
			holder.leftView = (RelativeLayout) convertView.findViewById(R.id.left_view);
			holder.headView = (FaceImageView) convertView.findViewById(R.id.head_view);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mSexStarAgeView = (SexStarAgeView) convertView.findViewById(R.id.view_sex_star_age);
			holder.tvSubtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.rightView = (LinearLayout) convertView.findViewById(R.id.right_view);
			holder.btWipeLeft = (Button) convertView.findViewById(R.id.bt_child_swipe_left);
			holder.btSwipeRight = (Button) convertView.findViewById(R.id.bt_child_swipe_right);
			holder.layoutAction = (LinearLayout) convertView.findViewById(R.id.layout_action);

			holder.mCheckbox = (CheckBox) convertView.findViewById(R.id.checkbox);
			final View item = convertView;
			holder.tvTitle.post(new Runnable() {

				@Override
				public void run() {
					improveRightView(item, holder.rightView, false);
				}
			});

			// The child divider uses the same colors at the screen width, with different size
			// arguments from the group divider.
			mListView.setChildDivider(
					UiTool.getDividerBitmap(mContext, getColor(R.color.line_color), Color.WHITE, ScreenUtils.getScreenWidth(mContext.getApplicationContext()), 1, 72));

		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		updateChildView(holder, children.get(groupPosition).get(childPosition));
		// Only the child whose id equals mFocusedId shows its action layout, and every other row
		// hides it, so a recycled row does not keep it open.
		if (mFocusedId == getChildId(groupPosition, childPosition)) {
			holder.layoutAction.setVisibility(View.VISIBLE);
		} else {
			holder.layoutAction.setVisibility(View.GONE);
		}
		setChildViewListener(holder, groupPosition, childPosition);
		return convertView;
	}

	public void improveRightView(final View item, View view, boolean isGroup) {
		// Makes the right view visible, reports its measured width to the list for group or child
		// rows, and sizes it to the row's height.
		view.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		int width = view.getWidth();
		if (isGroup) {
			mListView.setGroupRightViewWidth(width);
		} else {
			mListView.setChildRightViewWidth(width);
		}
		lp.height = item.getHeight();
		lp.width = width;
		// A negative right margin equal to the width places the view just past the row's right
		// edge, beside left_view; for example, a width of 180 gives a margin of -180.
		lp.rightMargin = -lp.width;
		lp.addRule(RelativeLayout.RIGHT_OF, R.id.left_view);
		view.setLayoutParams(lp);
	}

	@Override
	public void configureHeadView(View header, int groupPosition, int childPosition, int alpha) {
		// The pinned header keeps a GroupViewHolder in its tag, created on first use with only the
		// title, badge, familiar and indicator views; leftView, rightView and btSwipe stay unset.
		GroupViewHolder holder = (GroupViewHolder) header.getTag();
		if (holder == null) {
			LogUtils.debug("configureHeadView");
			holder = new GroupViewHolder();
			header.setTag(holder);
			holder.ivFamiliar = (ImageView) header.findViewById(R.id.iv_familiar);
			holder.tvTitle = (TextView) header.findViewById(R.id.tv_title);
			holder.restView = (CommonDecoratorView) header.findViewById(R.id.rest_view);
			holder.countView = (CommonDecoratorView) header.findViewById(R.id.count_view);
			holder.ivIndicator = (ImageView) header.findViewById(R.id.iv_indicator);
		}
		holder.ivIndicator = (ImageView) header.findViewById(R.id.iv_indicator);
		// The expanded state is read from the list itself, because no flag is passed in.
		boolean isExpanded = mListView.isGroupExpanded(groupPosition);
		if (isExpanded) {
			holder.ivIndicator.setImageResource(R.mipmap.icon_pull_up);
		} else {
			holder.ivIndicator.setImageResource(R.mipmap.icon_pull_down);
		}
		updateGroupView(holder, groups.get(groupPosition), isExpanded);
	}

	@Override
	public void onHeadViewClick(int groupPosition) {

	}

	@Override
	public void onScroll(int firstVisibleGroupPos, int childPosition) {
		resetFocusedId(firstVisibleGroupPos, childPosition);
	}

	private void resetFocusedId(int groupPosition, int childPosition) {
		// Re-applies the focus only when some child is focused (-1 is skipped) and that child is
		// the one at the reported scroll position.
		if (mFocusedId != -1 && (mFocusedId == getChildId(groupPosition, childPosition))) {
			setFocusedId(mFocusedId);
		}
	}

	@Override
	public void setRemarkInterface(MainZhaiYouFragment.RemarkInterface remarkInterface) {
		mRemarkInterface = remarkInterface;
	}

	protected abstract void setGroupViewListener(ZhaiyouBaseExpandableListAdapter<G>.GroupViewHolder holder, int groupPosition);

	protected abstract void setChildViewListener(ZhaiyouBaseExpandableListAdapter<G>.ChildViewHolder holder, int groupPosition, int childPosition);

	/**
	 * Called before setChildViewListener on every child bind.
	 */
	protected abstract void updateChildView(ChildViewHolder holder, Friend childBean);

	protected abstract void updateGroupView(GroupViewHolder holder, G groupBean, boolean isExpanded);

	protected class ChildViewHolder {
		RelativeLayout leftView;
		FaceImageView headView;
		TextView tvTitle;
		TextView tvSubtitle;
		TextView tvTime;
		LinearLayout rightView;
		Button btWipeLeft;
		Button btSwipeRight;
		LinearLayout layoutAction;
		SexStarAgeView mSexStarAgeView;
		CheckBox mCheckbox;
	}

	protected class GroupViewHolder {
		ImageView ivFamiliar;
		TextView tvTitle;
		CommonDecoratorView restView;
		CommonDecoratorView countView;
		ImageView ivIndicator;
		View leftView;
		View rightView;
		Button btSwipe;
	}

	protected String getTimeString(int chatDay) {
		// For example, 2 gives "2days", while 1, 0 and negative values take the singular form,
		// such as "0day".
		return chatDay > 1 ? chatDay + "days" : chatDay + "day";
	}

}
