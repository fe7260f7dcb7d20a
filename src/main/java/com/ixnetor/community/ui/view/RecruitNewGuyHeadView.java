/*
 * Lays out three ZhaibarItemViews in a RelativeLayout: a wide item on the left taking about two
 * thirds of the screen width after margins, and two items stacked to its right. setHeadBarList
 * fills them in list order from the first three entries.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.BaseZhaiBarHomeBean;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.List;

public class RecruitNewGuyHeadView extends RelativeLayout {
	private ZhaibarItemView zhaibarItemViewLeft;
	private ZhaibarItemView zhaibarItemViewRightTop;
	private ZhaibarItemView zhaibarItemViewRightBottom;

	public RecruitNewGuyHeadView(Context context) {
		this(context, null);
	}

	public RecruitNewGuyHeadView(Context context, List<BaseZhaiBarHomeBean.BarEntity> barEntity) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutParams params = null;

		// The integer division happens before the doubling. Example: on a 1080 px screen where
		// dip2px gives 60 for 20 and 12 for 4, the outer width is (1080 - 60) / 3 * 2 = 680 px and
		// the inner width is 680 - 12 = 668 px.
		int leftItemOutWidth = (ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20)) / 3 * 2;
		int leftItemInsideWidth = leftItemOutWidth - DensityUtil.dip2px(context, 4);
		zhaibarItemViewLeft = new ZhaibarItemView(true, context, leftItemOutWidth, leftItemInsideWidth);
		// These ids let the right-hand items refer to this view in their RIGHT_OF, ALIGN_TOP and
		// BELOW rules.
		zhaibarItemViewLeft.setId(R.id.tag_id_1);
		addView(zhaibarItemViewLeft);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zhaibarItemViewRightTop = new ZhaibarItemView(true, context);
		zhaibarItemViewRightTop.setId(R.id.tag_id_2);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.tag_id_1);
		params.addRule(RelativeLayout.ALIGN_TOP, R.id.tag_id_1);
		addView(zhaibarItemViewRightTop, params);

		zhaibarItemViewRightBottom = new ZhaibarItemView(true, context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, R.id.tag_id_1);
		params.addRule(RelativeLayout.BELOW, R.id.tag_id_2);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(zhaibarItemViewRightBottom, params);

		setPadding(0, DensityUtil.dip2px(context, 10), 0, 0);

	}

	/**
	 * A null or empty list leaves every item unchanged. A null entry skips its slot, and entries
	 * past the third are ignored.
	 */
	public void setHeadBarList(List<BaseZhaiBarHomeBean.BarEntity> barEntities) {
		if (barEntities != null && !barEntities.isEmpty()) {
			if (barEntities.get(0) != null) {
				zhaibarItemViewLeft.setData(barEntities.get(0));
			}
			if (barEntities.size() > 1 && barEntities.get(1) != null) {
				zhaibarItemViewRightTop.setData(barEntities.get(1));
			}
			if (barEntities.size() > 2 && barEntities.get(2) != null) {
				zhaibarItemViewRightBottom.setData(barEntities.get(2));
			}
		}
	}

}
