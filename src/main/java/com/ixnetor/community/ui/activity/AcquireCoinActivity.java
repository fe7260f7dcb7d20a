/*
 * Builds the coin screen in code: a row of three tabs over a container that holds one page
 * fragment at a time. It fetches the task list, keeps only type-0 tasks in taskList for
 * getTaskList, then shows the task page whether or not the request succeeded. Tapping a tab swaps
 * in a fresh fragment, and finish posts an account update event when isGetCoin has been set.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.AcquireCoinTaskBean;
import com.ixnetor.community.entity.eventbus.UpdateAccountEvent;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.fragment.AcquireCoinShareFragment_;
import com.ixnetor.community.ui.fragment.AcquireCoinTaskFragment_;
import com.ixnetor.community.ui.fragment.CoinInviteFriendsFragment_;
import com.ixnetor.community.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EActivity;

/**
 * 获取金币：任务、分享、邀请好友三页；领过奖励（isGetCoin）离开时通知余额已变
 */
@EActivity
public class AcquireCoinActivity extends BaseActivity {
    /** 分享页标签上可做的分享任务数 */
    public TextView tvShareTopNum;
    /**
     * Nothing in this class sets it; finish only reads it.
     */
    public boolean isGetCoin;
    private final List<AcquireCoinTaskBean.DataEntity> taskList = new ArrayList<>();
    private int containerId;

    public List<AcquireCoinTaskBean.DataEntity> getTaskList() {
        return taskList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        // Width 0 with weight 1 gives each of the three tabs an equal share of the row; -2 is
        // WRAP_CONTENT height.
        tabs.addView(tab("任务", 0), new LinearLayout.LayoutParams(0, -2, 1));
        LinearLayout share = new LinearLayout(this);
        share.addView(tab("分享", 1));
        tvShareTopNum = new TextView(this);
        // Starts hidden; nothing in this class shows it.
        tvShareTopNum.setVisibility(View.GONE);
        share.addView(tvShareTopNum);
        tabs.addView(share, new LinearLayout.LayoutParams(0, -2, 1));
        tabs.addView(tab("邀请好友", 2), new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(tabs);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        // -1 is MATCH_PARENT, so the container fills the space below the tabs.
        root.addView(container, new LinearLayout.LayoutParams(-1, -1));
        setContentView(root);
        addRequest(ApiRequests.requestTaskList(new MainThreadCallback<AcquireCoinTaskBean>() {
            @Override
            public void onSuccessUi(AcquireCoinTaskBean bean) {
                if (bean.getCode() == 1 && bean.getData() != null) {
                    for (AcquireCoinTaskBean.DataEntity task : bean.getData()) {
                        // Tasks of other types are dropped, and a reply whose code is not 1 or
                        // whose data is null leaves the list empty.
                        if (task.getType() == 0) {
                            taskList.add(task);
                        }
                    }
                }
                show(0);
            }

            @Override
            public void onFailureUi() {
                ToastUtil.showConnectError();
                // The task page is still shown on failure, with an empty list.
                show(0);
            }
        }));
    }

    private TextView tab(String text, final int page) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setPadding(24, 24, 24, 24);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(page);
            }
        });
        return tab;
    }

    private void show(int page) {
        // A new fragment is created on every tap, so switching back to a tab does not keep its
        // earlier state.
        Fragment fragment = page == 0 ? new AcquireCoinTaskFragment_() : page == 1 ? new AcquireCoinShareFragment_() : new CoinInviteFriendsFragment_();
        // commitAllowingStateLoss lets a late network reply show the page after the activity state
        // is saved without throwing IllegalStateException.
        mFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        if (isGetCoin) {
            EventBus.getDefault().post(new UpdateAccountEvent(603));
        }
        super.finish();
    }
}
