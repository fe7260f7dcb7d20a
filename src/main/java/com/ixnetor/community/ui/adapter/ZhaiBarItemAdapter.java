/*
 * Shows zhaibar items in a two-column grid. Each cell has a square image half the screen wide, the
 * item name and a hot-fire count. A color code on each item picks the fire icon and the text color
 * for the count. Cells are recycled through a ViewHolder stored in the view's tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zhaibar.MyZhaiBarItemEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.List;

public class ZhaiBarItemAdapter extends BaseAdapter {

	/**
	 * Color codes matched by setHotFire against the item's getmHotFireColor value.
	 */
	private final int FIRE_BLUE = 1;
	private final int FIRE_RED = 2;
	private final int FIRE_GREEN = 3;
	private final int FIRE_ORANGE = 4;
	/**
	 * Number of grid columns, used only to work out the square cell size.
	 */
	private final int COLUMNS = 2;
	private List<MyZhaiBarItemEntity> mItemList;
	private Context mContext;

	public ZhaiBarItemAdapter(List<MyZhaiBarItemEntity> itemList, Context context) {
		mItemList = itemList;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mItemList == null ? 0 : mItemList.size();

	}

	@Override
	public Object getItem(int position) {
		return mItemList == null ? null : mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtils.i("----------getView------------ = " + position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_zhaibar_item_layout, null, false);

			// The size is computed once per inflated cell. For example, a 1080-pixel-wide screen
			// gives 1080 / 2 = 540, so the image is 540 by 540. Recycled cells keep these params.
			int width = ScreenUtils.getScreenWidth(mContext) / COLUMNS;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
			viewHolder.mItemImageView = (YzImageView) convertView.findViewById(R.id.item_iv);
			viewHolder.mItemImageView.setLayoutParams(params);

			viewHolder.mHotFireIv = (ImageView) convertView.findViewById(R.id.hot_fire_iv);
			viewHolder.mItemNameTv = (TextView) convertView.findViewById(R.id.item_name_tv);
			viewHolder.mHotFireTv = (TextView) convertView.findViewById(R.id.hot_fire_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageLoaderHelper.loadImageView(viewHolder.mItemImageView, mItemList.get(position).getmItemImageUrl());
		viewHolder.mItemNameTv.setText(mItemList.get(position).getmItemName());

		setHotFire(viewHolder.mHotFireIv, viewHolder.mHotFireTv, mItemList.get(position).getmHotFireColor(), mItemList.get(position).getmHotFireCount());

		return convertView;
	}

	private void setHotFire(ImageView imageView, TextView fireCount, int color, int count) {
		// A code outside 1 to 4 falls to default and changes neither icon nor color, so a recycled
		// cell keeps what it showed last; the count is still updated.
		switch (color) {
			case FIRE_BLUE:
				imageView.setImageResource(R.drawable.icon_hot_fire_blue);
				fireCount.setTextColor(mContext.getResources().getColor(R.color.blue));
				break;
			case FIRE_RED:
				imageView.setImageResource(R.drawable.icon_hot_fire_rose);
				fireCount.setTextColor(mContext.getResources().getColor(R.color.rose_red));
				break;
			case FIRE_GREEN:
				imageView.setImageResource(R.drawable.icon_hot_fire_green);
				fireCount.setTextColor(mContext.getResources().getColor(R.color.green));
				break;
			case FIRE_ORANGE:
				imageView.setImageResource(R.drawable.icon_hot_fire_orange);
				fireCount.setTextColor(mContext.getResources().getColor(R.color.orange_text_color));
				break;
			default:
				break;
		}
		// The int is turned into text first, because TextView.setText with an int treats it as a
		// string resource id.
		fireCount.setText("" + count);
	}


	public class ViewHolder {

		public YzImageView mItemImageView;
		public TextView mItemNameTv;
		public TextView mHotFireTv;
		public ImageView mHotFireIv;
	}
}
