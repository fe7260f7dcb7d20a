/*
 * Requests pages of the hot room list. The first page goes to FirstPageCallback and page + 1 goes
 * to LoadMoreCallback, both using the base fragment's pageSize, city code and dataKey.
 */
package com.ixnetor.community.ui.fragment;

import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.utils.Logger;

/**
 *热门包房列表
 */
public class HotHouseFragment extends HomePageHotBaseFragment {
    @Override
    public void loadNextPage() {
        // 加载下一页
        Logger.logWarn("热门");
        ApiRequests.requestRoomList(!hasMore == true, currentCityCode(), page + 1, pageSize, 2, dataKey, new LoadMoreCallback());
    }

    @Override
    public void loadFirstPage() {
        // 第一页
        ApiRequests.requestRoomList(hasMore == true, currentCityCode(), 1, pageSize, 2, dataKey, new FirstPageCallback());
    }

}
