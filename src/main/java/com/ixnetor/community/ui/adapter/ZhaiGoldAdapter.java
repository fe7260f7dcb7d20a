/*
 * Binds each gold record in the model list to one row that shows its creation time, its count and
 * its remark. A row view is inflated only when the list has none to recycle, and its three text
 * views are cached in a holder kept in the view's tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.entity.zhai.ZhaiGoldBean;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.StringUtils;

import java.util.List;

public class ZhaiGoldAdapter extends YzBaseAdapter<ZhaiGoldBean.ZhaiGoldEntity> {
	
	public ZhaiGoldAdapter(Context context, List<ZhaiGoldBean.ZhaiGoldEntity> models) {
		super(context, models);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// Inflating and looking up views happens only for a new row; a recycled row gets its
		// holder back from the tag, so findViewById runs once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_zhai_gold_list_item, parent, false);
			viewHold = new ViewHold(convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		ZhaiGoldBean.ZhaiGoldEntity item = models.get(position);
		// A null entry skips binding, so the row is returned with whatever text it already holds.
		if (item != null) {
			viewHold.tv_time.setText(DateUtils.formatDateTime2(item.createTime.time));
			// The count is turned into text by joining it onto an empty string, e.g. 25 becomes
			// "25".
			viewHold.tv_gold_count.setText(String.valueOf("" + item.countVal));
			viewHold.tv_description.setText(StringUtils.getNotNullString(item.remark));
		}
		return convertView;
	}
	
	/**
	 * Holds the row's three text views so that rebinding a recycled row does no view lookups.
	 */
	private static class ViewHold {
		TextView tv_time;
		TextView tv_gold_count;
		TextView tv_description;
		
		public ViewHold(View view) {
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_gold_count = (TextView) view.findViewById(R.id.tv_gold_count);
			tv_description = (TextView) view.findViewById(R.id.tv_description);
		}
	}
}
