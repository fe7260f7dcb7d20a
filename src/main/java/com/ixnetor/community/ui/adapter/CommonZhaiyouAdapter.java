/*
 * Binds Friend items into a reusable list layout with a round small-size face image on a cleared
 * background, the display name, the comment text and a day count.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.utils.UiTool;

/**
 * Binds Friend items into a layout that must provide head_view (an ImageView), tv_title, tv_subtitle and tv_time.
 */
public class CommonZhaiyouAdapter extends CommonAdapter<Friend>{

	public CommonZhaiyouAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	protected void updateItemView(CommonAdapter<Friend>.ViewHolder holder, Friend item, int position) {
		ImageView headView = ((ImageView) holder.get(R.id.head_view));
		TextView title = ((TextView) holder.get(R.id.tv_title));
		TextView subTitle = ((TextView) holder.get(R.id.tv_subtitle));
		TextView tvTime = ((TextView) holder.get(R.id.tv_time));
		
		ImageLoaderHelper.loadDefaultImageLoaderRound(headView,UiTool.getSmallSizePic(item.faceImg));
		// Colour value 0 is fully transparent.
		headView.setBackgroundColor(0);
		title.setText(item.getDisplayName());
		subTitle.setText(item.comment);
		
		tvTime.setText(getChatDay(item.chatDay));
	}

	private String getChatDay(int chatDay) {
		// Only values above 1 get the plural suffix, with no space before the unit: 3 gives
		// "3days", while 1 and 0 give "1day" and "0day".
		return chatDay > 1 ? chatDay + "days" : chatDay +"day";
	}

}
