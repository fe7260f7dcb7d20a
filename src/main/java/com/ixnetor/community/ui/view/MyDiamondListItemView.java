/*
 * One row of the diamond recharge list. bindData copies a RechargeHotData entry into the diamond
 * count, the "￥" price, the bonus text and the recommend badge, and shows or hides the dashed
 * separator.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.RechargeHotData;

/**
 * 我的钻石列表要展示的列表布局
 */

public class MyDiamondListItemView extends LinearLayout {

	private TextView diamondNumText;
	private TextView giveMoreText;
	private TextView priceText;
	private View recommendView;
	private View dashLineView;

	public MyDiamondListItemView(Context context) {
		super(context);
		initView();
	}


	public MyDiamondListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = View.inflate(getContext(), R.layout.view_buy_diamond_list, this);

		diamondNumText = (TextView) view.findViewById(R.id.tv_buy_diamond_num);
		giveMoreText = (TextView) view.findViewById(R.id.tv_buy_diamond_give_more);
		priceText = (TextView) view.findViewById(R.id.tv_buy_diamond_price);
		recommendView = view.findViewById(R.id.v_buy_diamond_recommend);
		dashLineView = view.findViewById(R.id.v_dash_line);
	}

	/**
	 * 绑定数据的方法
	 *
	 * @param bean
	 */
	public void bindData(RechargeHotData.DataEntity bean, boolean isDashLineVisibilty) {
		// A null entry leaves whatever the row showed before.
		if (bean == null) {
			return;
		}
		diamondNumText.setText(bean.diamond + "");
		priceText.setText("￥" + bean.amount);
		


		// INVISIBLE keeps the separator's space, so rows stay the same height.
		if (isDashLineVisibilty) {
			dashLineView.setVisibility(View.VISIBLE);
		} else {
			dashLineView.setVisibility(View.INVISIBLE);
		}

		//赠送橙钻
		if(bean.addnum == 0){
			if(bean.freenum == 0){
				giveMoreText.setVisibility(View.INVISIBLE);
			}else {
				giveMoreText.setVisibility(View.VISIBLE);
				giveMoreText.setText("送" + bean.freenum + "寨币");
			}
		}else{
			giveMoreText.setVisibility(View.VISIBLE);
			giveMoreText.setTextColor(getResources().getColor(R.color.orange_text_color));
			giveMoreText.setText("送" +bean.addnum + "橙钻");
		}
		// Any non-zero sale value shows the recommend badge.
		if (bean.sale==0) {
			recommendView.setVisibility(View.INVISIBLE);
		} else {
			recommendView.setVisibility(View.VISIBLE);
		}


	}
}
