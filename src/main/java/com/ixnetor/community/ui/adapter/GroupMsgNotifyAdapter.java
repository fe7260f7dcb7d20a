/*
 * Shows group notifications as a pending block (readState 0) and a handled block, with a null
 * placeholder between them for a label. splitData rebuilds mList from both blocks, each sorted
 * newest first. onBindSubHolder writes each row's text from action and accessState. A head-view
 * click deletes a message. Tapping the accept label sends an accept request; its callback marks
 * the message handled, re-splits the list and saves the message.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.Friend;
import com.ixnetor.community.entity.yzcontacts.GroupSystemMsg;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.activity.OtherZoneActivity;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.SystemMsgDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;

/**
 * 群消息通知的adapter
 */
public class GroupMsgNotifyAdapter extends BaseFriendsOrGroupMsgNotifyAdapter<GroupSystemMsg> {
	/**
	 * Face URL of the most recently bound message. It is set at the end of onBindSubHolder and
	 * read through getFaceImgUrl, and one value is shared by all rows.
	 */
	private String mFaceImgUrl;

	public GroupMsgNotifyAdapter(Context mContext, List<GroupSystemMsg> mList) {
		super(mContext, mList);
	}

	@Override
	protected void splitData(List<GroupSystemMsg> list) {
		// Both blocks are rebuilt on each call. Passing mList itself works because every entry is
		// copied into the blocks before mList is cleared below.
		mUnHandledList.clear();
		mHandledList.clear();
		List<GroupSystemMsg> tempUnHandled = new ArrayList<>();
		List<GroupSystemMsg> tempHandled = new ArrayList<>();
		for (GroupSystemMsg bean : list) {
			if (bean == null) {
				continue;
			} else if (bean.readState == 0) {
				mUnHandledList.add(bean);
				tempUnHandled.add(bean);
				continue;
			}
			mHandledList.add(bean);
			tempHandled.add(bean);
		}
		// sortMsg later orders each block by time alone, and Collections.sort is stable, so the
		// moves in this loop and the next only decide the order of messages with equal time.
		for (int i = 0; i < tempUnHandled.size(); i++) {
			if (tempUnHandled.get(i).type == 0) {
				mUnHandledList.add(0, mUnHandledList.remove(i));
			}
		}
		for (int i = 0; i < tempHandled.size(); i++) {
			if (tempHandled.get(i).accessState == 3) {// 被拒绝或已过期的消息放在后面
				mHandledList.add(mHandledList.remove(i));
			}
		}
		sortMsg(mUnHandledList);
		sortMsg(mHandledList);
		tempUnHandled.clear();
		tempHandled.clear();
		mList.clear();
		// The placeholder is added only when something is pending. For example, 2 pending and 3
		// handled messages give 6 entries, with null at index 2.
		if (mUnHandledList.size() > 0) {
			mList.addAll(mUnHandledList);
			mList.add(null); // 加上空元素, 用来占位, 占位之后好添加标签
		}
		mList.addAll(mHandledList);
	}
	private void sortMsg(List<GroupSystemMsg> msg) {
		// 排序
		Collections.sort(msg, new Comparator<GroupSystemMsg>() {

			@Override
			public int compare(GroupSystemMsg lhs, GroupSystemMsg rhs) {
				// Newest first.
				return rhs.time < lhs.time ? -1 : (rhs.time == lhs.time ? 0 : 1);
			}
		});
	}

	@Override
	protected String getFaceImgUrl() {
		return mFaceImgUrl;
	}

	@Override
	protected int getSex() {
		return Integer.MAX_VALUE;
	}

