package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.RoomEntity;
import com.ixnetor.community.ui.view.CommonEmptyView;
import com.ixnetor.community.ui.view.HomepageFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包房
 */
@Deprecated
public abstract class HomePageHouseTypeBaseFragment extends BaseFragment implements AbsListView.OnScrollListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Declared type is a pull-to-refresh wrapper; the real GridView used for the footer comes from
     * getRefreshableView().
     */
    protected PullToRefreshGridView gridView;
    protected boolean loading;
    protected List<RoomEntity> rooms = new ArrayList<>();
    protected String roomType = "0";
    protected int pageSize = 15;
    protected final int initialPage = 1;
    protected final int maxPage = 3;

    protected boolean autoLoad = true;

    private HomepageFooterView footerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_page_house_type, container, false);
    }

    private CommonEmptyView emptyView;

    private void initViews() {
        rooms = new ArrayList<>();
        // Needs a created view, which is why this runs from onActivityCreated and not from the
        // constructor.
        gridView = (PullToRefreshGridView) getView().findViewById(R.id.gvHomepageItem);
        // Only pull-down refresh is enabled; further pages rely on the last-item-visible callback
        // instead of a pull from the end.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        footerView = new HomepageFooterView(getContext());
        gridView.getRefreshableView().addFooterView(footerView);
        gridView.setOnRefreshListener(this); //刷新
        gridView.setOnLastItemVisibleListener(this); //滑到底部
        gridView.setOnScrollListener(this); //监听滑动

        emptyView = new CommonEmptyView(getContext());
        gridView.setEmptyView(emptyView);
        // Starts INVISIBLE so the empty view does not show before the first load has had a chance
        // to fill the grid.
        emptyView.setVisibility(View.INVISIBLE);

        loadDataOnce();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //再次显示时->获取数据
            loadDataOnce();
        }
    }

    //只加载一次
    private void loadDataOnce() {
        // The loading flag is set here and never cleared in this class, so loadData runs at most
        // once unless a subclass resets it.
        if (!loading) {
            loading = true;
            loadData();
        }
    }

    //加载内容
    public abstract void loadData();

}
