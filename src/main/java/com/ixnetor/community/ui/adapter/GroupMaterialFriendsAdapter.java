/*
 * Binds one row per group member: avatar, nickname with a sex icon, a creator marker and a
 * last-seen line, plus an orange 逐出 label on every row. The creator is matched against the uid set
 * through setCreateUser, so that value must be set before rows bind.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.entity.netbean.GroupRequestBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

public class GroupMaterialFriendsAdapter extends CommonAdapter<GroupRequestBean.Groups.GroupUser> {

	private String	mCreateUser;

	public GroupMaterialFriendsAdapter(Context context, int itemLayoutRes) {
		super(context, itemLayoutRes);
	}

	@Override
	protected void updateItemView(ViewHolder viewHolder, GroupRequestBean.Groups.GroupUser item, int position) {
		HeadView headView = viewHolder.get(com.ixnetor.community.R.id.head_view);
		TextView tvTitle = viewHolder.get(com.ixnetor.community.R.id.tv_title);
		TextView tvSubTitle = viewHolder.get(com.ixnetor.community.R.id.tv_subtitle);
		AcqLabelView acqLabelView = viewHolder.get(com.ixnetor.community.R.id.label_view);
		TextView tvInviteBy = viewHolder.get(com.ixnetor.community.R.id.tv_invite_by);
		headView.setRandomHeadBackgroundColor();
		ImageLoaderHelper.loadFaceWithSex(headView.getHeadView(), UiTool.getSmallSizePic(item.face), item.sex);
		tvTitle.setText(item.groupNickName);
		// Cleared first because rows are recycled; only the member whose uid equals mCreateUser
		// gets 创建者.
		tvInviteBy.setText("");
		if (StringUtils.isNotEmpty(mCreateUser) && mCreateUser.equals(item.uid)) {
			tvInviteBy.setText("创建者");
		}
		SpannableString sbString = null;

		// recent date type: 0 = just now, 1 = minutes ago, 2 = hours ago, otherwise days ago
		DateUtils.RecentDate lastTime = DateUtils.convertToRecentDate(item.lastActive);
		// Only the number in the text is coloured. For type 1 with data 5, the text is 最后出现时间5分钟前,
		// indexOf finds 5 at index 6, and processColor colours from there. If convertToRecentDate
		// returns null, sbString stays null and the subtitle shows empty.
		if (lastTime != null && lastTime.getType() == 0) {
			String str = "最后出现时间刚刚";
			sbString = new SpannableString(str);
		} else if (lastTime != null && lastTime.getType() == 1) {
			String minutes = lastTime.getData() + "";
			String str = "最后出现时间" + minutes + "分钟前";
			int startIndex = str.indexOf(minutes);
			sbString = StringUtils.processColor(str, minutes, startIndex);
		} else if (lastTime != null && lastTime.getType() == 2) {
			String hours = lastTime.getData() + "";
			String str = "最后出现时间" + hours + "小时前";
			int startIndex = str.indexOf(hours);
			sbString = StringUtils.processColor(str, hours, startIndex);
		} else if (lastTime != null) {
			String days = lastTime.getData() + "";
			String str = "最后出现时间" + days + "天前";
			int startIndex = str.indexOf(days);
			sbString = StringUtils.processColor(str, days, startIndex);
		}
		tvSubTitle.setText(sbString);

		Drawable leftDrawable;

		// Any sex value that does not map to boy gets the girl icon, which is placed at the
		// title's right.
		if (CommonConstants.Sex.fromInt(item.sex) == CommonConstants.Sex.boy) {
			leftDrawable = mContext.getResources().getDrawable(R.mipmap.icon_star_boy);
		} else {
			leftDrawable = mContext.getResources().getDrawable(R.mipmap.icon_star_girl);
		}
		ViewUtils.setDrawableRight(tvTitle, leftDrawable);
		acqLabelView.setAcqLabelText("逐出");
		acqLabelView.setOrangeColor();
	}

	/**
	 * Does not refresh rows; rows already shown keep their old marker until they are bound again.
	 */
	public void setCreateUser(String string) {
		mCreateUser = string;
	}
}
