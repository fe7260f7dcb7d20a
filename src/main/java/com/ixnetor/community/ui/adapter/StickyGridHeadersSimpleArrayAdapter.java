/*
 * Backs a sticky-header grid whose items are grouped by the type of each MyZhaiBarItemEntity.
 * getHeaderId and getHeaderView both read that type. They use it as the group id and as the index
 * into the parallel title and icon arrays, so headers come from a fixed table of two. Item cells
 * are inflated with a square image one column wide, and a ViewHolder is kept in each cell's tag
 * for reuse. The item list can be swapped with setmItems, and count and item lookup read it
 * directly.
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
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter{

	protected static final String TAG = StickyGridHeadersSimpleArrayAdapter.class.getSimpleName();
	/**
	 * Parallel to mheaderTitle: indexes 0 and 1 each pair an icon with a title, and the item type
	 * picks the pair.
	 */
	private int[] mHeaderIv =new int[]{R.drawable.icon_my_join,R.drawable.icon_my_care};
	private String[] mheaderTitle =new String[]{"我加入的","我关注的"};
	private LayoutInflater mInflater;
	private int mHeaderResId;
	private int mItemResId;
	private List<T> mItems;
	private Context mContext;
	/**
	 * Grid column count; getView divides the screen width by it to size each square image.
	 */
	private final int COLUMNS = 2;
	/**
	 * Codes accepted by setHotFire; any other value leaves the icon and text color as they were.
	 */
	private final int FIRE_RED = 1;
	private final int FIRE_BLUE = 2;
	private final int FIRE_GREEN = 3;
	private final int FIRE_ORANGE = 4;

	public StickyGridHeadersSimpleArrayAdapter(Context context, T[] items, int headerResId, int itemResId) {
		// Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
		// show through.
		init(context, Arrays.asList(items), headerResId, itemResId);
		mContext = context;
	}

	public StickyGridHeadersSimpleArrayAdapter(Context context, List<T> items, int headerResId, int itemResId) {
		init(context, items, headerResId, itemResId);
		mItems = items;
		mContext = context;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	public void setmItems(List<T> items) {
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public long getHeaderId(int position) {
		int type = 0;
		T t = getItem(position);
		if (t instanceof MyZhaiBarItemEntity) {
			MyZhaiBarItemEntity myBarEntity = ((MyZhaiBarItemEntity) t);
			type = myBarEntity.getType();
		}
		return type;
	}
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(mHeaderResId, parent, false);
			holder = new HeaderViewHolder();
			holder.mHeaderTitle = (TextView) convertView.findViewById(R.id.gridview_header_text);
			holder.mHeaderImage = (ImageView) convertView.findViewById(R.id.gridview_header_iv);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		int type =0;
		T t = getItem(position);
		if(t instanceof MyZhaiBarItemEntity){
			MyZhaiBarItemEntity myBarEntity =((MyZhaiBarItemEntity)t);
			type = myBarEntity.getType();
		}
		// type must be 0 or 1 because both arrays hold two entries; any other type throws
		// ArrayIndexOutOfBoundsException.
		holder.mHeaderTitle.setText(mheaderTitle[type]);
		holder.mHeaderImage.setImageResource(mHeaderIv[type]);
		return convertView;
	}

	@Override
	public T getItem(int position) {
		// Precondition: the list is non-null, which holds whenever getCount has reported rows.
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_zhaibar_item_layout, null, false);
			// Cell width is the screen width split across COLUMNS, and it is used for both sides;
			// for example, 1080 px gives a 540 by 540 image.
			int mScreenWidth = ScreenUtils.getScreenWidth(mContext) / COLUMNS;
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mScreenWidth, mScreenWidth);
			viewHolder.mItemImageView = (YzImageView) convertView.findViewById(R.id.item_iv);
			viewHolder.mItemImageView.setLayoutParams(layoutParams);
			viewHolder.mHotFireIv = (ImageView) convertView.findViewById(R.id.hot_fire_iv);
			viewHolder.mItemNameTv = (TextView) convertView.findViewById(R.id.item_name_tv);
			viewHolder.mHotFireTv = (TextView) convertView.findViewById(R.id.hot_fire_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	private void setHotFire(ImageView mHotFireIv, TextView mHotFireTv, int fireColor, int forceValue) {
		switch (fireColor) {
		case FIRE_RED:
			mHotFireIv.setImageResource(R.drawable.icon_hot_fire_rose);
			mHotFireTv.setTextColor(mContext.getResources().getColor(R.color.rose_red));
			break;
		case FIRE_BLUE:
			mHotFireIv.setImageResource(R.drawable.icon_hot_fire_blue);
			mHotFireTv.setTextColor(mContext.getResources().getColor(R.color.blue));
			break;
		case FIRE_GREEN:
			mHotFireIv.setImageResource(R.drawable.icon_hot_fire_green);
			mHotFireTv.setTextColor(mContext.getResources().getColor(R.color.green));
			break;
		case FIRE_ORANGE:
			mHotFireIv.setImageResource(R.drawable.icon_hot_fire_orange);
			mHotFireTv.setTextColor(mContext.getResources().getColor(R.color.orange_text_color));
			break;
		}
		// The force value is shown as plain decimal text, whichever color branch ran.
		mHotFireTv.setText(forceValue+"");
	}

	/**
	 * Shared by both constructors; mInflater set here serves header views, while getView inflates
	 * from mContext.
	 */
	private void init(Context context, List<T> items, int headerResId, int itemResId) {
		this.mItems = items;
		this.mHeaderResId = headerResId;
		this.mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
	}

	protected class ViewHolder{
		public 	YzImageView mItemImageView;
		public ImageView mHotFireIv ;
		public TextView mItemNameTv ;
		public TextView mHotFireTv ;
	}
	protected  class HeaderViewHolder{
		public  TextView mHeaderTitle;
		public ImageView mHeaderImage;
	}
	
}
