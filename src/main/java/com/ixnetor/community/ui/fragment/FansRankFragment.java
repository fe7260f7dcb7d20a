/*
 * Fans ranking list with "this week" and "last week" tabs, paged through getFansRankList.
 * requestData asks for page pageIndex + 1 and selects the list by hasMore: false sends 0 (first
 * tab) and true sends 1 (second tab). The shared callback appends each page, advances pageIndex
 * and feeds the top-three view and the adapter. isLoading is set for each request and cleared in
 * onFinishUi, and both tab handlers do nothing while it is set.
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

public class FansRankFragment extends PopularityAndRichBaseFragment implements PopularityRichTopThreeView.TabClickListener {


    @Override
    public void requestData() {
        emptyView.setVisibility(View.INVISIBLE); //不论如何都会隐藏
        isLoading = true;
        // hasMore acts here as the tab selector: the first tab sets it to false and the second to
        // true. After a tab reset pageIndex is 0, so page 1 is requested.
        if (hasMore) {

            ApiRequests.getFansRankList(1, pageIndex + 1, rankCallback2);
        } else {
            ApiRequests.getFansRankList(0, pageIndex + 1, rankCallback2);
        }

    }

    @Override
    public void initChildViews() {
        rankType = 6;
    }

    @Override
    public void setupViews() {
        topThreeView.setOnTabClickListener(this);
        topThreeView.setTabTitles(getString(R.string.this_week), getString(R.string.last_week));
    }

    /**
     * On data, myRank is shown and stored in SelectedIndexHolder. An empty page shows "no more"
     * and leaves pageIndex unchanged. Page 1 clears the list before appending. For example,
     * pageIndex goes from 0 to 1 and the adapter is invalidated; later pages only notify changes.
     * The adapter is created once on the first non-empty result.
     */
    protected MainThreadCallback<OnLineRankListBean> rankCallback2 = new MainThreadCallback<OnLineRankListBean>() {
        @Override
        public void onSuccessUi(OnLineRankListBean beanInfo) {
            footerView.hide();
            if (beanInfo.httpRequestHasData()) {
                myRank = beanInfo.myrank;
                updateMyRank(myRank);
                SelectedIndexHolder.getInstance().setIndex(myRank);
                if (beanInfo.ranklist == null || beanInfo.ranklist.size() == 0) {
                    footerView.showNoMore();
                } else {
                    if (pageIndex == 0) {
                        rankList.clear();
                    }
                    rankList.addAll(beanInfo.ranklist);
                    pageIndex++;

                    topThreeView.setData(rankList);
                    if (adapter == null) {
                        adapter = new PopularityRankAdapter<>(getContext(), rankList);
                        pullListView.setAdapter(adapter);
                    } else {
                        if (pageIndex == 1)
                            adapter.notifyDataSetInvalidated();
                        else
                            adapter.notifyDataSetChanged();
                    }
                }


            } else {
                // With no data the list is emptied. Codes -7001 and -7002 show the empty view with
                // the fans-week tip, and other codes show the server's message.
                clearRankList();
                if (beanInfo.getCode() == -7001 || beanInfo.getCode() == -7002) {// 暂无人
                    YzTextView ytvEmpty = (YzTextView) emptyView.findViewById(R.id.ytv_empty_tips);
                    ytvEmpty.setText(getString(R.string.fans_week_list_empty_tips));
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    beanInfo.toastDetail();
                }
            }
        }

        @Override
        public void onFailureUi() {
            clearRankList();
            footerView.showGetDataFail();
            ToastUtil.showConnectError();
        }

        // Clearing isLoading here lets tab switches and further requests go through again.
        @Override
        public void onFinishUi() {
            super.onFinishUi();
            isLoading = false;
        }
    };


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logWarn("RichRankFragmentonHdde" + hidden);
    }

    private void clearRankList() {
        rankList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Ignored while a request is running. It resets the list, my rank, the top three and the
     * paging, then loads the first tab's list by setting hasMore to false.
     */
    @Override
    public void onFirstTabSelected() {
        if (isLoading) {
            return;
        }
        clearRankList();
        updateMyRank(0);
        topThreeView.selectFirstTab();
        topThreeView.clearRanks();
        pageIndex = 0;
        hasMore = false;
        requestData();
    }


    @Override
    public void onSecondTabSelected() {
        if (isLoading) {
            return;
        }
        clearRankList();
        updateMyRank(0);
        topThreeView.selectSecondTab();
        topThreeView.clearRanks();
        pageIndex = 0;
        hasMore = true;
        requestData();
    }


}
