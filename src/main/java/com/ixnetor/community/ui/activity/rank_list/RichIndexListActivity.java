/*
 * Rich ranking screen with the title 富豪榜. It uses a RankAdapter tagged ORIGIN_PAGE_RICH and
 * fetches pages with requestRichTotalRank keyed by the datakey. It uses the same call as
 * MyRankActivitiy's rankType 5, but starts from a blank key and does not scroll to the user's
 * place.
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
 * 富豪指数排行：送出礼物最多的人
 */
@EActivity(R.layout.activity_like_list)
public class RichIndexListActivity extends RankContainerActivity {

    @AfterViews
    void initViews() {
        showRank("富豪榜", new RankAdapter<>(this, ranks, RankListConstants.ORIGIN_PAGE_RICH));
    }

    @Override
    protected void requestPage(int page, CacheCallback<OnLineRankListBean> callback) {
        // key is blank for page 1 and afterwards holds the datakey RankContainerActivity stored
        // from the last answer.
        ApiRequests.requestRichTotalRank(key, page, callback);
    }
}
