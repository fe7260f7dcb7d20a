/*
 * Concrete activity that fills ApplyEnterBar's fields and runs its setup. onCreate reads the
 * intent extras, then sets the layout, and that content change triggers onViewChanged, which looks
 * up the list view and then runs createView. The static intent methods return builders for
 * starting this screen from a Context or a Fragment.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnetor.community.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplyEnterBar_ extends ApplyEnterBar
    implements HasViews, OnViewChangedListener
{

    public static final String M_MANAGER_LIST_EXTRA = "mManagerList";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ApplyEnterBar_()
    {
    }

    /**
     * Registers this activity on whichever notifier is current, which onCreate has just swapped to
     * this instance's own notifier, then loads the extras.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_()
    {
        // A missing extras bundle or a missing key leaves mManagerList unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("mManagerList"))
            {
                mManagerList = bundle.getParcelableArrayList("mManagerList");
            }
        }
    }

    public static ApplyEnterBarIntentBuilder intent(Context context)
    {
        return new ApplyEnterBarIntentBuilder(context);
    }

    public static ApplyEnterBarIntentBuilder intent(Fragment fragment)
    {
        return new ApplyEnterBarIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Swaps in this instance's notifier so that init_ registers with it, and restores the
        // previous one after super.onCreate. Extras are injected before super.onCreate, so they
        // are in place before any setup runs.
        OnViewChangedNotifier oldC = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(oldC);
        // Setting the layout fires notifyViewChanged, which leads to onViewChanged and then
        // createView.
        setContentView(R.layout.activity_apply_enter_bar);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        // On SDK levels below 5, a first back key press (code 4, no repeats) calls onBackPressed
        // here; the event still passes on to the superclass.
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
        // The view must be bound before createView runs, because createView calls setAdapter on
        // it.
        mBarManagerList = (ListView) hasViews.findViewById(R.id.list_bar_manager);
        createView();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so any later call re-binds the views and runs
        // createView again.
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
        // A replacement intent re-reads the extras.
        injectExtras_();
    }
}
