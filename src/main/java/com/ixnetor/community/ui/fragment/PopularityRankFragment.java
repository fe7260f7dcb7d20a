/*
 * Shows the popularity ranking, with two sub-tabs in the top-three header: a day list loaded in
 * one request and a total list fetched page by page. On its first call requestData sends the day
 * request, and after that it sends total-list requests. The tab handlers reset shared base state
 * (pageIndex, dataKey, myRank, the lists) before asking again. Both tab handlers do nothing while
 * isLoading is true, and the day callback clears that flag when its request finishes.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.ui.adapter.PopularityRankAdapter;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.ui.view.rank_list.PopularityRichTopThreeView;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.Logger;

public class PopularityRankFragment extends PopularityAndRichBaseFragment implements PopularityRichTopThreeView.TabClickListener {
    /**
     * Cleared on the first requestData, so only that call loads the day list; later calls, such as
     * the one from onFirstTabSelected, fetch the total list.
     */
    private boolean firstLoad = true;

    @Override
    public void requestData() {
        if (firstLoad) {
            requestFirstPage();
            firstLoad = false;
        } else {
            isPendingReload = false;
            // Asks for the page after pageIndex, so pageIndex 0 requests page 1. The response goes
            // to the base rankCallback, not to the callback below.
            ApiRequests.requestPopularityTotalRank(dataKey, pageIndex + 1, rankCallback);
        }
    }

    @Override
    public void initChildViews() {
        rankType = 4;
    }

    @Override
    public void setupViews() {
        topThreeView.setOnTabClickListener(this);
        topThreeView.setTabTitles(getString(R.string.total_list), getString(R.string.day_list));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logWarn("PopularityRankFragment" + hidden);
    }

    /**
     * 第一次请求 或者 切换 Tab的请求
     */
    public void requestFirstPage() {
        // Hides the empty view, moves the header to its second tab and empties both the header and
        // the list before the day request goes out, so no old entries show while loading.
        emptyView.setVisibility(View.INVISIBLE);
        topThreeView.selectSecondTab();
        topThreeView.clearRanks();

        clearRankList();
        isLoading = true;
        isPendingReload = true;
        ApiRequests.requestPopularityDayRank(callback);
    }

    private void clearRankList() {
        rankList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected MainThreadCallback<OnLineRankListBean> callback = new MainThreadCallback<OnLineRankListBean>() {
        @Override
        public void onSuccessUi(OnLineRankListBean result) {
            footerView.hide();    //隐藏加载提示
            if (result.httpRequestHasData()) {
                // A successful response with an empty ranklist changes nothing and leaves the
                // cleared list in place.
                if (result.ranklist != null && result.ranklist.size() != 0) {
                    myRank = result.myrank;
                    updateMyRank(myRank);

                    // The day list is not paged: the response list replaces rankList, and a new
                    // adapter is set each time.
                    rankList = result.ranklist;
                    topThreeView.setData(rankList);
                    adapter = new PopularityRankAdapter<>(getContext(), rankList);
                    pullListView.setAdapter(adapter);
                }
            } else {
                clearRankList();
                // These two codes show the day-list empty tip in the empty view. Any other failure
                // code shows the response's own detail message.
                if (result.getCode() == -7001 || result.getCode() == -7002) {
                    YzTextView tips_tv = (YzTextView) emptyView.findViewById(R.id.ytv_empty_tips);
                    tips_tv.setText(getString(R.string.charm_day_list_empty_tips));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    result.toastDetail();
                }
            }
        }

        @Override
        public void onFailureUi() {
            // On a network failure the list is emptied, and the footer shows the fetch-failed
            // state along with a connection-error toast.
            clearRankList();
            footerView.showGetDataFail();
            ToastUtil.showConnectError();
        }

        @Override
        public void onFinishUi() {
            super.onFinishUi();
            isLoading = false;
        }
    };

    @Override
    public void onFirstTabSelected() {
        // 当前是人气榜 请求人气数据
        if (!isLoading) {
            updateMyRank(0);
            emptyView.setVisibility(View.INVISIBLE);
            clearRankList();
            topThreeView.clearRanks();
            isLoading = true;
            // Resets paging so that requestData asks for page 1 of the total list with a cleared
            // dataKey.
            pageIndex = 0;
            dataKey = "";
            topThreeView.selectFirstTab();
            requestData();
        }
    }

    @Override
    public void onSecondTabSelected() {
        if (!isLoading) {
            updateMyRank(0);
            requestFirstPage();
        }
    }
}
