/*
 * Shows a pull-to-refresh list of recommended camps below a header with a fixed title, filled from
 * getRecommendZhaiList into RecommendZhaiAdapter. It loads at view setup, on
 * Notify_Update_Zhai_Recommend_Page_Event, and on connectivity broadcasts when the network is up
 * and the user has no current camp id. Tapping a row opens that camp's details by campId.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.zhai.RecommendZhaiBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzNetCacheRequestCallback;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.activity.ZhaiDetailsActivity_;
import com.ixnetor.community.ui.adapter.RecommendZhaiAdapter;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_recommend_zhai)
public class ZhaiRecommendFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    @ViewById(R.id.lv_recommend_zhai)
    PullToRefreshListView lv_recommend_zhai;
    private RecommendZhaiAdapter mRecommendZhaiAdapter;
    /**
     * Inflated with a null parent, so root layout params from its XML are not applied.
     * onDestroyView nulls it, so each new view gets a fresh header instead of one still attached
     * to the old list.
     */
    private View headerView;

    /**
     * Registering before views exist lets onEventMainThread receive ZhaiPageEvent posts.
     */
    @AfterInject
    void doSomethingBeforeUIVisible() {
        registerEventBus();
    }

    @AfterViews
    protected void initData() {
        LogUtils.debug("MainRecommendZhaiFragment---initData()--called");
        if (headerView == null) {
            headerView = activity.getLayoutInflater().inflate(R.layout.view_zhaibar_recommend_list_header, null);
        }
        TextView tv_zhai_name = (TextView) headerView.findViewById(R.id.tv_zhai_name);
        tv_zhai_name.setText("推荐寨");
        // Passing false for isSelectable keeps the header from counting as a clickable item, so
        // item clicks map to camps.
        lv_recommend_zhai.getRefreshableView().addHeaderView(headerView, null, false);
        lv_recommend_zhai.setOnRefreshListener(this);
        lv_recommend_zhai.setShowIndicator(false);
        // The adapter is created once and kept across view recreation. recommendZhaiCallBack uses
        // it without a null check, so it must exist before any response arrives.
        if (mRecommendZhaiAdapter == null) {
            mRecommendZhaiAdapter = new RecommendZhaiAdapter(activity, null);
        }
        lv_recommend_zhai.setAdapter(mRecommendZhaiAdapter);
        getRecommendZhaiData();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ZhaiPageEvent event) {
        LogUtils.debug("ZhaiRecommendFragment---onEventMainThread---:" + event.eventType);
        // Only the recommend-page event triggers a reload; all other event types are ignored.
        if (ZhaiPageEvent.Notify_Update_Zhai_Recommend_Page_Event == event.eventType) {
            getRecommendZhaiData();
        }
    }

    @Override
    public void onDestroyView() {
        headerView = null;
        super.onDestroyView();
    }

    public void getRecommendZhaiData() {
        addRequest(HttpUtils.getRecommendZhaiList(recommendZhaiCallBack));
    }

    /**
     * The adapter is updated with campList only when the response has data; otherwise its detail
     * message is toasted. A network failure leaves the list unchanged.
     */
    private YzRequestCallBack<RecommendZhaiBean> recommendZhaiCallBack = new YzNetCacheRequestCallback<RecommendZhaiBean>() {

        @Override
        public void onRequestAndCacheFinish(RecommendZhaiBean result) {
            if (result.httpRequestHasData()) {
                mRecommendZhaiAdapter.update(result.campList);
            } else {
                result.toastDetail();
            }
        }

        @Override
        public void mainThreadOnFail() {
        }
    };

    /**
     * This fetches only when the current camp id is empty, which is the reverse of the joined-camp
     * page's check, so only users without a camp reload recommendations on reconnect.
     */
    @Receiver(actions = ConnectivityManager.CONNECTIVITY_ACTION)
    public void onNetStateChanged(Intent intent) {
        if (SystemTool.isNetAvailable(activity) && TextUtils.isEmpty(AccountInfoUtils.getCurrentCampId())) {
            getRecommendZhaiData();
        }
    }

    @ItemClick(R.id.lv_recommend_zhai)
    void onListItemClick(RecommendZhaiBean.CampListEntity campEntity) {
        ZhaiDetailsActivity_.intent(this).campId(campEntity.campId).start();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        lv_recommend_zhai.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
                if (lv_recommend_zhai.isRefreshing())
                    lv_recommend_zhai.onRefreshComplete();
            }
        }, 200);
    }
}
