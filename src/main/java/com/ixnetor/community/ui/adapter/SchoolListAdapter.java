/*
 * Fills GenericAdapter rows with a school's name, address and a type icon chosen from the school's
 * icon text.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.SchoolEntity;

public class SchoolListAdapter extends GenericAdapter<SchoolEntity.School> {

	public SchoolListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	protected void bindItem(ViewHolder holder, SchoolEntity.School item,
			int position) {
		TextView tvSchoolName = (TextView) holder.findView(R.id.tv_school_name);
		TextView tvAddress = (TextView) holder.findView(R.id.tv_address);
		ImageView ivType = (ImageView) holder.findView(R.id.iv_school_type);
		// For a null item the row keeps whatever a previous bind left in the views.
		if (item != null) {
			tvSchoolName.setText(item.getName());
			tvAddress.setText(item.getAddress());
			setSchoolIcon(ivType, item.getIcon());
		}
	}

	private void setSchoolIcon(ImageView ivType, String icon) {
		// A null icon hides the type image. The three recognised labels (university, middle
		// school, primary school) each set their drawable and show the view.
		if(icon == null){
			ivType.setVisibility(View.GONE);
			return;
		}
		if (icon.equals("大学")) {
			ivType.setImageResource(R.mipmap.icon_college_school);
			ivType.setVisibility(View.VISIBLE);
		} else if (icon.equals("中学")) {
			ivType.setImageResource(R.mipmap.icon_middle_school);
			ivType.setVisibility(View.VISIBLE);
		} else if (icon.equals("小学")) {
			ivType.setImageResource(R.mipmap.icon_primary_school);
			ivType.setVisibility(View.VISIBLE);
		}
	}
}
