/*
 * Subclass of RoomApplyActivity that copies the RoomID extra and binds the list and loading views.
 * onCreate(Bundle) swaps in its own OnViewChangedNotifier, registers itself and injects extras
 * before the parent's onCreate. It then restores the previous notifier and sets the layout. Each
 * setContentView overload fires onViewChanged, which binds both views and calls the parent's
 * no-argument onCreate to build the adapter and start loading. The static intent methods return a
 * RoomApplyActivityIntentBuilder from a Context or from a support Fragment.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.PinnedHeaderListView;

public final class RoomApplyActivity_ extends RoomApplyActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	/**
	 * Extras key for RoomID; the value must be an int stored under this exact string.
	 */
	public static final String ROOM_ID_EXTRA = "RoomID";
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier is swapped only around init_ and the parent onCreate. That way listeners
		// registered there land on this activity's notifier, and the previous global one is
		// restored afterwards.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout fires this activity's notifier, so the views are bound and loading
		// starts right after inflation.
		setContentView(R.layout.activity_room_apply);
	}

	private void init_(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		injectExtras_();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	public static RoomApplyActivityIntentBuilder intent(Context context) {
		return new RoomApplyActivityIntentBuilder(context);
	}

	public static RoomApplyActivityIntentBuilder intent(Fragment fragment) {
		return new RoomApplyActivityIntentBuilder(fragment);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		pinnedHeaderListView = (PinnedHeaderListView) hasViews.findViewById(R.id.roomApplyListView);
		mEmptyLayout = (LinearLayout) hasViews.findViewById(R.id.loadingLayout);
		// Both views are bound first because initView uses the list and displayEmpty uses both.
		// This is the parent's no-argument setup method, not the lifecycle onCreate(Bundle).
		onCreate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5, a first, non-repeated back key press calls onBackPressed; the event is
		// still passed to the parent's onKeyDown.
		if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// Read only when the key is present, so an absent key leaves RoomID at its current
			// value, which is 0 on a fresh instance.
			if (extras_.containsKey(ROOM_ID_EXTRA)) {
				RoomID = extras_.getInt(ROOM_ID_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Only RoomID is refreshed from the new Intent; the list is not fetched again here.
		super.setIntent(newIntent);
		injectExtras_();
	}
}
