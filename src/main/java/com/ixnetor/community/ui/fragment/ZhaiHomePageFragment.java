/*
 * Shows the user's own camp as a pull-to-refresh list, with a header view for boss data and gold
 * and one row per bar from campInfo.barList. getJoinedZhaiData requests the joined data for the
 * current camp id. Its callback binds the response into the header and adapter, records whether
 * the current user is the boss, and reports that to mCallBack. Header clicks open member
 * selection, gold, create or invite screens, and removing a deputy goes through
 * requestDeleteOtherBoss, which reloads the camp on success. Reloads also come from the first view
 * setup, from a ZhaiPageEvent, and from a connectivity broadcast while a camp id is set.
 */
package com.ixnetor.community.ui.fragment;

import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.zhai.JoinedZhaiBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzNetCacheRequestCallback;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.InviteZhaiBarActivirty_;
import com.ixnetor.community.ui.activity.PersonalCreateZhaiBar_;
import com.ixnetor.community.ui.activity.ZhaiBarActivity_;
import com.ixnetor.community.ui.activity.ZhaiGoldActivity_;
import com.ixnetor.community.ui.activity.ZhaibarMemberSelectorActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.DissolveBarActivity_;
import com.ixnetor.community.ui.adapter.ZhaiAdapter;
import com.ixnetor.community.ui.view.ZhaiListHeaderView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.YzToastUtils;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

/**
 * @className ZhaiHomePageFragment.java
 * @packageName com.ixnetor.community.ui.fragment
 * @description 我的寨吧首页
 */
@EFragment(R.layout.fragment_zhai_home_page)
public class ZhaiHomePageFragment extends BaseFragment implements View.OnClickListener, ZhaiAdapter.OnDeleteZhaiBarCallBack, PullToRefreshBase.OnRefreshListener<ListView> {
    @ViewById(R.id.lv_join_zhai)
    PullToRefreshListView lv_joined_zhai;
    private ZhaiListHeaderView mZhaiListHeaderView;
    private ZhaiAdapter mZhaiAdapter;
    private IZhaiCallBack mCallBack;
    /**
     * Set to true in bindDataAndAdapter when the loaded boss uid equals the current uid, and sent
     * to mCallBack as 1, or as 0 while it is false.
     */
    private boolean isZhaiZhu = false;
    /**
     * Last camp bound with a non-null boss. It stays null until such a response arrives, so the
     * click handlers and openOrCloseDeleteBtn depend on a finished load.
     */
    private JoinedZhaiBean.CampInfoEntity campInfo;
    /**
     * These request codes go to startForResult on the parent fragment, so the results are
     * delivered to that fragment and not to this one.
     */
    public static final int REQUEST_CODE_ADD_UNDERBOSS = 10002;
    public static final int REQUEST_CODE_ADD_SUNDERBOSS = 10003;
    public static final int REQUEST_CODE_QUITE_ZHAI = 120;

    /**
     * Registers right after injection, before views exist, so onEventMainThread receives
     * ZhaiPageEvent posts.
     */
    @AfterInject
    void doSomethingBeforeUIVisible() {
        registerEventBus();
    }

    @AfterViews
    protected void initData() {
        LogUtils.debug("ZhaiHomePageFragment---initData()--called");
        // onDestroyView nulls the header, so each new view builds a fresh header. The adapter is
        // kept across view recreation and reused.
        if (mZhaiListHeaderView == null) {
            mZhaiListHeaderView = new ZhaiListHeaderView(activity);
            mZhaiListHeaderView.setHeaderItemOnClickListener(this);
        }
        // Passing false for isSelectable keeps the header from acting as a clickable list item.
        // Adding it before setAdapter is also required on older ListView versions.
        lv_joined_zhai.getRefreshableView().addHeaderView(mZhaiListHeaderView, null, false);
        lv_joined_zhai.setOnRefreshListener(this);
        lv_joined_zhai.setShowIndicator(false);
        if (mZhaiAdapter == null) {
            mZhaiAdapter = new ZhaiAdapter(activity, null);
            mZhaiAdapter.setOnDeleteZhaiBarCallBackListener(this);
        }
        lv_joined_zhai.setAdapter(mZhaiAdapter);
        getJoinedZhaiData();
    }

