/*
 * Fills one row per like with a round avatar, a star icon by sex next to the nickname, the comment
 * and the view time.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.entity.netbean.LikeEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

public class LikeListAdapter extends CommonAdapter<LikeEntity.ResultEntity> {
	public LikeListAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override protected void updateItemView(CommonAdapter<LikeEntity.ResultEntity>.ViewHolder holder, LikeEntity.ResultEntity item, int position) {

		HeadView headView = holder.get(R.id.head_view);
		TextView tvTitle = holder.get(R.id.tv_title);
		TextView tvSubTitle = holder.get(R.id.tv_subtitle);
		TextView tvTime = holder.get(R.id.tv_time);
		ImageLoaderHelper.loadDefaultImageLoaderRound(headView.getHeadView(),
				UiTool.getSrcPic(item.getFacepath()));
		Drawable drawable;
		// Any sex value that does not map to boy gets the girl icon.
		if(CommonConstants.Sex.fromInt(item.getSex()) == CommonConstants.Sex.boy) {
			 drawable = mContext.getResources().getDrawable(R.mipmap.icon_star_boy);
		}else{
			 drawable = mContext.getResources().getDrawable(R.mipmap.icon_star_girl);
		}
		ViewUtils.setDrawableRight(tvTitle, drawable);
		tvTitle.setText(item.getNickname());
		tvSubTitle.setText(item.getComment());
		tvTime.setText(item.getViewtime());
	}
}
