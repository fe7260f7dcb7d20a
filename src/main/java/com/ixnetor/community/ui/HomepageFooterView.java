/*
 * A footer for the homepage list that shows one paging state at a time: loading, no more data, or
 * load failure. The constructors inflate the footer layout into this view and start it hidden.
 * Each show method makes the footer visible with exactly one child showing, and hide() takes it
 * out of the layout again. The text setters only change labels and leave visibility alone, so they
 * can be called before or after a show method.
 */
package com.ixnetor.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

/**
 * 主界面,加载下一页状态
 */
public class HomepageFooterView extends RelativeLayout {

	private LinearLayout llFootGettingData;
	private TextView tvFootGettingData;
	private TextView tvFootNoMore;
	private TextView tvFootGetDataFail;
	private TextView tv_foot_no_list;

	public HomepageFooterView(Context context) {
		super(context);
		initViews();
	}

	public HomepageFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		View view = View.inflate(getContext(), R.layout.view_homepage_footer, this);
		llFootGettingData = (LinearLayout) view.findViewById(R.id.ll_foot_getting_data);
		tvFootGettingData = (TextView) view.findViewById(R.id.tv_foot_getting_data);
		tvFootNoMore = (TextView) view.findViewById(R.id.tv_foot_no_more);
		tvFootGetDataFail = (TextView) view.findViewById(R.id.tv_foot_get_data_fail);
		tv_foot_no_list = (TextView) view.findViewById(R.id.tv_foot_no_list);
		hide();
	}

	/**
	 * The other children are set INVISIBLE rather than GONE, so they keep their space and the
	 * footer height stays the same between states.
	 */
	private void showOnly(View view) {
		this.setVisibility(VISIBLE);
		llFootGettingData.setVisibility(INVISIBLE);
		tvFootNoMore.setVisibility(INVISIBLE);
		tvFootGetDataFail.setVisibility(INVISIBLE);
		tv_foot_no_list.setVisibility(INVISIBLE);
		view.setVisibility(VISIBLE);
	}

	public void showGettingData() {
		showOnly(llFootGettingData);
	}

	public void showNoMore() {
		showOnly(tvFootNoMore);
	}

	public void showGetDataFail() {
		showOnly(tvFootGetDataFail);
	}

	public void setGettingDataText(String text) {
		this.tvFootGettingData.setText(text);
	}

	public void setTvNoMoreText(String text) {
		this.tvFootNoMore.setText(text);
	}

	public void setTvGetDataFailText(String text) {
		this.tvFootGetDataFail.setText(text);
	}

	public void hide() {
		this.setVisibility(GONE);
	}

}