    /**
     * EventBus calls this on the main thread. Only Notify_Update_Zhai_Home_Page_Event is handled:
     * the parent's manage/complete button is reset and the camp is reloaded.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ZhaiPageEvent event) {
        LogUtils.debug("ZhaiHomePageFragment---onEventMainThread---:" + event.eventType);
        switch (event.eventType) {
            case ZhaiPageEvent.Notify_Update_Zhai_Home_Page_Event:
                resetParentManageOrCompleteButton();
                getJoinedZhaiData();
                break;
        }
    }

    /**
     * The cast assumes this fragment is nested in a MainZhaiBarFragment and fails for any other
     * parent.
     */
    private void resetParentManageOrCompleteButton() {
        ((MainZhaiBarFragment) getParentFragment()).resetManageOrCompleteButton();
    }

    /**
     * Only responses that carry both a camp and a boss are bound. Otherwise the previous campInfo,
     * header and list stay as they were.
     */
    protected void bindDataAndAdapter(JoinedZhaiBean bean) {
        if (bean.campInfo != null && bean.campInfo.boss != null) {
            campInfo = bean.campInfo;
            JoinedZhaiBean.CampInfoEntity.BossEntity bossEntity = bean.campInfo.boss;
            String myUid = AccountInfoUtils.getCurrentUid();
            if (myUid != null && myUid.equals(bossEntity.uid)) {
                isZhaiZhu = true;
            }
            if (mZhaiListHeaderView != null) {
                mZhaiListHeaderView.bindBossData(bean);
            }
            // An adapter created here is set on the list without the delete callback that initData
            // attaches.
            if (mZhaiAdapter == null) {
                mZhaiAdapter = new ZhaiAdapter(activity, null);
                lv_joined_zhai.setAdapter(mZhaiAdapter);
            }
            mZhaiAdapter.update(campInfo.barList);
            if (mCallBack != null) {
                // 1: 寨主, 0: 非寨主
                mCallBack.onZhaiCallBack(isZhaiZhu ? 1 : 0);
            }
        }
    }

    /**
     * 寨吧首页的 删除状态 标签按钮
     */
    public void openOrCloseDeleteBtn(boolean isCompleteState) {
        // The header's delete buttons need campInfo, so before the first load only the adapter
        // rows toggle.
        if (campInfo != null) {
            mZhaiListHeaderView.openOrCloseDeleteBtn(isCompleteState, campInfo);
        }
        if (mZhaiAdapter != null) {
            mZhaiAdapter.openOrCloseDeleteBtn(isCompleteState);
        }
    }

    @Override
    public void onClick(View v) {
        // Every case except ll_zhai_gold reads campInfo or mZhaiAdapter without a check, so these
        // cases need a finished load. The delete cases also need underboss or sunderboss to be
        // present.
        switch (v.getId()) {
            case R.id.tv_delete_underboss:
                requestDeleteOtherBoss(campInfo.underboss.uid);
                break;
            case R.id.tv_add_underboss:
                // 选择二当家
                ZhaibarMemberSelectorActivity_.intent(getParentFragment()).title("二当家人选").zhaiId(String.valueOf(campInfo.campId)).select_count_limit(1).startForResult(REQUEST_CODE_ADD_UNDERBOSS);
                break;
            case R.id.tv_delete_sunderboss:
                requestDeleteOtherBoss(campInfo.sunderboss.uid);
                break;
            case R.id.tv_add_sunderboss:
                // 选择三当家
                ZhaibarMemberSelectorActivity_.intent(getParentFragment()).title("三当家人选").zhaiId(String.valueOf(campInfo.campId)).select_count_limit(1).startForResult(REQUEST_CODE_ADD_SUNDERBOSS);
                break;
            case R.id.ll_zhai_gold:
                int zhai_gold_count = 0;
                if (campInfo != null) {
                    zhai_gold_count = campInfo.gold;
                }
                ZhaiGoldActivity_.intent(this).extra_zhai_gold_count(zhai_gold_count).start();
                break;
            case R.id.rl_create_zhaibar:
                // The count passed is the number of rows plus one. For example, 3 existing bars
                // gives 4 for the bar about to be created.
                int count = mZhaiAdapter.getCount() + 1;
                PersonalCreateZhaiBar_.intent(getParentFragment()).from_zhai_zhu_create_direct_zhaibar(true).direct_zhaibar_count(count).startForResult(MainZhaiBarFragment.REQUEST_CODE_CREATE_ZHAI_OR_ZHAIBAR);
                break;
            case R.id.rl_invite_zhaibar:
                InviteZhaiBarActivirty_.intent(getParentFragment()).start();
                break;
        }
    }

