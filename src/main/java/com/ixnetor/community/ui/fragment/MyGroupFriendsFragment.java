/*
 * Lists the members of one group, lets the user invite more friends through the header, and in
 * manage mode kick members. newInstance stores the groupId, initView reads it to fetch the
 * GroupBean from GroupDataManager, and initData binds that bean's groupMembers to the inner
 * adapter, so the fragment must be created through newInstance. The chooser's result is forwarded
 * to the host activity, which then finishes. setIsPressedManageBtn switches rows between the kick
 * label and the inviter/creator text. A successful kick removes the member from both
 * GroupDataManager and mGroupBean.groupMembers.
 */
package com.ixnetor.community.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.base.BaseEventHelperFragment;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.MyEvent;
import com.ixnetor.community.entity.netbean.InviteFriendsJoinGroupBean;
import com.ixnetor.community.entity.yzcontacts.GroupBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.activity.ChooserZhaiyouActivity;
import com.ixnetor.community.ui.activity.MyZoneActivity;
import com.ixnetor.community.ui.activity.OtherZoneActivity;
import com.ixnetor.community.ui.adapter.CommonAdapter;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.ClickUtil;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.GroupDataManager;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;

public class MyGroupFriendsFragment extends BaseEventHelperFragment<MyEvent> implements AdapterView.OnItemClickListener {

	private MyGroupMaterialFriendsAdapter mAdapter;
	private GroupBean mGroupBean;
	private ListView mListView;
	/**
	 * Read by updateItemView on every bind, so changing it needs a notifyDataSetChanged to take
	 * effect.
	 */
	private boolean mIsPressedManageBtn;
	private static final int REQUEST_CODE_CHOOSE_FRIENDS = 11;
	/**
	 * Stores each invited friend's membership and profile fields in GroupDataManager, then
	 * finishes the host activity.
	 */
	private YzRequestCallBack<InviteFriendsJoinGroupBean> mInviteFriendsJoinGroupCallBack = new
			YzRequestCallBack<InviteFriendsJoinGroupBean>() {
		@Override
		public void onSuccess(InviteFriendsJoinGroupBean result) {
			for (InviteFriendsJoinGroupBean.InvitedFriendsBean friends : result.results) {
				GroupDataManager.getInstance().JoinOrModifyUserFromGroup(friends.uid,
						friends.groupId, friends.lastActive, friends.seat, friends.groupNickName, null, friends.roleFace,
						friends.rid, friends.sex, friends.face, friends.editNickName);
			}
			mActivity.finish();
		}
	};

