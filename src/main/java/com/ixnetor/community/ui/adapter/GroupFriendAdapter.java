/*
 * Binds group list rows and drives joining a group from each row's label. updateItemView fills a
 * row from a GroupFriend.Group, colouring the heat label by tier and choosing between a join/apply
 * label and a status text by the group's nature and joined flag. The row position is stored on the
 * label so the shared click listener can find the group again. A nature 1 click sends a join
 * request at once. A nature 2 click stores the group in mFocusedGroup and posts
 * JOIN_GROUP_SHOW_APPLY on EventBus, and a later requestApplyJoinGroup call sends the application
 * text for that stored group. Server error codes are turned into toast dialogs by the two callback
 * fields.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEvent;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.netbean.ApplyJoinGroupResponseBean;
import com.ixnetor.community.entity.netbean.GroupFriend;
import com.ixnetor.community.entity.netbean.RequestJoinPublicGroupBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.SquareImageView;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.UiTool;

import de.greenrobot.event.EventBus;

public class GroupFriendAdapter extends CommonAdapter<GroupFriend.Group> {

	/**
	 * Group whose apply label was clicked last; it is set only by a nature 2 click, read by
	 * requestApplyJoinGroup, and cleared when an application succeeds.
	 */
	private GroupFriend.Group		mFocusedGroup;

	public GroupFriendAdapter(Context context, int itemLayoutRes) {
		super(context, itemLayoutRes);
	}

	@Override
	protected void updateItemView(ViewHolder viewHolder, GroupFriend.Group group, int position) {
		TextView titleView = viewHolder.get(R.id.tv_title);
		AcqLabelView hotLabelView = viewHolder.get(R.id.hot);
		TextView subtitleLabelView = viewHolder.get(R.id.tv_subtitle);
		TextView boyCountView = viewHolder.get(R.id.tv_boy);
		TextView girlCountView = viewHolder.get(R.id.tv_girl);
		SquareImageView faceView = viewHolder.get(R.id.iv_head);
		TextView timeView = viewHolder.get(R.id.tv_time);
		AcqLabelView labelView = viewHolder.get(R.id.label_view);
		TextView canNotJoinView = viewHolder.get(R.id.tv_can_not_join);
		// Reset on every bind because rows are recycled: a row that showed 已加入 for a joined group
		// would otherwise keep that text for the next group bound into it.
		canNotJoinView.setText(getString(R.string.can_not_join));
		titleView.setText(group.getGroupName());

		hotLabelView.setAcqLabelText(getString(R.string.heat) + group.getHot());
		int hot = group.getHot();
		// Tiers are checked from high to low: above 2999 is deep red, 500 to 2999 is middle red,
		// 100 to 499 is light red, and 99 or less is gray. For example, hot 600 fails the first
		// test and passes the second, so it is middle red.
		if (hot > 2999) {
			hotLabelView.setDeepRedColor();
		} else if (hot > 499) {
			hotLabelView.setMiddleRedColor();
		} else if (hot > 99) {
			hotLabelView.setLightRedColor();
		} else {
			hotLabelView.setGrayColor();
		}
		subtitleLabelView.setText(group.getNum() + "人");
		boyCountView.setText(group.getBoy() + "");
		girlCountView.setText(group.getGirl() + "");
		timeView.setText(getString(R.string.created_in) + DateUtils.formatToRecentDateText(group.getCreateTime()));

		// nature: 1 = free to join, 2 = join by application, 3 = cannot join
		switch (group.getNature()) {
		case 1:
			setViewVisible(labelView, canNotJoinView);
			labelView.setDeepGreenColor();
			labelView.setAcqLabelText(getString(R.string.join));
			break;
		case 2:
			setViewVisible(labelView, canNotJoinView);
			labelView.setOrangeColor();
			labelView.setAcqLabelText(getString(R.string.apply));
			break;
		case 3:
			setViewVisible(canNotJoinView, labelView);
			break;
		}
		ImageLoaderHelper.loadDefaultImageLoaderRound(faceView, UiTool.getSrcPic(group.getFace()),
				ImageLoaderHelper.ImageType.GROUP_CHAT_DEFAULT_FACE);
		// Runs after the nature switch, so a joined group always shows 已加入 and hides the label,
		// whatever the switch chose.
		if (group.isJoin()) {
			canNotJoinView.setText("已加入");
			setViewVisible(canNotJoinView, labelView);
		}
		// The position is the index the click listener uses to fetch the group from mData, so it
		// must be set on each bind as recycled views move between positions.
		labelView.setTag(position);
		labelView.setOnClickListener(mOnLabelViewClickListener);
	}

	/**
	 * Shows one view and removes the other from layout; used to switch a row between its action
	 * label and its status text.
	 */
	private void setViewVisible(View visibleView, View goneView) {
		visibleView.setVisibility(View.VISIBLE);
		goneView.setVisibility(View.GONE);
	}

	private View.OnClickListener mOnLabelViewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads back the row position set during binding. Only nature 1 and 2 act here, and
			// nature 3 rows hide this label.
			int tag = (int) v.getTag();
			GroupFriend.Group group = mData.get(tag);
			switch (group.getNature()) {
			case 1:
				requestJoinGroup(group);
				break;
			case 2:
				mFocusedGroup = group;
				// The posted event carries no group; the group is passed through mFocusedGroup
				// until requestApplyJoinGroup is called with the message.
				EventBus.getDefault().post(new BaseEvent(EventType.JOIN_GROUP_SHOW_APPLY));
				break;
			}
		}
	};

	/**
	 * Sends a direct join for a group. On success the group is marked joined and the list is
	 * rebound, which makes its row show 已加入. On a result code other than 1, handling is delegated
	 * to requestJoinGroupCallback, so both join paths show the same error dialogs.
	 */
	public void requestJoinGroup(GroupFriend.Group group) {
		// Both callbacks are shared fields, so obj points at the latest group passed here. Each
		// join request gets its own callback, which marks its own group as joined.
		requestApplyToJoinGroupCallback.obj = group;
		requestJoinGroupCallback.obj = group;
		// Captured for the anonymous callback so each response marks the group it was sent for.
		final GroupFriend.Group joinGroup = group;
		HttpUtils.requestJoinGroup(mContext, group.getGroupId(), new YzRequestCallBack<RequestJoinPublicGroupBean>() {

			@Override
			public void onSuccess(RequestJoinPublicGroupBean t) {
				joinGroup.setIsJoin(true);
				notifyDataSetChanged();
			}

			@Override
			public void onResultCodeNotBeOne(RequestJoinPublicGroupBean result, int resultCode, String message,
					Context context) {
				requestJoinGroupCallback.onResultCodeNotBeOne(result, resultCode, message, context);
			}
		});
	}

	/**
	 * Maps join error codes to toast dialogs; codes not listed show nothing. The casts require
	 * mContext to be a BaseFragmentActivity, otherwise a ClassCastException is thrown when a
	 * dialog is shown.
	 */
	private YzRequestCallBack<RequestJoinPublicGroupBean>	requestJoinGroupCallback	= new YzRequestCallBack<RequestJoinPublicGroupBean>() {

																							@Override
																							public void onSuccess(
																									RequestJoinPublicGroupBean t) {
																								((GroupFriend.Group) obj).setIsJoin(true);
																								notifyDataSetChanged();
																							}

																							@Override
																							public void onResultCodeNotBeOne(
																									RequestJoinPublicGroupBean result,
																									int resultCode,
																									String message,
																									Context context) {
																								switch (resultCode) {
																								case -8001:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"用户已在群中");
																									break;
																								case -8003:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"群不存在");
																									break;
																								case -8002:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"群已满");
																									break;
																								case -8005:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"群已解散");
																									break;
																								case -8004:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"群已关闭");
																									break;
																								case -8008:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"没有权限加入此群");
																									break;
																								case -16:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"非法操作");
																									break;
																								case -3:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"参数错误");
																									break;
																								case -1:
																									CustomDialogUtils.showSadToastDialog(
																											(BaseFragmentActivity) mContext,
																											"未知错误");
																									break;
																								}
																							}
																						};

	/**
	 * Handles the reply to an application. On success it clears mFocusedGroup, but only response
	 * code 1 shows the happy dialog. On failure mFocusedGroup is kept, so the same group can be
	 * applied to again, and -8009 reports the once-an-hour limit.
	 */
	private YzRequestCallBack<ApplyJoinGroupResponseBean>	requestApplyToJoinGroupCallback	= new YzRequestCallBack<ApplyJoinGroupResponseBean>() {

																										@Override
																										public void onSuccess(
																												ApplyJoinGroupResponseBean t) {
																											mFocusedGroup = null;
																											switch (t.code) {
																											case 1:
																												CustomDialogUtils.showHappyToastDialog(
																														(BaseFragmentActivity) mContext,
																														"申请成功");
																												break;
																											}
																										}

																										@Override
																										public void onResultCodeNotBeOne(
																												ApplyJoinGroupResponseBean result,
																												int resultCode,
																												String message,
																												Context context) {
																											switch (resultCode) {
																											case -8001:
																												CustomDialogUtils.showSadToastDialog(
																														(BaseFragmentActivity) mContext,
																														"用户已在群中");
																												break;
																											case -8003:
																												CustomDialogUtils.showSadToastDialog(
																														(BaseFragmentActivity) mContext,
																														"群不存在");
																												break;
																											case -8002:
																												CustomDialogUtils.showSadToastDialog(
																														(BaseFragmentActivity) mContext,
																														"群已满");
																												break;
																											case -8005:
																												CustomDialogUtils.showSadToastDialog(
																														(BaseFragmentActivity) mContext,
																														"群已解散");
																												break;
																											case -8004:
																												CustomDialogUtils.showSadToastDialog(
																														(BaseFragmentActivity) mContext,
																														"群已关闭");
																												break;
																											case -3:
																												CustomDialogUtils.showSadToastDialog(
																														(BaseFragmentActivity) mContext,
																														"参数错误");
																												break;
																											case -1:
																												CustomDialogUtils.showSadToastDialog(
																														(BaseFragmentActivity) mContext,
																														"未知错误");
																												break;
																											case -8009:
																												CustomDialogUtils.showSadToastDialog(
																														(BaseFragmentActivity) mContext,
																														"申请太过频繁，1小时内只能申请一次");
																												break;
																											}
																										}
																									};

	/**
	 * Sends the application message for the group stored by the last nature 2 click. It does
	 * nothing if no such click happened or if the previous application already succeeded.
	 */
	public void requestApplyJoinGroup(String message) {
		if (mFocusedGroup != null) {
			HttpUtils.requestApplyJoinGroup(mContext, mFocusedGroup.getGroupId(), message, requestApplyToJoinGroupCallback);
		}
	}
}
