/*
 * Radar-style friend search screen that supplies its layout to the base activity and, in initView,
 * binds the ripple background and the own-device image; initData and bindEvent are left empty.
 */
package com.ixnetor.community.ui.activity;

import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.ui.view.RippleBackground;

public class RadarSearchFriendUI extends BaseFragmentActivity {

	RippleBackground mRippleBackground;
	ImageView mMyDevice;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_radar_search_friend;
	}

	@Override
	protected void initView() {
		mRippleBackground = (RippleBackground) findViewById(R.id.ripple_view);
		mMyDevice = (ImageView) findViewById(R.id.iv_my_device);
	}

	@Override
	protected void initData() {

	}


	@Override
	protected void bindEvent() {

	}



}
