/*
 * Adds view binding and lifecycle wiring on top of PopularityAndRichMainFragement. onCreate makes
 * this instance's notifier current just long enough for init_ to register the fragment as a
 * listener, then puts the previous notifier back. onCreateView keeps the root view, inflating
 * fragment_rich_and_popularity_main when the parent returns none. onViewCreated then fires the
 * notifier, so onViewChanged looks up the views, wires the my-rank row and runs initViews.
 * onDestroyView drops the root, so findViewById returns null until a new view is made.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.TabArrowIndicatorView;
import com.ixnetor.community.ui.view.YzTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopularityAndRichMainFragement_ extends PopularityAndRichMainFragement implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so the swap must come before it and
        // be undone after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // If there is no root view yet, or it was already destroyed, lookups return null instead
        // of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_rich_and_popularity_main, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are assigned before initViews runs, because initViews uses tabIndicator at
        // once.
        rankNumText = (YzTextView) hasViews.findViewById(R.id.ytv_rank_num);
        tabIndicator = (TabArrowIndicatorView) hasViews.findViewById(R.id.tabArrowIndicatorView);
        View view_ll_my_rank = hasViews.findViewById(R.id.ll_my_rank);
        // If the layout lacks ll_my_rank, no click handler is attached.
        if (view_ll_my_rank != null) {
            view_ll_my_rank.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopularityAndRichMainFragement_.this.onClick(view);
                }
            });
        }
        initViews();
    }

}
