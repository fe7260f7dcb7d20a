/*
 * Sets up a chat-list fragment: a connectivity broadcast receiver that lives for the whole
 * fragment, a root view, and its child views and click handlers once the view exists. onCreate
 * fills the intent filter and registers the receiver. onCreateView stores rootView, and
 * onViewCreated fires the notifier so that onViewChanged binds the fields through findViewById.
 * Network changes reach onNetworkChanged until onDestroy unregisters the receiver. findViewById
 * reads rootView, so lookups only find views between onCreateView and onDestroyView.
 */
package com.ixnetor.community.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.ui.view.YzImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainZhaiXinFragment_
    extends MainZhaiXinFragment
    implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private final IntentFilter intentFilter = new IntentFilter();
    /**
     * Forwards each broadcast matching intentFilter to onNetworkChanged with the raw intent. It
     * stays registered from onCreate to onDestroy, so it can fire while rootView is null.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            MainZhaiXinFragment_.this.onNetworkChanged(intent);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init go to this fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Must run before registerReceiver below, because it adds the connectivity action to
        // intentFilter; a filter registered with no action would receive nothing.
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The receiver is registered on the hosting activity, not the view, so each onCreate must
        // be matched by the unregister in onDestroy.
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in that window give
        // null instead of throwing.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used when it exists; fragment_zhaixin is inflated only when the
        // superclass returns null, and it is not attached to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_zhaixin, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so findViewById stops returning views from a destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        zhaiyouButton = ((ImageButton) hasViews.findViewById(R.id.ib_zhaiyou));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title));
        avatarView = ((YzImageView) hasViews.findViewById(R.id.yz_imageview));
        refreshListView = ((PtrSwipeMenuListView) hasViews.findViewById(R.id.list_view));
        // A handler is attached only when its view exists in the layout; a missing id leaves the
        // field null and skips the handler.
        View view_ib_search = hasViews.findViewById(R.id.ib_search);
        if (view_ib_search!= null) {
            view_ib_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainZhaiXinFragment_.this.onSearchClick();
                }

            }
            );
        }
        if (avatarView!= null) {
            avatarView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainZhaiXinFragment_.this.onMenuClick();
                }

            }
            );
        }
        if (zhaiyouButton!= null) {
            zhaiyouButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainZhaiXinFragment_.this.onZhaiyouClick();
                }

            }
            );
        }
        if (refreshListView!= null) {
            refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's item at the clicked position is cast to RecentChat, so the
                    // list's adapter must return RecentChat items or the click throws
                    // ClassCastException.
                    MainZhaiXinFragment_.this.onChatItemClick(((RecentChat) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        // Runs after all fields are assigned and all handlers attached, so both methods can use
        // the bound views, any of which may be null.
        initProfile();
        initViews();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

}
