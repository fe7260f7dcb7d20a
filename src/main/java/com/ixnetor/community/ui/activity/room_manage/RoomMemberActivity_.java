/*
 * Extends RoomMemberActivity with AndroidAnnotations plumbing that fills the @Extra fields and
 * binds the @ViewById views before the @AfterViews onCreate() runs. onCreate(Bundle) swaps in its
 * own notifier, registers itself and reads the extras, then runs the base onCreate and restores
 * the previous notifier. Setting the layout notifies onViewChanged, which looks up the list and
 * title bar and then calls onCreate(), so mRoomID and mBarName are already set when the member
 * list is requested.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.PinnedHeaderListView;
import com.ixnetor.community.ui.view.YZTitleBar;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomMemberActivity_ extends RoomMemberActivity implements HasViews, OnViewChangedListener {
    /**
     * Extra keys match the field names they fill.
     */
    public static final String M_BAR_NAME_EXTRA = "mBarName";
    public static final String M_ROOM_ID_EXTRA = "mRoomID";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        injectExtras_();
    }

    /**
     * Missing keys leave the fields at their defaults: mRoomID 0, mBarName null.
     */
    private void injectExtras_() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey(M_BAR_NAME_EXTRA)) {
            this.mBarName = extras.getString(M_BAR_NAME_EXTRA);
        }
        if (extras.containsKey(M_ROOM_ID_EXTRA)) {
            this.mRoomID = extras.getInt(M_ROOM_ID_EXTRA);
        }
    }

    /**
     * Entry points for building a launch intent from a Context or a support Fragment.
     */
    public static RoomMemberActivityIntentBuilder intent(Context context) {
        return new RoomMemberActivityIntentBuilder(context);
    }

    public static RoomMemberActivityIntentBuilder intent(Fragment fragment) {
        return new RoomMemberActivityIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(bundle);
        // The replaced notifier is active while the base onCreate runs and is restored afterwards,
        // so this activity's listener stays scoped to its own setup.
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout fires onViewChanged, which binds the views and starts loading.
        setContentView(R.layout.bar_member_manage);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // On SDK levels below 5, a first press of the back key (code 4) is routed to
        // onBackPressed.
        if (SdkVersionHelper.getSdkInt() < 5 && i == 4 && keyEvent.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.pinnedHeaderListView = (PinnedHeaderListView) hasViews.findViewById(R.id.phlv_data);
        this.mYzTitleBar = (YZTitleBar) hasViews.findViewById(R.id.yz_titlebar);
        onCreate();
    }

    /**
     * Every setContentView variant notifies view listeners after the layout is set, so views are
     * bound again whenever the content changes.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        injectExtras_();
    }
}
