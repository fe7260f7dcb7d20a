/*
 * Binds the views of a fragment holding an avatar, a refreshable expandable list, a search button
 * and a title. After onCreateView stores rootView, onViewCreated fires the notifier. onViewChanged
 * then assigns the four fields and runs initAvatar, then initViews. This class attaches no
 * listeners itself.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.PullToRefreshSticktyExpandableView;
import com.ixnetor.community.ui.view.YzImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainZhaiYouFragment_
    extends MainZhaiYouFragment
    implements HasViews, OnViewChangedListener
{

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
        // fragment_main_zhaiyou is inflated only when the superclass returns no view, and it is
        // not attached to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_zhaiyou, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void injectExtras(Bundle savedInstanceState) {
        // Registered while viewNotifier is current in onCreate, so only this fragment's notifier
        // calls back onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null; initAvatar and initViews run
        // afterwards and see those nulls.
        avatarView = ((YzImageView) hasViews.findViewById(R.id.yz_imageview));
        refreshView = ((PullToRefreshSticktyExpandableView) hasViews.findViewById(R.id.list_view));
        searchButton = ((ImageButton) hasViews.findViewById(R.id.ib_search));
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title));
        initAvatar();
        initViews();
    }


}
