/*
 * Full-screen overlay that points a new viewer at a live room's follow button. setAnchorTarget
 * records where the anchor view sits on screen, then adds this view to the activity's
 * android.R.id.content container. Each later layout pass reads that stored position to place two
 * children of the inflated layout: an icon near the anchor's bottom-right corner, and a copy of
 * the follow button laid exactly over the anchor's real one. A touch-down on the overlay removes
 * it, and dismiss removes it from code; neither works before setAnchorTarget has run.
 */
package com.ixnetor.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.ScreenUtils;

/**
 * 直播间新用户关注主播引导
 */

public class LiveRoomNewUserCareGuide extends RelativeLayout {

	private ViewGroup contentView;
	private Activity activity;
	private View anchorView;
	private ImageView careGuideIcon;
	/**
	 * Screen coordinates of the anchor as x, y, with y reduced by the status bar height so it can
	 * be used for layout inside the content container.
	 */
	private int[] anchorLocation;

	public LiveRoomNewUserCareGuide(Context context) {
		this(context, null);
	}

	public LiveRoomNewUserCareGuide(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast means this view can only be built with an Activity context; any other Context
		// throws ClassCastException here.
		this.activity = (Activity) context;
		initView(context);
	}

	private void initView(Context context) {
		careGuideIcon = (ImageView) LayoutInflater.from(context).inflate(R.layout.liveroom_newuser_care_guide_view, this,
				true).findViewById(R.id.icon_care_guide_iv);
	}


	public void setAnchorTarget(View anchorView) {
		this.anchorView = anchorView;
		// anchorView and anchorLocation must be set before attachToContent, because adding the
		// view triggers onLayout, which reads both.
		anchorLocation = new int[2];
		anchorView.getLocationOnScreen(anchorLocation);
		anchorLocation[1] -= ScreenUtils.getStatusBarHeight(activity);
		attachToContent();
	}

	private void attachToContent() {
		contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		contentView.addView(this);
	}

	public void dismiss() {
		if (contentView != null) {
			contentView.removeView(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Removal happens on the first ACTION_DOWN anywhere on the overlay, so any tap
				// closes the guide.
				contentView.removeView(this);
				break;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Expects the inflated layout's root, child 0, to be a ViewGroup that holds the icon and
		// the follow-button copy as direct children.
		ViewGroup parentGroup = (ViewGroup) getChildAt(0);
		for (int i = 0; i < parentGroup.getChildCount(); i++) {
			View view = parentGroup.getChildAt(i);
			switch (view.getId()) {
				case R.id.icon_care_guide_iv:
					// Example at density 2: 15dp becomes 30px and 20dp becomes 40px, so for an
					// anchor at x=100 with measured width 300, the icon's left edge is 100 + 300 -
					// 40 = 360.
					int magicMarginY = DensityUtils.dpToPx(activity, 15f);
					int magicMarginX = DensityUtils.dpToPx(activity, 20f);

					view.layout(anchorLocation[0] + anchorView.getMeasuredWidth() - magicMarginX,
							anchorLocation[1] + anchorView.getMeasuredHeight() - magicMarginY,
							anchorLocation[0] + anchorView.getWidth() + careGuideIcon.getMeasuredWidth() - magicMarginX,
							anchorLocation[1] + anchorView.getMeasuredHeight() + careGuideIcon.getMeasuredHeight() -
									magicMarginY);
					break;
				case R.id.tv_follow_copy:
					// 覆盖在锚点视图中的关注按钮位置上
					View anchorCareTV = anchorView.findViewById(R.id.tv_follow);
					int location[] = new int[2];
					// Uses the follow button's own screen position rather than anchorLocation,
					// because the button sits somewhere inside the anchor.
					anchorCareTV.getLocationOnScreen(location);
					location[1] -= ScreenUtils.getStatusBarHeight(activity);
					view.layout(location[0], location[1], location[0] + anchorCareTV.getMeasuredWidth(),
							location[1] + anchorCareTV.getMeasuredHeight());
					break;
			}
		}
	}
}
