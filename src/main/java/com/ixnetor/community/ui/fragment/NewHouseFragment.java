/*
 * Pages through room lists for the current city with list type 1. The first page asks for page 1,
 * and each further page asks for page + 1 with the same page size and data key.
 */
package com.ixnetor.community.ui.fragment;

import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.utils.Logger;

public class NewHouseFragment extends HomePageHotBaseFragment {
    @Override
    public void loadNextPage() {
        Logger.logWarn("最新");
        ApiRequests.getRoomList(!hasMore, currentCityCode(), page + 1, pageSize,1, dataKey ,new LoadMoreCallback());
    }

    @Override
    public void loadFirstPage() {
        ApiRequests.getRoomList(hasMore, currentCityCode(), 1, pageSize,1, dataKey ,new FirstPageCallback());
    }
}
