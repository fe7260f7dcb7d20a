/*
 * Subclass that fills the parent's @ViewById fields and then runs its @AfterViews method. onCreate
 * installs this instance's own notifier while registerInjector adds itself as listener, then puts
 * the previous notifier back. onCreateView falls back to inflating fragment_room_invite__my_friend
 * when the superclass returns no view, and keeps that view so findViewById can search it.
 * onViewCreated fires the notifier, which calls onViewChanged to look up the three views and run
 * initViews.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.PullToRefreshSticktyExpandableView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomInvite_MyFriend_Fragment_
    extends RoomInvite_MyFriend_Fragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers only registerInjector and super.onCreate, so the listener lands on this
        // instance's notifier, and whatever notifier was active before is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so lookups return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_room_invite__my_friend, container, false);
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
        bottomLayout = ((LinearLayout) hasViews.findViewById(R.id.invite_bottom_layout));
        listView = ((PullToRefreshSticktyExpandableView) hasViews.findViewById(R.id.list_view));
        inviteCountView = ((TextView) hasViews.findViewById(R.id.invite_count_tv));
        // initViews runs only after all three fields are set, since it uses listView, bottomLayout
        // and inviteCountView right away.
        initViews();
    }

}
