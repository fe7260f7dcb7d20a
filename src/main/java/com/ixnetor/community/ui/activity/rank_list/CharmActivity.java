/*
 * Charm ranking screen. It gives the shared rank container its title and a RankAdapter, and
 * fetches each page with getCharmAnchorDayRank. Paging, datakey handling and the empty view come
 * from RankContainerActivity.
 */
package com.ixnetor.community.ui.activity.rank_list;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.RankListConstants;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.ui.adapter.RankAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 魅力值排行：今天收到礼物最多的主播
 */
@EActivity(R.layout.activity_like_list)
public class CharmActivity extends RankContainerActivity {

    @AfterViews
    void initViews() {
        // showRank needs the bound layout to find the title bar and lv_like, and it also starts
        // loading page 1.
        showRank("魅力榜", new RankAdapter<>(this, ranks, RankListConstants.ORIGIN_PAGE_POPULARITY));
    }

    @Override
    protected void requestPage(int page, CacheCallback<OnLineRankListBean> callback) {
        // key is the datakey from the last answer, blank for the first page.
        ApiRequests.getCharmAnchorDayRank(key, page, callback);
    }
}
