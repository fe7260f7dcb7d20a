/*
 * Lists boss and bar-boss entries, each with an avatar, a nickname and the name of the bar it
 * belongs to. A badge to the right of the nickname is picked from the entry's role: camp bosses
 * get one by boss level, and others holding the bar-owner post get the owner badge. All other
 * entries get the badge cleared. Rows reuse a holder stored in the view tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.zhai.ZhaiGoldAllocationBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

import java.util.List;

public class ZhaiGoldAllocationAdapter extends YzBaseAdapter<ZhaiGoldAllocationBean.BossOrBarBossEntity> {
	public ZhaiGoldAllocationAdapter(Context context, List<ZhaiGoldAllocationBean.BossOrBarBossEntity> models) {
		super(context, models);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_zhai_gold_alloction_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The item is used without a null check, so the model list must hold a non-null entry at
		// every position shown.
		ZhaiGoldAllocationBean.BossOrBarBossEntity item = getItem(position);
		ImageLoaderHelper.loadImageView(viewHolder.head_view, UiTool.getMiddleSizePic(item.faceimg));
		viewHolder.tv_nick_name.setText(item.nickName);
		// The bar name is shown after a fixed label through the custom view's belong-bar setter.
		viewHolder.sex_star_age_view.setBelongBar("所在吧:" + item.barName);
		
		// The camp-boss check comes first, so an entry that is both a camp boss and a bar owner
		// shows only its boss-level badge.
		if (item.isCampBoss) {
			// The raw int level is mapped to the enum first, and the switch then picks the badge
			// icon for that level.
			final CommonConstants.BossLevel bossLevel = CommonConstants.BossLevel.fromInt(item.bossLevel);
			switch (bossLevel) {
			case BOSS:
				ViewUtils.setDrawableRight(viewHolder.tv_nick_name, R.mipmap.icon_boss_label);
				break;
			case UNDER_BOSS:
				ViewUtils.setDrawableRight(viewHolder.tv_nick_name, R.mipmap.icon_underboss_label);
				
				break;
			case SUNDER_BOSS:
				ViewUtils.setDrawableRight(viewHolder.tv_nick_name, R.mipmap.icon_sunderboss_label);
				break;
			default:
				// Levels with no badge clear the drawable, because a recycled row may still carry
				// the badge of the entry it showed before.
				ViewUtils.setDrawableRight(viewHolder.tv_nick_name, null);
				break;
			}
		} else if (CommonConstants.ZhaiBarPost.BAR_OWNER == CommonConstants.ZhaiBarPost.fromInt(item.post)) {
			ViewUtils.setDrawableRight(viewHolder.tv_nick_name, R.mipmap.icon_zhaibar_lord);
		} else {
			// The badge is cleared here for the same reason: the view may be recycled from a
			// badged entry.
			ViewUtils.setDrawableRight(viewHolder.tv_nick_name, null);
		}
		return convertView;
	}
	
	/**
	 * Caches the avatar, the nickname view and the custom view used for the bar name.
	 */
	private static class ViewHolder {
		
		YzImageView head_view;
		TextView tv_nick_name;
		SexStarAgeView sex_star_age_view;
		
		public ViewHolder(View view) {
			head_view = (YzImageView) view.findViewById(R.id.head_view);
			tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
			sex_star_age_view = (SexStarAgeView) view.findViewById(R.id.view_sex_star_age);
		}
		
	}
	
}
