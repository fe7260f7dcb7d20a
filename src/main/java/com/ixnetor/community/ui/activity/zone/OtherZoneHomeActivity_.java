/*
 * Subclass of OtherZoneHomeActivity that fills its view fields, reads the "mSex" and "uid" intent
 * extras and offers intent builders. In onCreate it installs its own notifier around init_ and
 * super.onCreate, so the listener registration in init_ attaches to that notifier. setContentView
 * then inflates the layout, and every setContentView overload fires onViewChanged, which looks up
 * five views and calls afterView. Extras are read before super.onCreate and again on each
 * setIntent.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ixnetor.community.R;
import com.ixnetor.community.helper.SingleMsgSenderHelper;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherZoneHomeActivity_ extends OtherZoneHomeActivity
    implements HasViews, OnViewChangedListener {

    public static final String M_SEX_EXTRA = "mSex";
    public static final String UID_EXTRA = "uid";
    /**
     * Owned by this instance; the registration in init_ lands here because this notifier is the
     * installed one while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so singleMsgSender, mSex and uid are already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier stops later registrations elsewhere from attaching to
        // this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which is what triggers onViewChanged and
        // afterView.
        setContentView(R.layout.activity_zone_other_home);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        singleMsgSender = SingleMsgSenderHelper.create(this);
        injectExtras_();
        doSomethingBeforeUIVisible();
    }

    /**
     * Each overload notifies only after super has installed the content, so the lookups in
     * onViewChanged can find the views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id absent from the layout, so a field can end up null
        // here.
        mZoneChatIv = (ImageView) hasViews.findViewById(R.id.iv_zone_chat);
        mScrollView = (PullToZoomScrollViewEx) hasViews.findViewById(R.id.custom_pulltorefresh_zone);
        mTitleBar = (YZTitleBar) hasViews.findViewById(R.id.title_bar);
        mZoneBottomLeftIv = (ImageView) hasViews.findViewById(R.id.iv_zone_share);
        mPresentIv = (ImageView) hasViews.findViewById(R.id.iv_zone_present);
        // afterView runs only after all five fields are assigned.
        afterView();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras makes the new intent's values replace the old ones; a key missing from
        // the new intent leaves the earlier value in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is checked on its own, so an intent carrying only "uid" updates uid and
            // keeps the current mSex.
            if (extras_.containsKey(M_SEX_EXTRA)) {
                mSex = extras_.getInt(M_SEX_EXTRA);
            }
            if (extras_.containsKey(UID_EXTRA)) {
                uid = extras_.getString(UID_EXTRA);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies only below API level ECLAIR; there a first back press (repeat count 0) is handed
        // to onBackPressed, and held-down repeats are ignored.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if (((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Entry point for building an intent from a Context; the overload below starts from a support
     * Fragment instead.
     */
    public static OtherZoneHomeIntentBuilder intent(Context context) {
        return new OtherZoneHomeIntentBuilder(context);
    }

    public static OtherZoneHomeIntentBuilder intent(Fragment supportFragment) {
        return new OtherZoneHomeIntentBuilder(supportFragment);
    }

}
