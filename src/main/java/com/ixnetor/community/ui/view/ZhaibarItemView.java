/*
 * Builds one tile of a bar grid on the home page: a city tag, a heat count, a title and a square
 * thumbnail that opens that bar's detail screen when tapped. The constructors store a display flag
 * and optional sizes, then inflate the layout and cache its child views. setData must come after
 * construction: it fills the views for one bar entity and works out the square sizes on each call,
 * falling back to a third of the screen width.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.BaseZhaiBarHomeBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.ViewUtils;

import java.util.Random;

public class ZhaibarItemView extends FrameLayout {
	TextView tv_city;
	TextView tv_hot;
	TextView tv_title;
	FrameLayout fl_out;
	YzImageView yz_imageview;
	/**
	 * Whether the city tag is shown; the tag text and background are set either way.
	 */
	private boolean displayCityTag;
	/**
	 * Outer square side in pixels; setData may replace it with the screen-derived default.
	 */
	private int outwidth;
	/**
	 * Thumbnail square side in pixels, kept a few dp smaller than the outer square so a frame
	 * shows around the image.
	 */
	private int insideWidth;

	/**
	 * Passing 0 for both sizes means setData always uses the defaults, since 0 never exceeds them.
	 */
	public ZhaibarItemView(boolean displayCityTag, Context context) {
		this(displayCityTag, context, 0, 0);
	}

	public ZhaibarItemView(boolean displayCityTag, Context context, int outWidth, int insideWidth) {
		super(context);
		this.displayCityTag = displayCityTag;
		this.outwidth = outWidth;
		this.insideWidth = insideWidth;
		init();
	}
	/**
	 * Inflates into this view itself, so the ids below are looked up in the tile's own children.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_row_item_view, this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_hot = (TextView) findViewById(R.id.tv_hot);
		tv_title = (TextView) findViewById(R.id.tv_title);
		fl_out = (FrameLayout) findViewById(R.id.fl_out);
		yz_imageview = (YzImageView) findViewById(R.id.yz_imageview);
	}
	public void setData(final BaseZhaiBarHomeBean.BarEntity barEntity) {
		final String city = barEntity.getCityName();
		String hot = barEntity.hot + "";
		String title = barEntity.barName;
		String face = barEntity.faceimg;
		// GONE rather than INVISIBLE, so a hidden tag takes no room in the layout.
		if (displayCityTag) {
			tv_city.setVisibility(VISIBLE);
		} else {
			tv_city.setVisibility(GONE);
		}
		tv_city.setText(city);
		tv_city.setBackgroundResource(getCityRandomBackground());
		tv_hot.setText(hot);
		setHotRandomBackground(tv_hot);
		tv_title.setText(title);
		// The listener captures barEntity, so each tap opens the detail screen for the bar set by
		// the latest setData call.
		fl_out.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ZhaiBarActivity_.intent(getContext()).barId(barEntity.barId).start();
			}
		});
		int screenWidth = ScreenUtils.getScreenWidth(getContext());
		// Three tiles share the screen width less 20dp of margins; for example, on a 1080-pixel
		// screen where 20dp is 60 pixels, the outer side is (1080 - 60) / 3 = 340, and the inner
		// side is 340 minus the 4dp conversion.
		int defaultOutWidth = (screenWidth - DensityUtil.dip2px(getContext(),20)) / 3;
		int defaultInsideWidth = defaultOutWidth - DensityUtil.dip2px(getContext(),4);
		// keep custom sizes only if one of them exceeds the default
		if(outwidth <= defaultOutWidth && insideWidth <= defaultInsideWidth){
			outwidth = defaultOutWidth;
			insideWidth = defaultInsideWidth;
		}
		// Width and height are both set to the same value, so the tile stays square.
		fl_out.getLayoutParams().width = outwidth;
		fl_out.getLayoutParams().height = outwidth;
		yz_imageview.getLayoutParams().width = insideWidth;
		yz_imageview.getLayoutParams().height = insideWidth;
		yz_imageview.requestLayout();
		// The image is loaded as a 128 by 128 thumbnail, whatever size the view is drawn at.
		String url = UiTool.getSrcPic(face);
		ImageLoaderHelper.showThumb(url, yz_imageview,128,128);
		fl_out.requestLayout();
	}

	private int getCityRandomBackground(){
		int ran = new Random().nextInt(3);
		switch (ran){
			case 1:
				return R.mipmap.icon_city_bg_blue;
			case 2:
				return R.mipmap.icon_city_bg_green;
			case 3:
				return R.mipmap.icon_city_bg_yellow;
			default:
				return R.mipmap.icon_city_bg_red;
		}
	}

	private void setHotRandomBackground(TextView textView){
		int ran = new Random().nextInt(3);
		switch (ran){
			case 1:
				ViewUtils.setDrawableLeft(textView,R.mipmap.icon_hot_blue);
				textView.setTextColor(textView.getResources().getColor(R.color.hot_color_blue));
				break;
			case 2:
				ViewUtils.setDrawableLeft(textView,R.mipmap.icon_hot_red);
				textView.setTextColor(textView.getResources().getColor(R.color.hot_color_red));
				break;
			case 3:
				ViewUtils.setDrawableLeft(textView,R.mipmap.icon_hot_green);
				textView.setTextColor(textView.getResources().getColor(R.color.hot_color_green));
			default:
				ViewUtils.setDrawableLeft(textView,R.mipmap.icon_hot_pink);
				textView.setTextColor(textView.getResources().getColor(R.color.hot_color_pink));
				break;

		}
	}
}
