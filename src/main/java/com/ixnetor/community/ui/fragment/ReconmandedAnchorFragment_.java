/*
 * Binds the views of ReconmandedAnchorFragment and drives its set-up from the fragment lifecycle.
 * onCreate briefly makes this instance's notifier current so that init_ can register the fragment
 * as its listener, then puts the previous notifier back. onCreateView keeps the root, inflating
 * fragment_reconmanded_anchor if the parent returns none. onViewCreated then fires the notifier,
 * and onViewChanged looks up the four views before calling initViews. onDestroyView clears the
 * root, after which findViewById returns null.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReconmandedAnchorFragment_ extends ReconmandedAnchorFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init_, because init_ registers with whichever notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_reconmanded_anchor, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent's teardown so that later lookups return null instead of
        // reaching a destroyed view.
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
        careButton = (YzTextView) hasViews.findViewById(R.id.care_btn);
        headerBg = (YzImageView) hasViews.findViewById(R.id.header_bg);
        anchorGrid = (GridView) hasViews.findViewById(R.id.anchor_grideview);
        headerLayout = (LinearLayout) hasViews.findViewById(R.id.header_layout);
        // initViews needs all four fields, so it runs only after they are assigned.
        initViews();
    }

}
