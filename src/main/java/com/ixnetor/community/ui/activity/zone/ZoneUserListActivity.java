/*
 * Base class for paged user lists. A subclass calls initList once its views are ready; initList
 * binds ZoneUserListAdapter to users and requests page 1. The subclass implements load to fetch a
 * page and then calls showPage with the page number, the total pages and the rows. Scrolling to
 * the bottom requests the next page while pages remain.
 */
package com.ixnetor.community.ui.activity.zone;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.CareMeMemberEntity;
import com.ixnetor.community.ui.adapter.ZoneUserListAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间里的用户列表页（赞过的人、粉丝）：分页加载，滑到底加载下一页，没有人时显示空页面
 */
public abstract class ZoneUserListActivity extends BaseActivity {
    protected static final int PAGE_SIZE = 20;
    /**
     * Shared with the adapter, which reads this same list.
     */
    protected final List<CareMeMemberEntity.User> users = new ArrayList<>();
    private ZoneUserListAdapter adapter;
    /**
     * page is the last page shown. While a next-page request is pending it is stored negated,
     * which blocks further requests.
     */
    private int page, totalPage;

    protected void initList(String title, final String emptyText) {
        ((TextView) ((YZTitleBar) findViewById(R.id.yzTitleBar)).getTitleView()).setText(title);
        ((YzEmptyView) findViewById(R.id.empty_layout)).setTextDescription(emptyText);
        ListView listView = (ListView) findViewById(R.id.lv_like);
        adapter = new ZoneUserListAdapter(this, users);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // For example, page 2 of 5 is shown and the bottom is reached: load(3) runs and
                // page becomes -2. Later onScroll calls then fail page > 0 until showPage(3, ...)
                // sets page to 3. Before the first page arrives page is 0, so scrolling requests
                // nothing.
                if (total > 0 && first + visible >= total && page < totalPage && page > 0) {
                    load(page + 1);
                    page = -page;
                }
            }
        });
        load(1);
    }

    protected abstract void load(int page);

    /** 一页数据到了；第一页替换原来的列表 */
    protected void showPage(int page, int totalPage, List<CareMeMemberEntity.User> list) {
        this.page = page;
        this.totalPage = totalPage;
        // Page 1 replaces the list, so a reload from the start does not append duplicates.
        if (page == 1) {
            users.clear();
        }
        if (list != null) {
            users.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty view follows the whole accumulated list, not just the latest page.
        findViewById(R.id.empty_layout).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
