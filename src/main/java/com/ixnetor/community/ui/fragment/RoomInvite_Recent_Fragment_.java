/*
 * Subclass that fills the parent's @ViewById fields and then runs its @AfterViews method. onCreate
 * puts this instance's notifier in place just long enough to register itself as listener, then
 * restores the previous one. onCreateView inflates fragment_room_invite__recent_ when the
 * superclass returns no view, and keeps it for findViewById. onViewCreated fires the notifier, so
 * onViewChanged looks up the three views and calls initViews.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomInvite_Recent_Fragment_
    extends RoomInvite_Recent_Fragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no content view, before creation or after onDestroyView, lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_room_invite__recent_, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        inviteCountView = ((TextView) hasViews.findViewById(R.id.recent_invite_count_tv));
        bottomLayout = ((LinearLayout) hasViews.findViewById(R.id.invite_bottom_layout));
        listView = ((ListView) hasViews.findViewById(R.id.recent_user_list));
        // Called last, because initViews immediately uses listView and bottomLayout.
        initViews();
    }

}
