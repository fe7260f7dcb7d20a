/*
 * Generated AndroidAnnotations subclass that wires MyZoneHomePageActivity's views and lifecycle
 * hooks. onCreate installs this instance's notifier and runs init_, which registers the activity
 * as a view listener and calls doSomethingBeforeUIVisible. It then runs the parent onCreate,
 * restores the previous notifier and sets the layout. Every setContentView override fires the
 * notifier, which calls onViewChanged to look up the scroll view and title bar before the parent's
 * no-argument onCreate. Static intent builders, result routing and an old-SDK back-key path
 * complete the class.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyZoneHomePageActivity_
    extends MyZoneHomePageActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lasts only around init_ and super.onCreate, so listeners registered there
        // attach to this instance's notifier; restoring the previous one leaves any outer notifier
        // untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the parent's lifecycle onCreate runs before any view
        // exists; the override below then triggers onViewChanged.
        setContentView(R.layout.activity_my_home_page_zone);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        doSomethingBeforeUIVisible();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyZoneHomePageIntentBuilder intent(Context context) {
        return new MyZoneHomePageIntentBuilder(context);
    }

    public static MyZoneHomePageIntentBuilder intent(Fragment fragment) {
        return new MyZoneHomePageIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair the platform does not route the back key to onBackPressed, so it is called
        // here for the first press only (repeat count 0); the key still goes to super.
        if (SdkVersionHelper.getSdkInt() < VERSION_CODES.ECLAIR) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                this.onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 19 is forwarded to OnResult; results for any other code stop after
        // super.
        switch (requestCode) {
            case 19:
                this.OnResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before onCreate() runs so that method can use them.
        mScrollView = ((PullToZoomScrollViewEx) hasViews.findViewById(R.id.scrollview));
        mYztitleBar = ((YZTitleBar) hasViews.findViewById(R.id.title_bar));
        // The parent's no-argument onCreate, separate from the lifecycle onCreate(Bundle).
        onCreate();
    }

}
