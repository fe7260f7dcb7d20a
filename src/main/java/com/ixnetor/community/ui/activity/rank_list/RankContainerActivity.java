/*
 * Base for the paged ranking screens. A subclass calls showRank from its @AfterViews method to set
 * the title, bind the adapter to lv_like and load page 1, and implements requestPage to choose the
 * API call. Later pages load when the list is scrolled to its end. loading and noMore stop
 * overlapping or useless requests, and onPageLoaded lets a subclass act after each answer. ranks,
 * key, page and myRank are shared with subclasses, which read and set them.
 */
package com.ixnetor.community.ui.activity.rank_list;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.OnLineRankListBean;
import com.ixnetor.community.helper.SelectedIndexHolder;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页：标题和一页页往下加载的榜单；自己的名次高亮。A changed datakey means the list was
 * computed again, so it restarts from the first page.
 */
public abstract class RankContainerActivity extends BaseActivity implements AbsListView.OnScrollListener {
    protected ListView listView;
    protected BaseAdapter adapter;
    /**
     * Rows from every loaded page, in order; subclasses build their adapter over this same list,
     * so it is only changed in place.
     */
    protected final List<OnLineRankListBean.RanklistEntity> ranks = new ArrayList<>();
    /**
     * page is the number of the last page added (0 before any); myRank is the user's place from
     * the latest answer.
     */
    protected int page, myRank;
    /**
     * datakey of the loaded rows, blank until the first answer, so the first answer is never
     * treated as a changed key.
     */
    protected String key = "";
    /**
     * loading is true while a request is out and is cleared in onFinishUi. noMore is set by an
     * empty page or code -7001 or -7002, and it blocks every later load.
     */
    protected boolean loading, noMore;

    /**
     * Must run after the views are bound, since it looks up yzTitleBar and lv_like, and
     * loadNextPage later uses empty_layout.
     */
    protected void showRank(String title, BaseAdapter adapter) {
        ((TextView) ((YZTitleBar) findViewById(R.id.yzTitleBar)).getTitleView()).setText(title);
        this.adapter = adapter;
        listView = (ListView) findViewById(R.id.lv_like);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        loadNextPage();
    }

    protected abstract void requestPage(int page, CacheCallback<OnLineRankListBean> callback);

    protected void onPageLoaded() {
    }

    protected void loadNextPage() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        // Asks for page+1: page 1 first, then 2 and so on, counted only from pages that returned
        // rows.
        requestPage(page + 1, new CacheCallback<OnLineRankListBean>() {
            @Override
            public void onData(OnLineRankListBean bean) {
                if (bean.httpRequestHasData()) {
                    // Example: rows from datakey "a" up to page 2, then an answer with datakey
                    // "b": ranks is cleared and page set to 0, and the new rows are then added as
                    // page 1.
                    if (!TextUtil.isBlank(key) && !key.equals(bean.datakey)) {
                        ranks.clear();
                        page = 0;
                    }
                    key = bean.datakey;
                    myRank = bean.myrank;
                    // myRank is also copied into the SelectedIndexHolder singleton on each answer
                    // that has data.
                    SelectedIndexHolder.getInstance().setIndex(myRank);
                    // An empty or null page marks the end, and page is not advanced.
                    if (bean.ranklist == null || bean.ranklist.isEmpty()) {
                        noMore = true;
                    } else {
                        ranks.addAll(bean.ranklist);
                        page++;
                    }
                    adapter.notifyDataSetChanged();
                } else if (bean.getCode() == -7001 || bean.getCode() == -7002) {
                    noMore = true;
                } else {
                    bean.toastDetail();
                }
                // Runs after every answer, failed or not, so the empty view always matches the
                // current rows.
                findViewById(R.id.empty_layout).setVisibility(ranks.isEmpty() ? View.VISIBLE : View.GONE);
                // here, not in onFinishUi: HttpRequests finishes before the answer is read
                onPageLoaded();
            }

            @Override
            public void onError() {
                ToastUtil.showConnectError();
            }

            @Override
            public void onFinishUi() {
                loading = false;
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Example: first 10, visible 8, total 18 gives 18 >= 18, so the next page loads. total > 0
        // skips the empty list, whose first page comes from showRank instead.
        if (total > 0 && first + visible >= total) {
            loadNextPage();
        }
    }
}
