/*
 * Subclass of RoomInvite that copies three extras from the launching Intent and binds the tab
 * indicator and the pager. onCreate swaps in its own OnViewChangedNotifier, registers itself and
 * injects extras before the parent's onCreate. It then restores the previous notifier and sets the
 * layout. Each setContentView overload fires onViewChanged, which binds both views and then runs
 * initView to attach the adapter and tabs. The static intent methods return a
 * RoomInviteIntentBuilder from a Context or from a support Fragment.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.ixnetor.community.R;

public final class RoomInvite_ extends RoomInvite implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	/**
	 * Extras keys; each must match the string under which the caller stored the value, and roomId
	 * must be stored as an int.
	 */
	public static final String M_BAR_NAME_EXTRA = "mBarName";
	public static final String ROOM_ID_EXTRA = "roomId";
	public static final String M_BAR_FACE_URL_EXTRA = "mBarFaceUrl";
	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The notifier swap covers only init_ and the parent onCreate, so listeners registered
		// there go to this activity's notifier, and the previous global notifier is put back
		// afterwards.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout fires this activity's notifier, so the views are bound and initView
		// runs right after inflation.
		setContentView(R.layout.activity_room_invite);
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

	public static RoomInviteIntentBuilder intent(Context context) {
		return new RoomInviteIntentBuilder(context);
	}

	public static RoomInviteIntentBuilder intent(Fragment fragment) {
		return new RoomInviteIntentBuilder(fragment);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		indicator = (TabPageIndicator) hasViews.findViewById(R.id.indicator);
		pager = (ViewPager) hasViews.findViewById(R.id.pager);
		// initView runs only after both fields are set, since it sets the pager's adapter and
		// links the indicator to it.
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5, a first, non-repeated back key press calls onBackPressed, and the event
		// still reaches the parent's onKeyDown.
		if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		if (extras_ != null) {
			// Each extra is copied only if its key is present, so an absent key leaves the field
			// unchanged: 0 or null on a fresh instance.
			if (extras_.containsKey(M_BAR_NAME_EXTRA)) {
				mBarName = extras_.getString(M_BAR_NAME_EXTRA);
			}
			if (extras_.containsKey(ROOM_ID_EXTRA)) {
				// getInt reads 0 when the value under this key was stored as another type.
				roomId = extras_.getInt(ROOM_ID_EXTRA);
			}
			if (extras_.containsKey(M_BAR_FACE_URL_EXTRA)) {
				mBarFaceUrl = extras_.getString(M_BAR_FACE_URL_EXTRA);
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// The three fields follow the new Intent, but the tabs and fragments are not rebuilt here.
		super.setIntent(newIntent);
		injectExtras_();
	}
}
