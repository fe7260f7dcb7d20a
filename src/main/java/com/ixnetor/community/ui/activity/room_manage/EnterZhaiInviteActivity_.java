/*
 * Concrete activity behind EnterZhaiInviteActivity. It copies the "barId" int extra into the
 * parent's field and sets the layout. It then binds the pull-to-refresh list in onViewChanged and
 * runs the parent's onCreate() hook, which starts the first page load. The static intent methods
 * build start requests from a Context or a Fragment.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EnterZhaiInviteActivity_ extends EnterZhaiInviteActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key string that injectExtras_ reads.
     */
    public static final String BAR_ID_EXTRA = "barId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EnterZhaiInviteActivity_()
    {
    }

    private void init_(Bundle bundle)
    {
        // Registers with the notifier that onCreate has installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    private void injectExtras_()
    {
        // Without a bundle or the key, barId stays as it was. On first creation that is 0, and
        // that value is then sent in every page request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("barId"))
            {
                barId = bundle.getInt("barId");
            }
        }
    }

    public static EnterZhaiInviteActivityIntentBuilder intent(Context context)
    {
        return new EnterZhaiInviteActivityIntentBuilder(context);
    }

    public static EnterZhaiInviteActivityIntentBuilder intent(Fragment fragment)
    {
        return new EnterZhaiInviteActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Extras are read before super.onCreate and before the layout is set, so barId is ready
        // when the hook makes the first request. The previous notifier is restored afterwards.
        OnViewChangedNotifier oldC = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(oldC);
        setContentView(R.layout.activity_enter_zhai_invite);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
    {
        // Below SDK level 5, an unrepeated back key (code 4) calls onBackPressed directly, before
        // normal handling.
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
        // The list must be bound before onCreate(), which configures and fills it.
        mEnterZhaiListView = (PullToRefreshListView) hasViews.findViewById(R.id.list_enter_zhai_invite);
        onCreate();
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Any setContentView overload runs the binding and the hook again, which creates a new
        // adapter and requests mCurrentPage again.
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
        // A new intent re-reads barId; the list is not reloaded here.
        injectExtras_();
    }
}