    /**
     * Each call queues a separate request through addRequest. Every response that arrives
     * overwrites the bound data, so the last one to arrive is what is shown.
     */
    public void getJoinedZhaiData() {
        addRequest(HttpUtils.getJoinedZhaiList(AccountInfoUtils.getCurrentCampId(), joinedZhaiCallBack));
    }

    /**
     * A response is bound only if it has data; otherwise its detail message is toasted. A network
     * failure does nothing, so the current list stays.
     */
    private YzRequestCallBack<JoinedZhaiBean> joinedZhaiCallBack = new YzNetCacheRequestCallback<JoinedZhaiBean>() {

        @Override
        public void onRequestAndCacheFinish(JoinedZhaiBean result) {
            if (result.httpRequestHasData()) {
                bindDataAndAdapter(result);
            } else {
                result.toastDetail();
            }
        }

        @Override
        public void mainThreadOnFail() {
        }
    };

    /**
     * campInfo must already be loaded to supply the camp id.
     */
    private void requestDeleteOtherBoss(String otherUid) {
        addRequest(HttpUtils.deleteOtherBoss(otherUid, campInfo.campId, deleteOtherBossCallBack));
    }

    private YzRequestCallBack<BaseBean> deleteOtherBossCallBack = new YzUiThreadRequestCallBack<BaseBean>() {

        // The parent's button is reset whether or not the server reports success. Only a
        // successful result reloads the camp.
        @Override
        public void mainThreadOnSuccess(BaseBean result) {
            resetParentManageOrCompleteButton();
            if (result.httpRequestSuccess()) {
                YzToastUtils.show("删除成功!");
                //重新加载寨吧数据
                getJoinedZhaiData();
            } else {
                result.toastDetail();
            }
        }

        @Override
        public void mainThreadOnFail() {
            YzToastUtils.show("网络异常");
        }
    };

    /**
     * Unlike the header's ll_zhai_gold case, this handler does nothing before campInfo has loaded.
     */
    @Click(R.id.rl_zhai_gold)
    void goToZhaiGoldClick() {
        if (campInfo != null) {
            int zhai_gold_count = campInfo.gold;
            ZhaiGoldActivity_.intent(this).extra_zhai_gold_count(zhai_gold_count).start();
        }
    }

    // 我的寨吧列表
    @ItemClick(R.id.lv_join_zhai)
    void onListItemClick(JoinedZhaiBean.CampInfoEntity.BarListEntity barEntity) {
        ZhaiBarActivity_.intent(this).barId(barEntity.barId).start();
    }

    /**
     * Reloads on each connectivity broadcast while the network is up and the user has a camp id.
     */
    @Receiver(actions = ConnectivityManager.CONNECTIVITY_ACTION)
    public void onNetStateChanged() {
        if (SystemTool.isNetAvailable(activity) && !TextUtils.isEmpty(AccountInfoUtils.getCurrentCampId())) {
            getJoinedZhaiData();
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the header makes the next initData build a new one instead of re-adding a view
        // still attached to the old list.
        mZhaiListHeaderView = null;
        super.onDestroyView();
    }

    /**
     * viewState is 1 when the current user is the boss and 0 otherwise.
     */
    public interface IZhaiCallBack {
        void onZhaiCallBack(int viewState);
    }

    public void setOnZhaiCallBack(IZhaiCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onDeleteZhaiBarCallBack(JoinedZhaiBean.CampInfoEntity.BarListEntity zhaiEntity) {
        DissolveBarActivity_.intent(getParentFragment()).ZHAI_BAR_ID(zhaiEntity.barId).startForResult(REQUEST_CODE_QUITE_ZHAI);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        lv_joined_zhai.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));
                if (lv_joined_zhai.isRefreshing()) {
                    lv_joined_zhai.onRefreshComplete();
                }
            }
        }, 200);
    }
}