	@Override
	protected void onBindSubHolder(BaseFriendsOrGroupMsgNotifyAdapter.RequestViewHolder holder, final GroupSystemMsg bean, final int position) {
		// 获取到gname
		holder.mTvNickName.setText(bean.gname);

		// action selects the subtitle. Action 1 also replaces the group name set above with a
		// sentence built from the user and group names. Values outside 1 to 9 set no subtitle
		// here.
		switch (bean.action) {
		case 1: {
			String str;
			if (bean.type == 0) {
				str = bean.uname + "已加入寨群" + bean.gname;
			} else {
				str = bean.uname + mContext.getString(R.string.apply_to_add_group) + bean.gname +mContext.getString(R.string.zhaiqun);
			}
			holder.mTvNickName.setText(str);
			holder.mTvSubTitle.setText(StringUtils.getNotNullString(bean.reason));
		}
		break;
		case 2: {
			String content = "忽略";
			// Only accessState 2 and 3 build a sentence; any other value keeps the default text.
			switch (bean.accessState) {
			case 2:
				content = bean.uname + mContext.getString(R.string.join_zhaiqun) + bean.gname;
				break;
			case 3:
				content = bean.uname + "被拒绝" + mContext.getString(R.string.join_zhaiqun) + bean.gname;
				break;
			}
			holder.mTvSubTitle.setText(content);
		}
		break;
		case 3:
			holder.mTvSubTitle.setText(mContext.getString(R.string.you_have_kicked_out));
			break;
		case 4:
			holder.mTvSubTitle.setText(mContext.getString(R.string.has_full_can_not_to_add));
			break;
		case 5:
			holder.mTvSubTitle.setText(mContext.getString(R.string.you_are_denied_to_add_group));
			break;
		case 6:
			holder.mTvSubTitle.setText(mContext.getString(R.string.group_has_dissolved));
			break;
		case 7: {
			String con = bean.uname + mContext.getString(R.string.exited_group);
			holder.mTvSubTitle.setText( con);
		}
		break;
		case 8: {
			String cont = bean.uname + "进入寨群" + bean.gname;
			holder.mTvSubTitle.setText(cont);
		}
		break;

			case 9: {
				String cntent = bean.uname + "邀请你创建了群" + bean.gname;
				holder.mTvSubTitle.setText(cntent);
			}
				break;
		}

		holder.mProgressBar.setVisibility(View.GONE);// 隐藏进度条
		if (bean.readState == 0) { // 待处理状态
			holder.mTvAccepted.setVisibility(View.GONE); // 隐藏已接受
			if (bean.type == 1) {// 申请入群的消息
				holder.mAcqLabelView.setVisibility(View.VISIBLE);
				holder.mAcqLabelView.setAcqLabelText(mContext.getString(R.string.accept));
			} else {// 邀请入群的消息
				// A pending invite needs no answer, so binding it marks it handled and saves it.
				// It stays in the pending block until splitData runs again.
				holder.mAcqLabelView.setVisibility(View.GONE);
				// 设置为已处理状态
				bean.readState = 1;
				// 修改数据库
				SystemMsgDataManager.getInstance().updateGroupSystemMsg(bean);
			}
		} else {
			holder.mAcqLabelView.setVisibility(View.GONE);
			if (bean.type == 1) {// 申请入群的消息
				holder.mTvAccepted.setVisibility(View.VISIBLE); // 显示已接受
				// Only accessState 2 shows the accepted text; any other value, including the 3
				// stored after failed requests, shows the expired text.
				if(bean.accessState==2){
					holder.mTvAccepted.setText(R.string.accepted);
				}else {
					holder.mTvAccepted.setText(R.string.expired);
				}
			}else {
				holder.mTvAccepted.setVisibility(View.GONE); // 隐藏已接受
			}
		}

		final GroupSystemMsg groupSystemMsg = bean;
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The member's zone opens only when the message has a uid that is found in the
				// local friend data. That friend's sex is passed along.
				if (!TextUtils.isEmpty(groupSystemMsg.uid)){
					Friend friend = FriendDataManager.getInstance().getFriendsByUid(groupSystemMsg.uid);
					if (friend != null){
						OtherZoneActivity.start(mContext, groupSystemMsg.uid, friend.sex);
					}
				}
			}
		});

		mFaceImgUrl = bean.faceImg;
	}

	@Override
	protected void onHeadViewClick(final int position) {
		// 首先从列表中删除这个数据
		GroupSystemMsg groupSystemMsg = mList.remove(position);
		// A null here is the placeholder row, so nothing is deleted and the list is only
		// refreshed.
		if (groupSystemMsg != null) {
			for (GroupSystemMsg bean : mUnHandledList) {
				if (bean == null) {
					continue;
				} else if (groupSystemMsg.gid != null && groupSystemMsg.gid.equals(bean.gid)) {
					mUnHandledList.remove(bean);
					break;
				}
			}
			// When the last pending message is gone, the placeholder goes too, so no empty pending
			// label is shown.
			if (mUnHandledList.size() == 0 && mList.contains(null)) {
				mList.remove(null);
			}
			SystemMsgDataManager.getInstance().deleteGroupSystemMsg(groupSystemMsg.id);
			notifyDataSetChanged();
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	protected void onAcqViewClick(final int position) {
		// The "2" passed here is the accept action. The message at this position is kept for the
		// callback, so later changes to the list do not affect which message is updated.
		GroupSystemMsg groupSystemMsg = mList.get(position);
		HttpUtils.handleRequestOfJoinGroup(mContext, groupSystemMsg.applyId, "2",
				new AcceptJoinGroupRequestCallBack(position));
	}

	/**
	 * Handles one accept request for the message captured at construction. Every outcome ends with
	 * notifyDataSetChanged.
	 */
	private class AcceptJoinGroupRequestCallBack extends YzRequestCallBack<BaseBean> {
		private int mPos;
		private final GroupSystemMsg mMsg;

		public AcceptJoinGroupRequestCallBack(int pos) {
			mPos = pos;
			mMsg = mList.get(pos);
		}

		@Override
		public void onSuccess(BaseBean result) {
			updateLocalDB(2);
		}

		/**
		 * Marks the stored message as handled with the given access state, then
		 * re-splits so it moves into the handled block before being saved.
		 */
		private void updateLocalDB(int acceptState) {
			GroupSystemMsg groupSystemMsg = mMsg;
			// Skips the update if the message left the list while the request was running, for
			// example after a head-view click.
			if (groupSystemMsg == null || !mList.contains(groupSystemMsg)) {
				return;
			}
			groupSystemMsg.readState = 1;
			groupSystemMsg.accessState = acceptState;

			// Re-splitting moves the message into the handled block, and drops the placeholder if
			// nothing is pending.
			splitData(mList);

			SystemMsgDataManager.getInstance().updateGroupSystemMsg(groupSystemMsg);
			notifyDataSetChanged();
		}

		@Override
		public void onResultCodeNotBeOne(BaseBean result, int code, String msg, Context context) {
			// Codes meaning the group or request is gone store accessState 3. Codes -8001 and
			// -8011 store 2, as if accepted. Codes -16 and -8002 and unknown codes leave the
			// message pending, and -8001 keeps the server's msg text.
			switch (code) {
			case -16:
				msg = "非法操作";
				break;
			case -8003:
				msg = "群不存在";
				updateLocalDB(3);
				break;
			case -8004:
				msg = "群已关闭";
				updateLocalDB(3);
				break;
			case -8005:
				msg = "群已解散";
				updateLocalDB(3);
				break;
			case -8001:
				updateLocalDB(2);
				break;
			case -8010:
				msg = "申请不存在或已过期";
				updateLocalDB(3);
				break;
			case -8002:
				msg = "群已满";
				break;
			case -8011:
				msg = "此申请已回复过";
				updateLocalDB(2);
				break;
			case -8012:
				msg = "用户已不在群中";
				updateLocalDB(3);
				break;
			default:
				msg = "未知错误";
				break;
			}
			// The cast requires the adapter's context to be a BaseFragmentActivity.
			CustomDialogUtils.showToastDialog((BaseFragmentActivity) mContext, msg,
					R.drawable.icon_dialog_expression_title_sad);
			notifyDataSetChanged();
		}

		@Override
		public void onFail(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// A network failure changes no message state, so the accept label stays and the user
			// can try again.
			CustomDialogUtils.showToastDialog((BaseFragmentActivity) mContext, "网络异常",
					R.drawable.icon_dialog_expression_title_sad);
			notifyDataSetChanged();
		}
	}
}
