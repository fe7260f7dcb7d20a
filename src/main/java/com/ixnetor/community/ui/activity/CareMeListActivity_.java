/*
 * Subclass of CareMeListActivity that sets the layout, binds its views and then runs afterView.
 * onCreate swaps in this activity's OnViewChangedNotifier and registers the activity with it, then
 * restores the previous notifier and calls setContentView. Each setContentView overload then sends
 * a notification that reaches onViewChanged, which looks up the two views and runs afterView. The
 * intent methods return a RecordAudioListener for the given context or fragment.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CareMeListActivity_ extends CareMeListActivity implements HasViews,
        OnViewChangedListener {

    // ~ Instance variables
    // ....................................................................................

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    // ~ Lifecycle
    // ....................................................................................

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with whichever notifier is current, which onCreate has just set
        // to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only registrations made
        // during this onCreate go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored triggers onViewChanged, so the fields
        // are bound before afterView uses them.
        setContentView(R.layout.act_care_me);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, the first back press also calls onBackPressed; the key is then
        // passed on to super in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    // ~ Subclass builders
    // ....................................................................................

    /**
     * An intent builder for {@link CareMeListActivity_} activity.
     */
    public static RecordAudioListener intent(Context context) {
        return new RecordAudioListener(context);
    }

    /**
     * An intent builder for {@link CareMeListActivity_} activity.
     */
    public static RecordAudioListener intent(Fragment fragment) {
        return new RecordAudioListener(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are found through hasViews before afterView runs; afterView starts the first
        // page load, so it must come after this binding.
        mMemberListView = (PullToRefreshListView) hasViews.findViewById(R.id.mMemberListView);
        mEmptyLayout = (LinearLayout) hasViews.findViewById(R.id.mEmptyLayout);
        afterView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the layout is set, so each call to any of them binds the
        // views and runs afterView again.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

}
