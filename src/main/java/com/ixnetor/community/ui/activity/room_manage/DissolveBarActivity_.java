/*
 * Concrete activity behind DissolveBarActivity. onCreate copies the "ZHAI_BAR_ID" and "mBarCount"
 * int extras into the parent's fields, then sets the layout. That fires onViewChanged, which looks
 * up the title bar and reason field before the parent's onCreate() hook runs. The static intent
 * methods return builders that start this screen from a Context or a Fragment.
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
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DissolveBarActivity_ extends DissolveBarActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys match the strings that injectExtras_ reads.
     */
    public static final String M_BAR_COUNT_EXTRA = "mBarCount";
    public static final String ZHAIBARID_EXTRA = "ZHAI_BAR_ID";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DissolveBarActivity_()
    {
    }

    private void init_(Bundle bundle)
    {
        // Registers on the notifier that onCreate has just installed, so later view notifications
        // reach this instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_()
    {
        // If there is no bundle or a key is absent, the field keeps its previous value. On first
        // creation that is 0, since both are ints with no initializer.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("ZHAI_BAR_ID"))
            {
                ZHAI_BAR_ID = bundle.getInt("ZHAI_BAR_ID");
            }
            if (bundle.containsKey("mBarCount"))
            {
                mBarCount = bundle.getInt("mBarCount");
            }
        }
    }

    public static DissolveBarActivityIntentBuilder intent(Context context)
    {
        return new DissolveBarActivityIntentBuilder(context);
    }

    public static DissolveBarActivityIntentBuilder intent(Fragment fragment)
    {
        return new DissolveBarActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The old notifier is saved and put back after super.onCreate, so registration during
        // creation goes only to this instance's notifier. Extras are already set before
        // super.onCreate runs.
        OnViewChangedNotifier oldC = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(oldC);
        // Setting the layout triggers notifyViewChanged and therefore onViewChanged.
        setContentView(R.layout.activity_dissolve_bar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        // Below SDK level 5, an unrepeated back key (code 4) calls onBackPressed here, before the
        // normal key handling.
        if (SdkVersionHelper.getSdkInt() < 5)
        {
            if (keyCode == 4 && keyEvent.getRepeatCount() == 0)
            {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Both views must be assigned before the parent's hook runs, since titleBarClick and
        // dissolveBar read them.
        yzTitleBar = (YZTitleBar) hasViews.findViewById(R.id.yz_titleBar);
        mReasonEt = (EditText) hasViews.findViewById(R.id.et_reason);
        // Calls the parent's no-argument @AfterViews method, not the lifecycle onCreate(Bundle).
        onCreate();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content view re-binds the views and runs the
        // hook again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutParams)
    {
        super.setContentView(view, layoutParams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A new intent re-reads the bar id and the count.
        injectExtras_();
    }
}
