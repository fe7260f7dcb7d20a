/*
 * Pages through room lists for the current city with list type 4. loadFirstPage asks for page 1
 * and loadNextPage asks for page + 1, both with the same page size and data key.
 */
package com.ixnetor.community.ui.fragment;

import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.utils.Logger;

public class NightShowFragment extends HomePageHotBaseFragment {

    @Override
    public void loadNextPage() {
        Logger.logWarn("夜场");
        ApiRequests.getRoomList(!hasMore, currentCityCode(), page + 1, pageSize,4, dataKey ,new LoadMoreCallback());
    }

    @Override
    public void loadFirstPage() {
        ApiRequests.getRoomList(hasMore, currentCityCode(), 1, pageSize,4, dataKey ,new FirstPageCallback());
    }
}
