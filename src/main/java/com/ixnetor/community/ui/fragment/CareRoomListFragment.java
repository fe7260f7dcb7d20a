/*
 * Room list built on HomePageHotBaseFragment that loads the rooms cared for by one user, given as
 * the userID argument, with pull-to-refresh turned off.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.utils.Logger;

public class CareRoomListFragment extends HomePageHotBaseFragment {
    private String userId;

    /**
     * A fragment made without newInstance has no arguments and a null userId.
     */
    public static CareRoomListFragment newInstance(String userId) {
        CareRoomListFragment careRoomListFragment = new CareRoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userID", userId);
        careRoomListFragment.setArguments(bundle);
        return careRoomListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userID");
        }
        // Cleared for this list; the care-room request does not take a data key.
        dataKey = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pulling no longer refreshes the list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void loadNextPage() {
        Logger.logWarn("热门");
        ApiRequests.fetchCareRooms(userId, page + 1, pageSize, new LoadMoreCallback());
    }

    @Override
    public void loadFirstPage() {
        ApiRequests.fetchCareRooms(userId, 1, pageSize, new FirstPageCallback());
    }

}
