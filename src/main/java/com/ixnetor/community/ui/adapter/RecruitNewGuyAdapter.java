/*
 * Shows recruiting group bars as ZhaibarItemView rows, reusing a recycled view when there is one
 * and filling it from the model at that position.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.entity.netbean.BaseZhaiBarHomeBean;
import com.ixnetor.community.ui.view.ZhaibarItemView;

import java.util.List;

/**
 * 寨吧招新的列表
 *
 */
public class RecruitNewGuyAdapter extends YzBaseAdapter<BaseZhaiBarHomeBean.BarEntity> {

	public RecruitNewGuyAdapter(Context context, List<BaseZhaiBarHomeBean.BarEntity> models) {
		super(context, models);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ZhaibarItemView zhaibarItemView = null;
		if (convertView == null) {
			zhaibarItemView = new ZhaibarItemView(true, context);

		} else {
			// Recycled views are cast straight to ZhaibarItemView, so the list must only hold
			// views made by this adapter.
			zhaibarItemView = (ZhaibarItemView) convertView;

		}
		zhaibarItemView.setData(models.get(position));

		return zhaibarItemView;
	}
}
