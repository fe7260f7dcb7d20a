/*
 * Shows a list of bitmaps as grid cells, each a square one quarter of the screen width. Only the
 * cell at the last position is enabled and wired to the add-click listener, so the final bitmap
 * acts as the add button.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.List;

public class ReportPicAdapter extends BaseAdapter {
	
	private List<Bitmap> bitmaps;
	private Context context;
	private View.OnClickListener listener;
	/**
	 * The listener is attached only while binding the last position, so it must be set before that
	 * cell is bound.
	 */
	public void setOnAddClickListener(View.OnClickListener listener){
		this.listener = listener;
	}
	public ReportPicAdapter(List<Bitmap> bitmaps,Context context) {
		super();
		this.bitmaps = bitmaps;
		this.context = context;
	}
	
	/**
	 * Only the reference is replaced; the caller must call notifyDataSetChanged for the grid to
	 * redraw.
	 */
	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.report_pic_gridview_item, null,false);
			holder = new ViewHolder();
			// The side is computed when a cell is first inflated; for example, a 1080 px wide
			// screen gives 270 x 270 px cells.
			int size = ScreenUtils.getScreenWidth(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size/4,size/4);
			holder.image = (ImageView) convertView.findViewById(R.id.pic_show_iv);
			holder.image.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.image.setImageBitmap(bitmaps.get(position));
		// A recycled view that was once the last cell may still hold the listener, but disabling
		// it stops clicks on every other position.
		if (position == bitmaps.size()-1) {
			convertView.setEnabled(true);
			convertView.setOnClickListener(listener);
		}else {
			convertView.setEnabled(false);
		}
		return convertView;
	}
	
	public class ViewHolder {
		public ImageView image;
	}

}