	@Override
	public void onEventMainThread(MyEvent myEvent) {
		// Only the nickname event rebinds the rows, which re-reads each member's getDisplayName.
		if (myEvent.eventType == EventType.UPDATE_GROUP_NICKNAME_TEXT) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public static MyGroupFriendsFragment newInstance(String groupId) {
		MyGroupFriendsFragment myGroupFriendsFragment = new MyGroupFriendsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("groupId", groupId);
		myGroupFriendsFragment.setArguments(bundle);
		return myGroupFriendsFragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_zhaiqun_group_data_friends;
	}

	@Override
	protected void initView(View view) {
		Bundle bundle = getArguments();
		// Relies on the arguments set by newInstance; without them getArguments returns null and
		// this line throws.
		String gid = bundle.getString("groupId");
		mGroupBean = GroupDataManager.getInstance().getGroupBean(gid);

		mListView = (ListView) view.findViewById(R.id.list_view);
		mListView.addHeaderView(generateHeaderView());
		UiTool.setListViewDivider(mListView);
		mListView.setOnItemClickListener(this);
	}

	private View generateHeaderView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_zhaiqun_group_head_view, null, false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collects the uids of current members and passes them to the chooser together
				// with this fragment's request code.
				ArrayList<String> existedMembers = new ArrayList<>();
				for (GroupBean.GroupMember member : mGroupBean.groupMembers) {
					existedMembers.add(member.uid);
				}
				ChooserZhaiyouActivity.startForResult(MyGroupFriendsFragment.this, existedMembers, 10, REQUEST_CODE_CHOOSE_FRIENDS);
			}
		});
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result that carries data is forwarded. The same intent becomes the host
		// activity's result before the host finishes.
		if (requestCode == REQUEST_CODE_CHOOSE_FRIENDS && resultCode == Activity.RESULT_OK && data != null) {
			mActivity.setResult(Activity.RESULT_OK, data);
			mActivity.finish();
		}
	}

	@Override
	protected void initData() {
		mAdapter = new MyGroupMaterialFriendsAdapter(mActivity, R.layout.fragment_zhaiqun_group_friends_list_item);
		mAdapter.setData(mGroupBean.groupMembers);
		mListView.setAdapter(mAdapter);
	}

	public void setIsPressedManageBtn(boolean isPressedManageBtn) {
		this.mIsPressedManageBtn = isPressedManageBtn;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!ClickUtil.isFastDoubleClick()) {
			// parent.getAdapter() is the header-wrapping adapter, so getItem(position) already
			// accounts for the header row at position 0.
			GroupBean.GroupMember item = (GroupBean.GroupMember) parent.getAdapter().getItem(position);
			// Tapping your own row opens your own zone; any other member opens their zone with
			// their sex.
			if (AccountInfo.getInstance().getUid().equals(item.uid)) {
				startActivity(MyZoneActivity.class);
			} else {
				OtherZoneActivity.start(mActivity, item.uid,item.sex);
			}
		}
	}

	private class MyGroupMaterialFriendsAdapter extends CommonAdapter<GroupBean.GroupMember> {

		public MyGroupMaterialFriendsAdapter(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		protected void updateItemView(ViewHolder holder, final GroupBean.GroupMember item, int position) {
			HeadView headView = (HeadView) holder.get(R.id.head_view);
			TextView tvTitle = (TextView) holder.get(R.id.tv_title);
			TextView tvSubTitle = (TextView) holder.get(R.id.tv_subtitle);
			final AcqLabelView acqLabelView = (AcqLabelView) holder.get(R.id.label_view);

			final TextView tvInviteBy = (TextView) holder.get(R.id.tv_invite_by);

			final ProgressBar progressBar = (ProgressBar) holder.get(R.id.progress_bar);


			headView.setRandomHeadBackgroundColor();
			ImageLoaderHelper.loadFaceWithSex(headView.getHeadView(), UiTool.getSmallSizePic(item.face), item.sex);
			tvTitle.setText(StringUtils.getNotNullString(item.getDisplayName()));
			DateUtils.RecentDate date = DateUtils.convertToRecentDate(item.lastActive);
			SpannableString span;
			// A null date or type 0 shows "just now". Types 1 and 2 are minutes and hours, and any
			// other type is days. For example, type 1 with data 5 builds "最后出现时间5分钟前" and passes
			// "5" with start index 6, the length of the six-character prefix, to processColor.
			if (date == null || date.getType() == 0) {
				String lastime = "最后出现时间刚刚";
				span = new SpannableString(lastime);
			} else {
				if (date.getType() == 1) {//分钟
					String fil = date.getData() + "";
					String lastime = "最后出现时间" + date.getData() + "分钟前";
					span = StringUtils.processColor(lastime, fil, lastime.indexOf(fil));
				} else if (date.getType() == 2) {//小时
					String fil = date.getData() + "";
					String lastime = "最后出现时间" + date.getData() + "小时前";
					span = StringUtils.processColor(lastime, fil, lastime.indexOf(fil));
				} else {//天
					String fil = date.getData() + "";
					String lastime = "最后出现时间" + date.getData() + "天前";
					span = StringUtils.processColor(lastime, fil, lastime.indexOf(fil));
				}
			}

			tvSubTitle.setText(span);

			Drawable drawable = null;
			// Any sex value other than boy, including unrecognised ones, gets the girl icon.
			if (CommonConstants.Sex.fromInt(item.sex) == CommonConstants.Sex.boy) {
				drawable = mContext.getResources().getDrawable(R.mipmap.icon_star_boy);
			} else {
				drawable = mContext.getResources().getDrawable(R.mipmap.icon_star_girl);
			}
			ViewUtils.setDrawableRight(tvTitle, drawable);
			acqLabelView.setAcqLabelText("逐出");
			acqLabelView.setOrangeColor();
			// Re-set on every bind because rows are recycled, so the listener always captures this
			// row's item. A click swaps the label for the spinner until the callback rebinds the
			// row.
			acqLabelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					acqLabelView.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					//请求踢走该人的网络请求
					HttpUtils.requestKickOutGroup(mActivity, mGroupBean.groupId, item.uid, new KickOutGroup(item.uid));
				}
			});

			// In manage mode the creator shows "创建者" instead of a kick label, and everyone else
			// shows the label. Outside manage mode the label is hidden and the text shows either
			// "创建者" or the member's source.
			if (mIsPressedManageBtn) {
				if (item.uid.equals(mGroupBean.createUser)) {
					acqLabelView.setVisibility(View.GONE);
					tvInviteBy.setVisibility(View.VISIBLE);
					tvInviteBy.setText("创建者");
				} else {
					acqLabelView.setVisibility(View.VISIBLE);
					tvInviteBy.setVisibility(View.GONE);
				}
			} else {
				acqLabelView.setVisibility(View.GONE);
				tvInviteBy.setVisibility(View.VISIBLE);
				if (item.uid.equals(mGroupBean.createUser)) {
					tvInviteBy.setText("创建者");
				} else {
					tvInviteBy.setText(StringUtils.getNotNullString(item.source));
				}
			}

			// Hidden on every bind, so each callback's notifyDataSetChanged clears the spinner and
			// restores the row.
			progressBar.setVisibility(View.GONE);

		}

		/**
		 * Keeps the kicked uid itself rather than reading it from the row, which may have been
		 * rebound to another member by the time the reply comes.
		 */
		private class KickOutGroup extends YzRequestCallBack<BaseBean> {

			private String mUid;

			public KickOutGroup(String uid) {
				mUid = uid;
			}

			@Override
			public void onSuccess(BaseBean result) {
				GroupDataManager.getInstance().kickOutUserFromGroup(mGroupBean.groupId, mUid);
				if (mGroupBean.groupMembers != null) {
					for (GroupBean.GroupMember member : mGroupBean.groupMembers) {
						// Removes only the first member with this uid. The break stops iteration
						// right after the remove, before the iterator could detect the
						// modification.
						if (member.uid.equals(mUid)) {
							mGroupBean.groupMembers.remove(member);
							break;
						}
					}
				}
				notifyDataSetChanged();
			}

			@Override
			public void onResultCodeNotBeOne(BaseBean result, int errorCode, String resultMsg, Context mContext) {
				// Codes not listed below keep the generic unknown-error text.
				String msg = "未知错误";
				switch (errorCode) {
					case -8012:
						msg = "用户已不在群中";
						break;
					case -8004:
						msg = "群已关闭";
						break;
					case -8003:
						msg = "群不存在";
						break;
					case -8005:
						msg = "群已解散";
						break;
					case -16:
						msg = "非法操作";
						break;
					default:
						break;
				}
				CustomDialogUtils.showToastDialog(mActivity, msg, R.drawable.icon_dialog_expression_title_sad);
				// Rebinding brings the kick label back for the member who is still in the list.
				notifyDataSetChanged();
			}

			@Override
			public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				CustomDialogUtils.showToastDialog(mActivity, "请求失败", R.drawable.icon_dialog_expression_title_sad);
				// The same rebind applies on a network failure, so the row leaves its loading
				// state.
				notifyDataSetChanged();
			}
		}
	}
}
