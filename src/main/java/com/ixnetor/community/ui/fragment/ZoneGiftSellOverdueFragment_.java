/*
 * Binds a grid and an empty-state layout once the fragment's view exists, then calls loadData.
 * onCreate makes viewNotifier current while this fragment registers as its listener, and
 * onViewCreated fires it so onViewChanged runs. findViewById searches rootView, which is kept only
 * from onCreateView to onDestroyView.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZoneGiftSellOverdueFragment_
        extends ZoneGiftSellOverdueFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init go to this fragment's notifier; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // fragment_zone_gift_sell_overdue is inflated only when the superclass returns no
            // view.
            rootView = inflater.inflate(R.layout.fragment_zone_gift_sell_overdue, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void injectExtras(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are set before loadData so it can use them; a missing id leaves its field
        // null.
        giftGrid = ((GridView) hasViews.findViewById(R.id.gv_zone_gift_warehouse_list));
        emptyView = ((RelativeLayout) hasViews.findViewById(R.id.rl_zone_gfit_content_none));
        // Runs on each view creation, so a rebuilt view reloads its data.
        loadData();
    }

}
