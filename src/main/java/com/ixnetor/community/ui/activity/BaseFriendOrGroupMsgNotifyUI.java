/*
 * Abstract base for screens that list friend or group message notifications in a RecyclerView and
 * offer a delete mode. initView wires the title bar, a hidden empty view and a vertical list with
 * dividers and default item animation. Subclasses supply mAdapter and notifySubAdapter. The title
 * bar's right button toggles isPressedDeleteMsg and switches its label between delete and done,
 * then calls notifySubAdapter so the subclass can refresh its rows for the new mode.
 */
package com.ixnetor.community.ui.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEventHelperActivity;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.ui.adapter.BaseFriendsOrGroupMsgNotifyAdapter;
import com.ixnetor.community.ui.view.DividerItemDecoration;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzEmptyView;

@SuppressWarnings("rawtypes")
public abstract class BaseFriendOrGroupMsgNotifyUI extends BaseEventHelperActivity<ViewControlEventBus> {

    protected YZTitleBar                mYZTitleBar;
    protected TextView                  mTvRight;
    protected YzEmptyView               mEmptyView;
    protected RecyclerView              mRecyclerView;
    protected BaseFriendsOrGroupMsgNotifyAdapter   mAdapter;

    /**
     * False shows the normal list; true is delete mode, with the right button labelled done.
     */
    protected boolean isPressedDeleteMsg = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_or_group_msg_notify;
    }

    @Override
    protected void initView() {
        mYZTitleBar = (YZTitleBar) findViewById(R.id.action_bar_title);
        mTvRight = (TextView) mYZTitleBar.getRightView();
        mEmptyView = (YzEmptyView) findViewById(R.id.empty_layout);
        // Hidden at start; this class never shows it.
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // clearAnimation is passed true while the list moves and false once it is idle; the null
        // check covers scrolls before a subclass sets mAdapter.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mAdapter != null) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mAdapter.clearAnimation(false);
                    } else {
                        mAdapter.clearAnimation(true);
                    }
                }
            }
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void titleBarClick(int index) {
        switch (index) {
            case YZTitleBar.CLICK_ID_LEFT:// 返回
                finish();
                break;
            case YZTitleBar.CLICK_ID_RIGHT:// 删除消息、完成
                try {
                    // Fetched again rather than taken from mTvRight, though both come from the
                    // title bar's right view.
                    TextView tv = (TextView) mYZTitleBar.getRightView();
                    if (!isPressedDeleteMsg) {
                        isPressedDeleteMsg = true;
                        tv.setText("完成");
                    } else {
                        isPressedDeleteMsg = false;
                        tv.setText("删除消息");
                    }
                    // Called after the flag flips, so the subclass sees the new mode.
                    notifySubAdapter();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses refresh their adapter here so the rows match isPressedDeleteMsg.
     */
    protected abstract void notifySubAdapter();
}
