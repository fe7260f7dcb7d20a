/*
 * Feed of followed rooms built on HomePageHotBaseFragment's paging, requesting home page data with
 * type 3. When a loaded page has no rooms, the list is hidden and a ReconmandedAnchorFragment_
 * built from the response's recommend list is added to the container. Closing that panel hides the
 * container and reloads the first page, while a page with rooms hides the container and shows the
 * list.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.HomePageHouseDataBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.Logger;

import java.util.ArrayList;

public class AttentionHouseFragment extends HomePageHotBaseFragment {

    private ReconmandedAnchorFragment_ recommendFragment;
    private FragmentManager            childFragmentManager;
    private FragmentTransaction        fragmentTransaction;

    @Override
    public void loadNextPage() {
        Logger.logWarn("关注");
        ApiRequests.fetchHomePageData(!hasMore, currentCityCode(), page + 1, pageSize, 3, dataKey,
                new LoadMoreCallback());
    }

    @Override
    public void loadFirstPage() {
        ApiRequests.fetchHomePageData(hasMore, currentCityCode(), 1, pageSize, 3, dataKey, new
                FirstPageCallback());
    }


    @Override
    protected void onHouseDataLoaded(HomePageHouseDataBean bean) {
        super.onHouseDataLoaded(bean);
        // A null or empty room list swaps the list for the recommendation panel.
        if (ListUtils.isListEmpty(bean.getRooms())) {
            listView.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);
            recommendFragment = new ReconmandedAnchorFragment_();
            Bundle bundle = new Bundle();
            ArrayList roomArrayList = new ArrayList<>();
            // With no recommend list the method returns here, leaving the list hidden and the
            // container visible with no child added.
            if (bean.getRecommend() == null) {return;}
            roomArrayList.addAll(bean.getRecommend());
            bundle.putParcelableArrayList("mDataList", roomArrayList);
            recommendFragment.setArguments(bundle);
            recommendFragment.setFollowListener(new RecommendCloseListener() {
                @Override
                public void onClose() {
                    container.setVisibility(View.INVISIBLE);
                    // Reloading page 1 runs this method again with the new result, which may show
                    // the panel once more.
                    loadFirstPage();
                }
            });
            childFragmentManager = getChildFragmentManager();
            fragmentTransaction = childFragmentManager.beginTransaction();
            if (recommendFragment.isAdded()) {
                fragmentTransaction.show(recommendFragment);
            } else {
                fragmentTransaction.add(R.id.home_page_hot_base_fragment_container, recommendFragment);
            }
            fragmentTransaction.commit();
        } else {
            container.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public interface RecommendCloseListener {
        void onClose();
    }
}
