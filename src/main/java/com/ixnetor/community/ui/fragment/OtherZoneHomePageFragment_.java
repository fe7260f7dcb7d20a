/*
 * Subclass that injects the chat sender bean, keeps the inflated root view and binds the two image
 * views before running initViews. onCreate registers this instance with its own notifier and calls
 * afterInject. onViewCreated then fires that notifier, which calls onViewChanged, so views are
 * bound only after the root view exists.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ChatMessageSenderImpl;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherZoneHomePageFragment_
    extends OtherZoneHomePageFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView3;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped for this instance's own during injection, so
        // registerOnViewChangedListener attaches this fragment to it; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        injectBeans(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so lookups return
        // null.
        if (rootView3 == null) {
            return null;
        }
        return rootView3.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView3 == null) {
            rootView3 = inflater.inflate(R.layout.fragment_other_zone_home_page, container, false);
        }
        return rootView3;
    }

    @Override
    public void onDestroyView() {
        rootView3 = null;
        super.onDestroyView();
    }

    private void injectBeans(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        helper = ChatMessageSenderImpl.getInstance(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are bound before initViews, so they are in place for it and for the later
        // bindHomeData.
        chatImage = ((ImageView) hasViews.findViewById(R.id.zone_chat_iv));
        careAboutImage = ((ImageView) hasViews.findViewById(R.id.care_about));
        initViews();
    }
}
