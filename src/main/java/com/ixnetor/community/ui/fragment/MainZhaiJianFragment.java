/*
 * Shows the recent-chat list from RecentDataManager in a pull-to-refresh list whose rows swipe
 * open a pin item and a delete item. The adapter is built on the list returned by getAllRecent,
 * and the swipe handlers index that same list by row position, so the two must stay in step.
 * Pulling down asks for offline messages. An event of type 1, or a delete that empties the list,
 * runs GetRecentChatTask, which refreshes the adapter and picks which footer view to show. Tapping
 * a row opens a chat or a notification screen according to the row's chatType.
 */
package com.ixnetor.community.ui.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.swipe.menu.SwipeMenu;
import com.swipe.menu.SwipeMenuCreator;
import com.swipe.menu.SwipeMenuItem;
import com.swipe.menu.SwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEventHelperFragment;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.service.ProcessCommunicationHelper;
import com.ixnetor.community.ui.activity.ChatActivity;
import com.ixnetor.community.ui.activity.FriendsNotifyUI;
import com.ixnetor.community.ui.activity.FriendsOfZhaiYouUI;
import com.ixnetor.community.ui.activity.GroupMsgNotifyUI;
import com.ixnetor.community.ui.activity.PossibleKnownPersonUI;
import com.ixnetor.community.ui.activity.IxnetorPigUI;
import com.ixnetor.community.ui.adapter.ZhaiJianMsgAdapter;
import com.ixnetor.community.ui.view.InviteMoreFriendsView;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.RecentDataManager;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class MainZhaiJianFragment extends BaseEventHelperFragment<ViewControlEventBus> implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener, PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {

    private SwipeMenuListView mListView;
    /**
     * GetRecentChatTask switches this footer between its prior and next views.
     */
    private InviteMoreFriendsView mFooterView;
    private ZhaiJianMsgAdapter mAdapter;
    private PtrSwipeMenuListView mPtrSwipeList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_zhaijian;
    }

    @Override
    protected void initView(View root) {
        mPtrSwipeList = (PtrSwipeMenuListView) root.findViewById(R.id.list_view);
        mListView = mPtrSwipeList.getRefreshableView();

        mFooterView = new InviteMoreFriendsView(mActivity);
        UiTool.setListViewDivider(mListView);
        // Passing false for isSelectable keeps the footer from taking clicks as a list item.
        mListView.addFooterView(mFooterView, null, false);
    }

    @Override
    public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // After 200 ms, requests offline messages for the current user and then ends the refresh
        // indicator if it is still showing.
        mPtrSwipeList.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProcessCommunicationHelper.getOffLineMsg(getActivity(), AccountInfo.getInstance().getUid());

                if (mPtrSwipeList.isRefreshing()) {
                    mPtrSwipeList.onRefreshComplete();
                }
            }
        }, 200);
    }

    @Override
    protected void initData() {
        mAdapter = new ZhaiJianMsgAdapter(getActivity(), RecentDataManager.getInstance().getAllRecent());
        mPtrSwipeList.setAdapter(mAdapter);
        mPtrSwipeList.setOnRefreshListener(this);
        mPtrSwipeList.setOnItemClickListener(this);
        mPtrSwipeList.setShowIndicator(false);
        mListView.setMenuCreator(mSwipeMenuCreator);
        mListView.setOnMenuItemClickListener(this);
        // Lets the swipe list turn pull-to-refresh off and later back on; re-enabling always
        // restores pull-from-start only.
        mListView.setIPtrListener(new SwipeMenuListView.IPtrListener() {
            @Override
            public void disablePtr() {
                mPtrSwipeList.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            @Override
            public void enablePtr() {
                mPtrSwipeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });
        // Runs once at startup so the footer matches the current chat and friend counts.
        new GetRecentChatTask().execute();
    }


    @Override
    public void onEventMainThread(ViewControlEventBus event) {
        // 1 = recent chat list changed
        if (event.getEvenType() == 1) {
        	LogUtils.i("更新最近的EventBus");
            // Refreshes the rows at once; GetRecentChatTask then refreshes them again and resets
            // the footer.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            new GetRecentChatTask().execute();
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the list's own adapter, and a chatType outside 0, 1 and 10 to 14
        // does nothing. Type 0 opens a chat by uid and type 1 by gid.
        RecentChat data = (RecentChat) parent.getAdapter().getItem(position);
        if (data != null) {
            switch (data.chatType) {
                case 0:
                    ChatActivity.startActivity(mActivity, data.uid, 0);
                    break;
                case 1:
                    ChatActivity.startActivity(mActivity, data.gid, 1);
                    break;

                case 10:
                    FriendsNotifyUI.startActivity(mActivity);
                    break;
                case 11:
                    startActivity(GroupMsgNotifyUI.class);
                    break;
                case 12:
                    startActivity(PossibleKnownPersonUI.class);
                    break;
                case 13:
                    startActivity(FriendsOfZhaiYouUI.class);
                    break;
                case 14:
                    startActivity(IxnetorPigUI.class);
                    break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the pin item and index 1 is delete, in the order createStickAndDeleteMenu
        // adds them. The position indexes RecentDataManager's list directly.
        RecentChat recentBean = RecentDataManager.getInstance().getAllRecent().get(position);
        if (index == 0) {
            // A positive topPrimary means pinned, so this toggles: pinned rows are unpinned, and
            // other rows take the value setTopPrimary returns while the list scrolls back to the
            // top.
            if(recentBean.topPrimary>0){
                RecentDataManager.getInstance().cancelTopPrimary(recentBean);
                mAdapter.notifyDataSetChanged();
            }else {
                recentBean.topPrimary = RecentDataManager.getInstance().setTopPrimary(recentBean);
                mAdapter.notifyDataSetChanged();
                mListView.smoothScrollToPosition(0);
            }

        } else {
            // 类型13、14的会话不删除,只允许置顶
            if(recentBean.chatType==13||recentBean.chatType==14){
            }else{
                RecentDataManager.getInstance().deleteRecent(recentBean);
            }
            // Running the task when the list becomes empty also switches the footer to its prior
            // view; otherwise a plain refresh is enough.
            if (RecentDataManager.getInstance().getAllRecent().size() == 0) {
                new GetRecentChatTask().execute();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
        return false;
    }

    /**
     * Scrolls the list to the top after 200 ms; before initView has set mListView, the call does
     * nothing.
     */
    public void scrollToListViewTop() {
        if (mListView != null) {
            mListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mListView.smoothScrollToPosition(0);
                }
            }, 200);
        }
    }

    /**
     * Reads the recent list off the main thread, then on the main thread refreshes the adapter and
     * chooses the footer.
     */
    private class GetRecentChatTask extends AsyncTask<Object, Object, List<RecentChat>> {

        @Override
        protected List<RecentChat> doInBackground(Object... params) {
            return RecentDataManager.getInstance().getAllRecent();
        }

        @Override
        protected void onPostExecute(List<RecentChat> result) {
            mAdapter.notifyDataSetChanged();
            // The footer shows its prior view when there are no recent chats or fewer than 2
            // friends. For example, 5 chats and 1 friend give the prior view, while 5 chats and 2
            // friends give the next view.
            if (RecentDataManager.getInstance().getAllRecent().size() == 0) {
                mFooterView.showPriorView();
            } else {
                if (FriendDataManager.getInstance().getAllFriends().size() < 2) {
                    mFooterView.showPriorView();
                } else {
                    mFooterView.shoNextView();
                }
            }
        }

    }


    /**
     * Adds the pin item first and delete second, which fixes the indexes 0 and 1 that
     * onMenuItemClick tests; both items use white titles of size 14.
     */
    private void createStickAndDeleteMenu(SwipeMenu menu, int position) {
        // create "置顶" item
        SwipeMenuItem item_1 = new SwipeMenuItem(getActivity());
        // set item background
        item_1.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_swipe_left_stick_bg));
        // set item title size
        item_1.setTitleSize(14);
        // set item title
        item_1.setTitle(getActivity().getResources().getString(R.string.pinned_to_top));
        // set item title color
        item_1.setTitleColor(0xFFFFFFFF);
        // add to menu
        menu.addMenuItem(item_1);

        // create "删除" item
        SwipeMenuItem item_2 = new SwipeMenuItem(getActivity());
        // set item background
        item_2.setBackground(getActivity().getResources().getDrawable(R.drawable.icon_swipe_left_orange_bg));
        // set item title size
        item_2.setTitleSize(14);
        // set item title
        item_2.setTitle(getActivity().getResources().getString(R.string.delete));
        // Opaque white, matching the pin item.
        item_2.setTitleColor(0xFFFFFFFF);
        // add to menu
        menu.addMenuItem(item_2);
    }

    /**
     * Every row gets the same two menu items, and invokeIntGetView then relabels the pin item to
     * fit the row.
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu, int position) {
            createStickAndDeleteMenu(menu, position);
        }

        @Override
        public void invokeIntGetView(View contentView, int position) {
            // The view with id 0 is used as the pin item's title, and the row at the same position
            // in RecentDataManager's list decides its label.
            TextView tvStick = (TextView) contentView.findViewById(0);
            RecentChat recentBean = RecentDataManager.getInstance().getAllRecent().get(position);
            // Both branches set the label, the item background and the row's first-child
            // background, so a reused row never keeps the pinned look of an earlier row.
            if (recentBean.topPrimary > 0) {
                tvStick.setText("取消置顶");
                tvStick.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_swipe_left_cancel_stick_bg));
                ViewGroup ll = (ViewGroup)contentView;
                View llItem = ll.getChildAt(0) ;
                llItem.setBackgroundResource(R.drawable.selector_zhaijian_list_item_stick);
            } else {
                tvStick.setText("置顶");
                tvStick.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.icon_swipe_left_stick_bg));
                ViewGroup ll = (ViewGroup)contentView;
                View llItem = ll.getChildAt(0) ;
                llItem.setBackgroundResource(R.drawable.selector_zhaijian_list_item);
            }
        }
    };
}
