/*
 * Base for paged rank lists: a pull list with a top-three header and a loading footer, filled page
 * by page through rankCallback. onCreateView builds the views, and subclasses supply
 * initChildViews, setupViews and requestData. loadNextPage guards requests with isLoading, which
 * in the code shown only rankCallback's onFinishUi clears. Paging state (pageIndex, dataKey) and
 * the viewer's own rank are shared by the callback, by the my-rank click from the parent fragment
 * and by onHiddenChanged, which starts loading again whenever the tab is shown.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixnetor.community.R;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.helper.SelectedIndexHolder;
import com.ixnetor.community.ui.HomepageFooterView;
import com.ixnetor.community.ui.activity.rank_list.MyRankActivitiy_;
import com.ixnetor.community.ui.adapter.PopularityRankAdapter;
import com.ixnetor.community.ui.view.HomePagePullTorefreshListView;
import com.ixnetor.community.ui.view.rank_list.PopularityRichTopThreeView;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PopularityAndRichBaseFragment extends BaseFragment implements AbsListView.OnScrollListener,
        PullToRefreshBase.OnLastItemVisibleListener, PopularityAndRichMainFragement.OnMyRankClickListener {

    /** 当前页索引 */
    protected int pageIndex;
    /** 榜单类型 */
    protected int rankType;
    /** 上一次的 datakey在请求上几页加载更多时需要，如果没有就请求第一页 */
    protected String dataKey = "";
    /**
     * isLoading blocks overlapping requests. isPendingReload makes a shown PopularityRankFragment
     * call requestFirstPage, stops its end-of-list paging, and widens the in-list jump for rank
     * type 4.
     */
    protected boolean isLoading, hasMore, isPendingReload;
    /** 当前是否隐藏 */
    protected boolean isHidden;
    private ListView listView;
    /** 自己的位置 */
    protected int myRank;
    protected boolean isRichTab;
    protected View emptyView;// 空布局
    HomePagePullTorefreshListView pullListView;
    protected PopularityRankAdapter adapter;
    protected PopularityRichTopThreeView topThreeView;
    protected List<OnLineRankListBean.RanklistEntity> rankList = new ArrayList<OnLineRankListBean.RanklistEntity>();
    protected HomepageFooterView footerView;

    @Nullable 
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_popularity_and_rich_base, container, false);
        initView(rootView);
        return rootView;
    }

    protected void initView(View rootView) {
        // initChildViews runs first, so rankType is expected to be set there, because the header
        // below is built with it; the parent must be a PopularityAndRichMainFragement or the cast
        // fails.
        initChildViews();// 初始化数据
        ((PopularityAndRichMainFragement) getParentFragment()).setMyRankListener(this);
        pullListView = (HomePagePullTorefreshListView) rootView.findViewById(R.id.plv_rank_list);
        emptyView = rootView.findViewById(R.id.layout_empty);
        emptyView.setVisibility(View.INVISIBLE);

        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullListView.setOnLastItemVisibleListener(PopularityAndRichBaseFragment.this);
        pullListView.setOnScrollListener(PopularityAndRichBaseFragment.this);
        listView = pullListView.getRefreshableView();

        if (listView != null) {
            footerView = new HomepageFooterView(getContext());
            footerView.setGettingDataText(getString(R.string.loading_list_tips));
            footerView.setTvNoMoreText(getString(R.string.no_more_tips));
            listView.addFooterView(footerView);// 添加底部提示

            topThreeView = new PopularityRichTopThreeView(rankType, getContext());// 人气富豪标题布局

            listView.addHeaderView(topThreeView);
            adapter = new PopularityRankAdapter<>(getContext(), rankList);
            pullListView.setAdapter(adapter);
            // setupViews runs after the adapter exists, and loadNextPage then sends the first
            // request right away.
            setupViews();
            loadNextPage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden) {
            ((PopularityAndRichMainFragement) getParentFragment()).setMyRankListener(this);
            if (this instanceof PopularityRankFragment && isPendingReload) {
                ((PopularityRankFragment) this).requestFirstPage();// 重新请求人气
            } else {
                // Every other case refreshes the shown rank and restarts paging at page 0 with a
                // blank dataKey, so rankCallback clears the list on the first response.
                updateMyRank(myRank);
                pageIndex = 0;
                dataKey = "";
                loadNextPage();
            }
        }
    }

    @Override
    public void onMyRankClick() {
        // Ranks 0 to 3 do nothing. Ranks 4 to 30 scroll in place, e.g. rank 10 selects position 8.
        // Otherwise, for type 6, type 5 on the rich tab or type 4 with a pending reload, ranks up
        // to 50 scroll and higher ones do nothing. All remaining cases open MyRankActivitiy_ with
        // the current dataKey.
        if (!isHidden && !isLoading && (myRank < 0 || myRank >= 4)) {
            if (4 <= myRank && myRank <= 30) {
                if (listView != null) {
                    listView.setSelection(myRank - 2);
                }
            } else if (rankType == 4 && isPendingReload || rankType == 5 && isRichTab || rankType == 6) {
                if (myRank <= 50 && listView != null) {
                    listView.setSelection(myRank - 2);
                }
            } else {
                MyRankActivitiy_.intent(this).dataKey(dataKey).rankType(rankType).start();
            }
        }
    }

    protected void loadNextPage() {
        if (!isLoading) {
            footerView.showGettingData();
            isLoading = true;
            requestData();
        }
    }

    public abstract void requestData();// 子类重写
    public abstract void initChildViews();// 子类重写
    public abstract void setupViews();// 子类重写

    /**
     * 最底部监听, 加载下一页, 宅天下界面不执行
     */
    @Override
    public void onLastItemVisible() {
        // End-of-list paging is skipped only for a PopularityRankFragment with a pending reload.
        if (!(this instanceof PopularityRankFragment) || !isPendingReload) loadNextPage();
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Glide image loading pauses while the list moves and resumes once it is idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            Glide.with(getContext()).resumeRequests();
        } else {
            Glide.with(getContext()).pauseRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void updateMyRank(int myRank) {
        // The else pairs with the inner if, so a fragment that is not added shows nothing; rank 0
        // shows a placeholder in black, and any other rank shows its number in orange.
        if (isAdded()) if (myRank == 0) {
            ((PopularityAndRichMainFragement) getParentFragment()).showRankNumber("暂无", getResources().getColor(R.color.black));
        } else {
            ((PopularityAndRichMainFragement) getParentFragment()).showRankNumber(myRank + "", getResources().getColor(R.color.orange_text_color));
        }
    }

    protected MainThreadCallback<OnLineRankListBean> rankCallback = new MainThreadCallback<OnLineRankListBean>() {
        @Override
        public void onSuccessUi(OnLineRankListBean onLineRankListBean) {
            footerView.hide();
            // When there is data, the viewer's rank is stored in SelectedIndexHolder and shown
            // before the list is handled, even if the list turns out empty.
            if (onLineRankListBean.httpRequestHasData()) {
                SelectedIndexHolder.getInstance().setIndex(onLineRankListBean.myrank);
                footerView.hide();
                PopularityAndRichBaseFragment.this.myRank = onLineRankListBean.myrank;
                updateMyRank(PopularityAndRichBaseFragment.this.myRank);

                if (onLineRankListBean.ranklist == null || onLineRankListBean.ranklist.size() == 0) {
                    footerView.showNoMore();
                } else {
                    // A blank dataKey, or one equal to the response's, means the same data set, so
                    // the page is appended (cleared first when pageIndex is 0); a different key
                    // restarts the list at page 1. E.g. first load: blank key, pageIndex 0, list
                    // filled, pageIndex 1, key k1; a response with k1 appends and pageIndex
                    // becomes 2; a response with k2 replaces the list and pageIndex returns to 1.
                    if (TextUtil.isBlank((CharSequence) dataKey) || dataKey.equals(onLineRankListBean.datakey)) {// 加载更多
                        if (pageIndex == 0) rankList.clear();
                        rankList.addAll(onLineRankListBean.ranklist);
                        pageIndex++;
                    } else {// 刷新 重置数据
                        // The contents are replaced in place, so the adapter keeps the same list.
                        rankList.clear();
                        rankList.addAll(onLineRankListBean.ranklist);
                        pageIndex = 1;
                    }
                    dataKey = onLineRankListBean.datakey;
                    topThreeView.setData(rankList);
                    // The adapter is only created with four or more entries; the first three are shown
                    // by the header.
                    if (rankList.size() >= 4) {
                        if (adapter == null) {
                            adapter = new PopularityRankAdapter<>(getContext(), rankList);
                            pullListView.setAdapter(adapter);
                        } else {
                            // pageIndex is 1 after a first page or a replace, so the adapter is
                            // told its data was invalidated rather than just changed.
                            if (pageIndex == 1) {// 第一页 刷新数据
                                adapter.notifyDataSetInvalidated();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (onLineRankListBean.getCode() != -7001 && onLineRankListBean.getCode() != -7002) {
                onLineRankListBean.toastDetail();
            }
        }
        @Override
        public void onFailureUi() {
            ToastUtil.showConnectError();
            footerView.showGetDataFail();
        }

        @Override
        public void onFinishUi(){
            super.onFinishUi();
            // isLoading is reset only here, so loadNextPage stays blocked until this runs.
            isLoading = false;
        }
    };
}
