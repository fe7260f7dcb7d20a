/*
 * Adapts a list of received gifts to grid cells that show each gift's image, name and count.
 * getView inflates a cell once, keeps its three views in a holder stored in the tag, and rebinds
 * that holder on every call.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.zone.ZoneReceiveGiftEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.YzImageView;

import java.util.List;

public class GiftAdapter extends BaseAdapter{

	private List<ZoneReceiveGiftEntity> gifts;
	private Context context;

	public GiftAdapter(Context context,List<ZoneReceiveGiftEntity> gifts){
		this.context = context;
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return gifts == null ? 0 :  gifts.size();
	}

	@Override
	public Object getItem(int i) {
		return gifts == null ? null : gifts.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		GiftViewHolder viewHolder;
		if(view == null){
			viewHolder = new GiftViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.zone_receive_gift_grid_adapter , null  , false);
			viewHolder.imageView = (YzImageView) view.findViewById(R.id.zone_gift_image_view);
			viewHolder.nameView = (TextView) view.findViewById(R.id.zone_gift_name);
			viewHolder.countView =(TextView) view.findViewById(R.id.zone_gift_count);
			view.setTag(viewHolder);
		}else{
			viewHolder = (GiftViewHolder)view.getTag();
		}
		viewHolder.bind(gifts.get(i));
		return view;
	}

	public class GiftViewHolder{
		public YzImageView imageView;
		public TextView nameView;
		public TextView countView ;

		public void bind(ZoneReceiveGiftEntity giftEntity){
			// A null entry leaves the cell unchanged, so a recycled cell keeps showing the
			// previous gift.
			if(giftEntity != null){
				ImageLoader.loadImage(imageView , giftEntity.getmGifturl());
				nameView.setText(giftEntity.getmGiftName());
				// Example: a count of 3 is shown as "x3".
				countView.setText("x" + giftEntity.getmGiftCount());
			}
		}
	}
}
