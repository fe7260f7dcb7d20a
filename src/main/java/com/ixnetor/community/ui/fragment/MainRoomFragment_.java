/*
 * Subclass of MainRoomFragment that inflates its layout, keeps the root view, binds titleBar and
 * click listeners, and routes request 110 results. onCreate installs this fragment's notifier
 * while init registers the listener and calls setup. After onCreateView stores the root,
 * onViewCreated fires onViewChanged, which binds views and then calls initViews. findViewById
 * searches only the stored root, which onDestroyView clears.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.MainTitleBar;

@Deprecated
public final class MainRoomFragment_ extends MainRoomFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private View rootView;
    private final org.androidannotations.api.view.OnViewChangedNotifier notifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped back in after super.onCreate, so only registrations made during init attach to
        // this fragment's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(notifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // setup runs before super.onCreate, which registers the EventBus subscription before the
        // base fragment's onCreate runs.
        setup();
    }

    @Override
    public View findViewById(int id) {
        // Returns null while no view exists, instead of searching a stale or missing tree.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is used as is; fragment_main_room is inflated only when super
        // returns null, with attachToRoot false because the fragment manager adds the view to the
        // container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_room, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing before super means lookups during and after view teardown return null.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Bound first because initViews, called at the end, reaches refreshTitleBar, which uses
        // titleBar.
        titleBar = (MainTitleBar) hasViews.findViewById(R.id.main_title_bar);
        View view_tab_hot = hasViews.findViewById(R.id.tab_hot);
        // Each listener is attached only if the view exists in the layout; the tab and menu views
        // route to onTabClick, the action views to onActionClick.
        if (view_tab_hot != null) {
            view_tab_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClick(view);
                }
            });
        }
        View view_tab_rank = hasViews.findViewById(R.id.tab_rank);
        if (view_tab_rank != null) {
            view_tab_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClick(view);
                }
            });
        }
        View view_title_menu = hasViews.findViewById(R.id.title_menu);
        if (view_title_menu != null) {
            view_title_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClick(view);
                }
            });
        }
        View view_action_1 = hasViews.findViewById(R.id.action_1);
        if (view_action_1 != null) {
            view_action_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActionClick(view);
                }
            });
        }
        View view_action_2 = hasViews.findViewById(R.id.action_2);
        if (view_action_2 != null) {
            view_action_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActionClick(view);
                }
            });
        }
        View view_action_3 = hasViews.findViewById(R.id.action_3);
        if (view_action_3 != null) {
            view_action_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActionClick(view);
                }
            });
        }
        // Runs last, so titleBar and every listener are in place before showTab runs.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first so base handling still happens; only request code 110 reaches
        // onRoomCreated, and the data intent is not passed on.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                onRoomCreated(resultCode);
                break;
            default:
                break;
        }
    }

}
