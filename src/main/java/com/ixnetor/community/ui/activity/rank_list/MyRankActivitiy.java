/*
 * Shows one of three rank lists chosen by rankType. 5 uses the rich list, 6 the fans list, and any
 * other value the popularity list. Starting from the datakey passed in, it keeps loading pages
 * after each answer until the loaded rows reach the user's own place, then scrolls there.
 */
package com.ixnetor.community.ui.activity.rank_list;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.ui.adapter.RankAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

/**
 * 我的名次：the rank list (4 人气, 5 富豪, 6 粉丝) from its first page down to the user's place,
 * which is scrolled to.
 */
@EActivity(R.layout.activity_like_list)
public class MyRankActivitiy extends RankContainerActivity {
    @Extra
    String dataKey;
    @Extra
    int rankType;

    @AfterViews
    void initViews() {
        // A missing dataKey becomes "", which loadNextPage treats as blank, so the first answer's
        // datakey is taken without clearing the list.
        key = dataKey == null ? "" : dataKey;
        // The title follows the same choice as requestPage: any rankType other than 5 or 6 gets
        // 人气榜.
        showRank(rankType == 5 ? "富豪榜" : rankType == 6 ? "粉丝榜" : "人气榜", new RankAdapter<>(this, ranks, true, rankType));
    }

    @Override
    protected void requestPage(int page, CacheCallback<OnLineRankListBean> callback) {
        if (rankType == 5) {
            ApiRequests.requestRichTotalRank(key, page, callback);
        } else if (rankType == 6) {
            // The fans list is requested with 0 as its first argument and without the datakey.
            ApiRequests.getFansRankList(0, page, callback);
        } else {
            ApiRequests.requestPopularityTotalRank(key, page, callback);
        }
    }

    @Override
    protected void onPageLoaded() {
        // Example: myRank 45 with 20 rows loaded and more pages available loads the next page, and
        // this hook runs again after it. Once 45 or more rows are in, setSelection(44) scrolls to
        // the zero-based row of place 45. A myRank of 0 or less leaves the scroll position alone.
        if (myRank > ranks.size() && !noMore) {
            loadNextPage();
        } else if (myRank > 0) {
            listView.setSelection(myRank - 1);
        }
    }
}
