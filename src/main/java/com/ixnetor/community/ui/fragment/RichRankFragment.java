/*
 * Shows the rich ranking with a total list and a week list, chosen by the two tabs in the
 * top-three header. isRichTab picks the request in requestData: week pages come back to the
 * callback here, and total pages go to the base rankCallback. The first requestData call goes
 * through requestFirstPage, which opens the week tab and calls requestData again. The tab handlers
 * reset pageIndex, the lists and myRank before loading. Tab changes are ignored while isLoading is
 * true; the callback clears it when its request finishes.
 */
package com.ixnetor.community.ui.fragment;

import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.helper.SelectedIndexHolder;
import com.ixnetor.community.ui.adapter.PopularityRankAdapter;
import com.ixnetor.community.ui.view.YzTextView;
import com.ixnetor.community.ui.view.rank_list.PopularityRichTopThreeView;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.Logger;

public class RichRankFragment extends PopularityAndRichBaseFragment implements PopularityRichTopThreeView.TabClickListener {
    @Override
    public void requestData() {
        emptyView.setVisibility(View.INVISIBLE);
        // firstLoad is cleared before requestFirstPage is called, because that method calls
        // requestData again; in the opposite order the two methods would call each other without
        // end.
        if (firstLoad) {
            firstLoad = false;
            requestFirstPage();
        } else {
            if (isRichTab) {
                // Pages count from 1, so pageIndex 0 requests page 1.
                ApiRequests.requestRichWeekRank(0, pageIndex + 1, callback);
            } else {
                ApiRequests.requestRichTotalRank(dataKey, pageIndex + 1, rankCallback);
            }
        }
    }

    @Override
    public void initChildViews() {
        rankType = 5;
    }

    @Override
    public void setupViews() {
        topThreeView.setOnTabClickListener(this);
        topThreeView.setTabTitles(getString(R.string.total_list), getString(R.string.week_list));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logWarn("RichRankFragmentonHdde" + hidden);
    }

    /**
     * Stays true until the first requestData call.
     */
    private boolean firstLoad = true;

    private void clearRankList() {//清除数据
        rankList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    protected MainThreadCallback<OnLineRankListBean> callback = new MainThreadCallback<OnLineRankListBean>() {
        @Override
        public void onSuccessUi(OnLineRankListBean result) {
            footerView.hide();    //隐藏加载提示
            if (result.httpRequestHasData()) {
                // Stores the rank held before this response; myRank then takes the new value.
                SelectedIndexHolder.getInstance().setIndex(myRank);
                myRank = result.myrank;
                updateMyRank(myRank);

                if (result.ranklist != null && result.ranklist.size() != 0) {
                    // A first-page response replaces the list; later pages are appended to it.
                    if (pageIndex == 0) {
                        rankList.clear();
                    }

                    rankList.addAll(result.ranklist);
                    // Counts the pages received. For example, the first week response moves it
                    // from 0 to 1, so the next requestData asks for page 2.
                    pageIndex++;
                    topThreeView.setData(rankList);
                    if (adapter == null) {
                        adapter = new PopularityRankAdapter<>(getContext(), rankList);
                        pullListView.setAdapter(adapter);
                    } else {
                        // After the first page the adapter is invalidated because the list was
                        // rebuilt; later pages only add rows, so they use notifyDataSetChanged.
                        if (pageIndex == 1) {
                            adapter.notifyDataSetInvalidated();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty page in a successful response shows the no-more footer and keeps
                    // the existing rows.
                    footerView.showNoMore();
                }
            } else {

                clearRankList();
                // These two codes show the week-list empty tip; any other code shows the
                // response's detail message.
                if (result.getCode() == -7001 || result.getCode() == -7002) {
                    YzTextView tips_tv = (YzTextView) emptyView.findViewById(R.id.ytv_empty_tips);
                    tips_tv.setText(getString(R.string.rich_week_list_empty_tips));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    result.toastDetail();
                }
            }
        }

        @Override
        public void onFailureUi() {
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
        if (!isLoading) {
            updateMyRank(0);
            topThreeView.selectFirstTab();
            topThreeView.clearRanks();
            clearRankList();
            pageIndex = 0;
            dataKey = "";
            // Marks the total tab, so requestData sends the total request for page pageIndex + 1 =
            // 1 with the cleared dataKey.
            isRichTab = false;
            isLoading = true;
            requestData();
        }

    }

    @Override
    public void onSecondTabSelected() {
        // 当前早土豪榜
        if (!isLoading) {
            updateMyRank(0);
            requestFirstPage();
        }
    }

    /**
     * Used both by the first load and by the week tab: it resets to page 0 of the week list and
     * leaves the request itself to requestData.
     */
    private void requestFirstPage() {
        emptyView.setVisibility(View.INVISIBLE);
        topThreeView.selectSecondTab();
        topThreeView.clearRanks();
        clearRankList();
        pageIndex = 0;
        isRichTab = true;
        isLoading = true;
        requestData();
    }
}
