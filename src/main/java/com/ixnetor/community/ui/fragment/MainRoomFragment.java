/*
 * Deprecated fragment with a title bar of tabs and action buttons that shows one child fragment.
 * initViews creates the child once and forces tab 0. Tab clicks go through showTab, which commits
 * a transaction only when the tab changes or is forced, then refreshes the title bar from
 * currentTab and lastTab. A successful result for request 110 and a personal-info ZhaiPageEvent
 * both resync user info, and a successful sync refreshes the title bar again.
 */
package com.ixnetor.community.ui.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.UserInfoSyncListener;
import com.ixnetor.community.helper.UserInfoSyncer;
import com.ixnetor.community.net.HttpCallback;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.view.MainTitleBar;
import com.ixnetor.community.util.AccountManager;
import com.ixnetor.community.util.LogUtil;
import com.ixnetor.community.util.LoginState;
import com.ixnetor.community.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EFragment(R.layout.fragment_main_room)
public class MainRoomFragment extends BaseFragment {

    /**
     * Created in initViews only while null, so the same child instance is reused if the view is
     * recreated.
     */
    private RoomHomepageFragment_ homepageFragment;// 热门
    /**
     * -1 means no tab shown yet; the forced showTab(0, true) in initViews sets it to 0.
     */
    private int currentTab = -1;
    private int lastTab = -1;

    @ViewById(R.id.main_title_bar)
    MainTitleBar titleBar;
    /**
     * Flipped by action_3 and pushed to the title bar; collapseMenu sets it back to false.
     */
    private boolean expanded = false;

    /**
     * initViews calls showTab(0, true), so the first call always commits; a later tab_hot tap
     * calls showTab(0, false) and does nothing while tab 0 is showing.
     */
    private void showTab(int index, boolean force) {
        if (currentTab != index || force) {
            currentTab = index;
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Only index 0 maps to a fragment; for any other index nothing is added before the
            // commit.
            switch (currentTab) {
                case 0:
                    showFragment(homepageFragment, transaction);
                    break;
            }
            // commitAllowingStateLoss lets the commit run even after state is saved, at the cost
            // that this change can be lost when that state is restored.
            transaction.commitAllowingStateLoss();
            refreshTitleBar();
        }
    }

    final void refreshTitleBar() {
        // Needs titleBar injected, so it must only run once the view is bound.
        titleBar.setTabState(currentTab, lastTab);
    }

    private void loadUserInfo() {
        UserInfoSyncer.sync(userInfoListener);
    }

    /**
     * A successful sync refreshes the title bar; a failed one leaves the UI unchanged.
     */
    private UserInfoSyncListener userInfoListener = new UserInfoSyncListener() {

        @Override
        public void onSyncSuccess(SyncMeResp.UserEntity user) {
            refreshTitleBar();
        }

        @Override
        public void onSyncFailed(int code, String syncErrorHint) {
            // sync errors are not shown
        }
    };

    /**
     * Failure shows a network error toast; a response with data collapses the menu and posts an
     * update event, and any other response shows its own detail message.
     */
    private HttpCallback<BaseResponse> eventCallback = new HttpCallback2<BaseResponse>() {
        @Override
        public void onFailure() {
            ToastUtil.show("网络异常");
        }

        @Override
        public void onSuccess(BaseResponse ret) {
            if (ret.httpRequestHasData()) {
                collapseMenu();
                EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Zhai_Home_Page_Event));
            } else {
                ret.toastDetail();
            }
        }
    };

    @OnActivityResult(110)
    void onRoomCreated(int resultCode) {
        // Any result code other than RESULT_OK skips the resync.
        if (resultCode == Activity.RESULT_OK) {
            LogUtil.log("----MainRoomFragment--onActivityResult---创建寨回调成功啦");
            loadUserInfo();
        }
    }

    @Click({R.id.tab_hot, R.id.tab_rank, R.id.title_menu})
    void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.title_menu://menu
                ((MainActivity) getActivity()).toggleSlidingMenu();
                break;
            case R.id.tab_hot://热门
                showTab(0, false);
                break;
            case R.id.tab_rank://排行榜
                break;
        }
    }

    @Click({R.id.action_1, R.id.action_2, R.id.action_3})
    void onActionClick(View v) {
        switch (v.getId()) {
            case R.id.action_1://第一个功能
                if (!LoginState.isGuest()) {
                    SyncMeResp.UserEntity user = AccountManager.getCurrentUser();
                    if (currentTab == 0 && user != null) {
                        // no action for the hot tab yet
                    }
                }
                break;
            case R.id.action_3://可展开按钮
                // Each tap flips the state, so taps go false to true to false.
                expanded = !expanded;
                titleBar.setMenuExpanded(expanded);
                break;
        }
    }

    @AfterInject
    void setup() {
        // Registering here, after injection, is what lets onEventMainThread receive ZhaiPageEvent
        // posts.
        registerEventBus();
    }

    @AfterViews
    void initViews() {
        if (homepageFragment == null) homepageFragment = new RoomHomepageFragment_();
        showTab(0, true);
    }

    public void collapseMenu() {
        // Collapses only while lastTab equals 1; otherwise expanded stays as it is.
        if (lastTab == 1) {
            expanded = false;
            titleBar.setMenuExpanded(expanded);
        }
    }

    /**
     * Under EventBus naming, this handler runs on the main thread; only the personal-info event
     * type triggers a resync.
     */
    public void onEventMainThread(ZhaiPageEvent ev) {
        LogUtil.log("MainRoomFragment---onEventMainThread---:" + ev.eventType);
        switch (ev.eventType) {
            case ZhaiPageEvent.Notify_Update_Personal_Info_Event:
                loadUserInfo();
                break;
        }
    }
}
