/*
 * Shows the users returned by ApiClient.getCareMeList in a pull-to-refresh list, one page at a
 * time. The first page loads when the views are ready. When the last item becomes visible, another
 * page loads while the page counter is below the total from the last response. Each successful
 * page is appended to mDataList, which the adapter shares, and the empty layout replaces the list
 * only when the first load finds no users.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.CareMeMemberEntity;
import com.ixnetor.community.entity.CareMeMemberEntity.User;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.util.CollectionUtils;
import com.ixnetor.community.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_care_me)
public class CareMeListActivity extends BaseActivity {
    @ViewById(R.id.mMemberListView)
    protected PullToRefreshListView mMemberListView;
    @ViewById(R.id.mEmptyLayout)
    protected LinearLayout mEmptyLayout;

    List<User> mDataList = new ArrayList<User>();

    /**
     * Counts successful page loads; it is compared with mTotalPageCount to decide whether to
     * request more.
     */
    int mPageIndex = 0;

    private final int PAGE_SIZE = 20;

    CareMeAdapter mAdapter = null;

    int mTotalPageCount = 0;

    @AfterViews
    protected void afterView() {
        initView();
    }

    private void initView() {
        // Pulling is enabled only at the end of the list, alongside the load-more listener.
        mMemberListView.setMode(Mode.PULL_FROM_END);
        mMemberListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (mPageIndex < mTotalPageCount) {
                    getDataList(mPageIndex + 1, false);
                }
            }
        });
        mAdapter = new CareMeAdapter(mDataList, context);
        mMemberListView.setAdapter(mAdapter);

        getDataList(mPageIndex, true);
    }

    final void getDataList(int page, final boolean needEmptyView) {
        ApiClient.getCareMeList(page, PAGE_SIZE, new HttpCallback2<CareMeMemberEntity>() {

            @Override
            public void onFailure() {
                ToastUtil.show("获取数据失败!!!");
            }

            @Override
            public void onResponse(CareMeMemberEntity t) {
                // The total is taken from every response, even one that reports failure.
                mTotalPageCount = t.getTotalPage();
                if (t.httpRequestSuccess()) {
                    // Paging ends when there are no users or the counter has already reached the
                    // total. For example, with a total of 3 and a counter of 3, nothing is
                    // appended. Only the first load swaps in the empty layout.
                    if (CollectionUtils.isEmpty(t.getUsers()) || mPageIndex >= t.getTotalPage()) {
                        if (needEmptyView) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                            mMemberListView.setVisibility(View.GONE);
                        }

                        return;
                    }
                    mDataList.addAll(t.getUsers());
                    mAdapter.notifyDataSetChanged();
                    // The counter advances only after a page has been appended.
                    mPageIndex++;
                } else {
                    // A response that reports failure shows its own detail message.
                    t.toastDetail();
                }
            }
        });
    }
}
