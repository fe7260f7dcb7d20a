/*
 * Contribution ranking for the current user. Pages come from requestOnlineRankList keyed by the
 * session uid instead of by datakey, and rows are drawn by ContributionAdapter. The title, paging
 * and empty view are handled by RankContainerActivity.
 */
package com.ixnetor.community.ui.activity.rank_list;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.RankListConstants;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.ui.adapter.ContributionAdapter;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 贡献榜：给我的直播送礼最多的人
 */
@EActivity(R.layout.activity_like_list)
public class LiveWatchingRankActvitiy extends RankContainerActivity {

    @AfterViews
    void initViews() {
        // The 80dp value is converted to pixels here and handed to the adapter along with the
        // shared ranks list.
        showRank("贡献榜", new ContributionAdapter<>(this, ranks, DensityUtils.dpToPx(this, 80),
                RankListConstants.ORIGIN_PAGE_WATCH_LIVE));
    }

    @Override
    protected void requestPage(int page, CacheCallback<OnLineRankListBean> callback) {
        // The session uid is read again for each page, and the datakey in key is not sent.
        ApiRequests.requestOnlineRankList(UserSession.getUid(), page, callback);
    }
}
