/*
 * Subclass of RoomAdvertise that does the wiring its annotations ask for: it copies the barId
 * extra from the launching Intent and looks up the EditText once a layout is set. onCreate
 * installs its own OnViewChangedNotifier, registers itself and injects extras before the parent's
 * onCreate runs. It then restores the previous notifier and sets the layout. Every setContentView
 * overload notifies the listener, whose onViewChanged binds mRoomAdverEt and then calls initView.
 * The static intent methods return a RoomAdvertiseIntentBuilder made from a Context or from a
 * support Fragment.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnetor.community.R;

public final class RoomAdvertise_ extends RoomAdvertise implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	/**
	 * Extras key for barId; the value must be stored under exactly this string to be picked up.
	 */
	public static final String BAR_ID_EXTRA = "barId";
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swapping the global notifier only around init_ and the parent onCreate makes listeners
		// registered there attach to this activity's notifier. The previous one is then put back
		// for whatever comes next.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This activity's own notifier still fires after the global one is restored. So
		// onViewChanged, and through it initView, runs right after the layout is inflated.
		setContentView(R.layout.activity_room_advertise);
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

	public static RoomAdvertiseIntentBuilder intent(Context context) {
		return new RoomAdvertiseIntentBuilder(context);
	}

	public static RoomAdvertiseIntentBuilder intent(Fragment fragment) {
		return new RoomAdvertiseIntentBuilder(fragment);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		// The EditText is bound before initView, which sets its hint and text watcher and would
		// fail on a null field.
		mRoomAdverEt = (EditText) hasViews.findViewById(R.id.roomAdverEt);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5, a first, non-repeated back key press is routed to onBackPressed. Either way
		// the event is still handed to the parent's onKeyDown.
		if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		// A missing bundle or key leaves barId as it was, which is null on a fresh instance.
		if (extras_ != null) {
			if (extras_.containsKey(BAR_ID_EXTRA)) {
				barId = extras_.getString(BAR_ID_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Only the extras are re-read here, so barId follows the new Intent while the views and
		// initView are not run again.
		super.setIntent(newIntent);
		injectExtras_();
	}
}
