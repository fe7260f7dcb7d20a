/*
 * Binds a grid, an empty-state layout and a tip text once the view exists, then calls loadData.
 * Listener registration in onCreate goes to viewNotifier. onViewCreated fires that notifier so
 * onViewChanged can assign the fields through findViewById against rootView. rootView is set in
 * onCreateView and cleared in onDestroyView, so lookups outside that span return null.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ZoneGiftSellNotOverdueFragment_
    extends ZoneGiftSellNotOverdueFragment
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
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // fragment_zone_gift_sell_not_overdue is inflated only when the superclass returns no
            // view.
            rootView = inflater.inflate(R.layout.fragment_zone_gift_sell_not_overdue, container, false);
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
        // All three fields are assigned before loadData so it can use them; an id absent from the
        // layout leaves its field null.
        emptyView = ((RelativeLayout) hasViews.findViewById(R.id.rl_zone_gfit_content_none));
        tipText = ((TextView) hasViews.findViewById(R.id.tv_not_overdue_sell_tip));
        giftGrid = ((GridView) hasViews.findViewById(R.id.gv_zone_gift_warehouse_list));
        // Runs each time a view is created, so a view rebuilt after onDestroyView loads its data
        // again.
        loadData();
    }

}
