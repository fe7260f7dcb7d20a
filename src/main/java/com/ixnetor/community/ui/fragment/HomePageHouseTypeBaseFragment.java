/*
 * Shows a paged grid of rooms of one type for the user's current city, with pull-to-refresh at the
 * top and load-more when the last item scrolls into view. Subclasses supply loadData. It is
 * started once the activity is created and again each time the fragment is shown, but loadDataOnce
 * skips it while the shared loading flag is set. loadHouseList fetches one page, replaces the list
 * on the first page or appends to it, and works out from the page number and size whether more
 * pages exist. The footer view shows loading, failure or end of list, and the adapter draws each
 * room from the rooms list.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.RoomEntity;
import com.ixnetor.community.entity.netbean.HomePageHouseDataBean;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.CommonEmptyView;
import com.ixnetor.community.ui.view.HomepageFooterView;
import com.ixnetor.community.ui.view.HomepageRowItemView;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 包房
 */
@Deprecated
public abstract class HomePageHouseTypeBaseFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {
    protected PullToRefreshGridView gridView;
    /**
     * Set before each request and cleared in both callbacks of loadHouseList. While it is set,
     * loadDataOnce and onLastItemVisible start nothing.
     */
    protected boolean loading;
    protected List<RoomEntity> rooms = new ArrayList<>();
    /**
     * Parsed with Integer.parseInt whenever a page is requested, so it must hold a whole number.
     */
    protected String roomType = "0";
    /**
     * Paging limits: pages are numbered from initialPage, so with maxPage 3 and pageSize 15 the
     * list holds at most 45 rooms.
     */
    protected int pageSize = 15;
    protected final int initialPage = 1;
    protected final int maxPage = 3;

    protected boolean autoLoad = true;

    /**
     * Added to the fragment's root view in initViews, so that root must be a ViewGroup.
     */
    private HomepageFooterView footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page_house_type, container, false);
    }

    private CommonEmptyView emptyView;

    private void initViews() {
        rooms = new ArrayList<>();
        // Views are found through getView(), so this can only run once onCreateView has returned a
        // view.
        gridView = (PullToRefreshGridView) getView().findViewById(R.id.gvHomepageItem);
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        footerView = new HomepageFooterView(getContext());
        ((ViewGroup) getView()).addView(footerView);
        gridView.setOnRefreshListener(this); //刷新
        gridView.setOnLastItemVisibleListener(this); //滑到底部
        gridView.setOnScrollListener(this); //监听滑动

        gridView.setAdapter(adapter);
        emptyView = new CommonEmptyView(getContext());
        // The empty view starts invisible so it does not flash before the first response arrives.
        gridView.setEmptyView(emptyView);
        emptyView.setVisibility(View.INVISIBLE);

        loadDataOnce();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here because onActivityCreated comes after onCreateView, so getView() already
        // holds the inflated layout.
        initViews();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads its data, unless a request is still in flight.
        if (!hidden) {
            //再次显示时->获取数据
            loadDataOnce();
        }
    }

    //只加载一次
    private void loadDataOnce() {
        if (!loading) {
            loading = true;
            loadData();
        }
    }

    //加载内容
    public abstract void loadData();

    protected void showLoading() {
        footerView.showGettingData();
    }

    /** 当前城市第 page 页的包房，类型为 roomType */
    protected void loadHouseList(final int page) {
        // Falls back to city code "0" when no city info is stored.
        String city = UserSession.getCityInfo() == null ? "0" : String.valueOf(UserSession.getCityInfo().getCityCode());
        ApiRequests.getRoomList(false, city, page, pageSize, Integer.parseInt(roomType), "0", new MainThreadCallback<HomePageHouseDataBean>() {
            @Override
            public void onSuccessUi(HomePageHouseDataBean bean) {
                loading = false;
                gridView.onRefreshComplete();
                // A response that arrives but reports failure leaves both the list and currentPage
                // unchanged.
                if (!bean.httpRequestSuccess()) {
                    footerView.showGetDataFail();
                    return;
                }
                // currentPage moves only on success, so a failed next-page request asks for the
                // same page number on the next scroll to the bottom.
                currentPage = page;
                // A page-1 result (refresh) replaces the list instead of appending to it.
                if (page == initialPage) {
                    rooms.clear();
                }
                List<RoomEntity> more = bean.getRooms() == null ? new ArrayList<RoomEntity>() : bean.getRooms();
                rooms.addAll(more);
                // Example: page 2 returning 15 rooms sets hasMore true. Page 3 returning 15 sets
                // it false because of maxPage, and any page returning fewer than 15 also sets it
                // false.
                hasMore = page < maxPage && more.size() >= pageSize;
                if (hasMore) {
                    footerView.hide();
                } else {
                    footerView.showNoMore();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailureUi() {
                loading = false;
                gridView.onRefreshComplete();
                footerView.showGetDataFail();
            }
        });
    }

    private int currentPage = initialPage;
    private boolean hasMore = true;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int position) {
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is passed in, so any convertView must be a
            // HomepageRowItemView.
            HomepageRowItemView item = convertView == null ? new HomepageRowItemView(false, getContext()) : (HomepageRowItemView) convertView;
            item.setData(rooms.get(position));
            return item;
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-to-refresh reloads page 1 whatever the loading flag holds.
        loading = true;
        loadHouseList(initialPage);
    }

    @Override
    public void onLastItemVisible() {
        // Requests the next page only when idle and the last response indicated more rooms.
        if (!loading && hasMore) {
            loading = true;
            showLoading();
            loadHouseList(currentPage + 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
