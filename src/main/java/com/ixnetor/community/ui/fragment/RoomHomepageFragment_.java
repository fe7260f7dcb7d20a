/*
 * Subclass that connects RoomHomepageFragment to its layout. It inflates fragment_room_homepage
 * when the superclass supplies no view, assigns the view fields by id once the view exists,
 * attaches click listeners that call the superclass's click methods, and then runs loadCityData
 * and initRefresh. A per-instance OnViewChangedNotifier ties these steps together: onCreate
 * registers this object with it, and onViewCreated fires it, which calls onViewChanged. Lookups go
 * through rootView, which onDestroyView clears.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixnetor.community.ui.activity.ViewRoomHomeScrollItem;
import com.ixnetor.community.ui.view.RoomHomepageBroadcastView;
import com.ixnetor.community.ui.view.ScrollGridView;
import com.ixnetor.community.ui.view.YzImageView;

import me.angeldevil.autoscrollviewpager.AutoScrollViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoomHomepageFragment_
        extends RoomHomepageFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the inflated view between onCreateView and onDestroyView; findViewById returns null
     * outside that span.
     */
    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own around bindAnnotations
        // and super.onCreate, so the registration lands here. The previous notifier is then
        // restored so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        bindAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation passes false for attachToRoot because the fragment system adds the returned
        // view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.ixnetor.community.R.layout.fragment_room_homepage, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this object; from here on the annotated fields hold views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void bindAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from their ids; for example, refreshLayout is looked up as
        // pullScrollView and headerItem as rlv_header. Renaming an id in the layout must be
        // matched here, and a missing id leaves the field null.
        recruitItem = ((ViewRoomHomeScrollItem) hasViews.findViewById(com.ixnetor.community.R.id.rlv_room_recruit_item));
        refreshLayout = ((PullToRefreshScrollView) hasViews.findViewById(com.ixnetor.community.R.id.pullScrollView));
        avatarImage = ((YzImageView) hasViews.findViewById(com.ixnetor.community.R.id.iv_area_avatar));
        broadcastView = ((RoomHomepageBroadcastView) hasViews.findViewById(com.ixnetor.community.R.id.rhb_world_broadcast));
        gridView = ((ScrollGridView) hasViews.findViewById(com.ixnetor.community.R.id.itemGridView));
        contentLayout = ((LinearLayout) hasViews.findViewById(com.ixnetor.community.R.id.ll_room_homepage_content));
        bannerPager = ((AutoScrollViewPager) hasViews.findViewById(com.ixnetor.community.R.id.poster_viewpager));
        headerItem = ((ViewRoomHomeScrollItem) hasViews.findViewById(com.ixnetor.community.R.id.rlv_header));
        {
            View view = hasViews.findViewById(com.ixnetor.community.R.id.rlv_room_newer_packet);
            // Each click binding is attached only if its view exists in the layout. Otherwise that
            // click method is never wired up.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        requestRoomList();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(com.ixnetor.community.R.id.rlv_room_recruit);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        openRecruitNewGuy();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(com.ixnetor.community.R.id.rlv_room_diamond_packet);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        requestPacketRoom();
                    }

                });
            }
        }
        // These run only after every field above is bound, since loadCityData reads headerItem.
        // loadCityData runs before initRefresh, so the refresh listener is set after the first
        // load has started.
        loadCityData();
        initRefresh();
    }

    public View findViewById(int id) {
        return (rootView == null) ? null : rootView.findViewById(id);
    }

}
