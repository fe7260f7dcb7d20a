/*
 * Subclass that carries out the AndroidAnnotations wiring asked for by MyZoneHomePageFragment. In
 * onCreate it swaps in its own view-change notifier, runs the after-inject setup and registers
 * itself, then restores the previous notifier. When onViewCreated fires, the notifier calls
 * onViewChanged, which runs initAfterViews. It keeps the inflated root for findViewById and sends
 * request code 19 to onGetCoinResult.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyZoneHomePageFragment_ extends MyZoneHomePageFragment implements HasViews, OnViewChangedListener {
    private View rootView2;
    private final OnViewChangedNotifier viewChangeHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only during setup, so that registration lands on this fragment's
        // own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangeHelper);
        this.initAndroidAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        return this.rootView2 == null ? null : this.rootView2.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass supplies no view, the layout named in @EFragment is inflated here.
        this.rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView2 == null) {
            this.rootView2 = inflater.inflate(R.layout.fragment_my_zone_home_page, container, false);
        }

        return this.rootView2;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById returns null once the view is gone, rather than searching
        // an old view tree.
        this.rootView2 = null;
        super.onDestroyView();
    }

    private void initAndroidAnnotations(Bundle savedInstanceState) {
        this.loadDataAfterInject();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, and so initAfterViews, once for each created view.
        this.viewChangeHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 19:
                this.onGetCoinResult(resultCode, data);
                break;
            default:
                break;
        }

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.initAfterViews();
    }
}
