/*
 * Shows the recent-chat list as a pull-to-refresh list with a swipe-to-delete menu, and opens a
 * matching screen when an entry is tapped. Entries come from the RecentChatManager singleton.
 * refreshList copies them into the adapter, picks the footer state by whether the list is empty,
 * and ends any running pull gesture. Event-bus events, pull-to-refresh and swipe deletes all
 * reload through refreshList, while a connectivity broadcast only toggles the header views. The
 * views and adapter set up in initViews must exist before any of these callbacks run, since each
 * uses them without checks.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PtrSwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.swipe.menu.SwipeMenu;
import com.swipe.menu.SwipeMenuCreator;
import com.swipe.menu.SwipeMenuItem;
import com.swipe.menu.SwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.database.ChatTableUtil;
import com.ixnetor.community.database.MessageDbManager;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.eventbus.RoomEvent;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.entity.yzcontacts.RecentChat;
import com.ixnetor.community.helper.AppMessageSender;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.adapter.RecentChatAdapter;
import com.ixnetor.community.ui.activity.FriendApplyActivity_;
import com.ixnetor.community.ui.activity.GiftNewsActivity_;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.MainZhaiyouActivity_;
import com.ixnetor.community.ui.activity.ReconmmendAnchorActivity_;
import com.ixnetor.community.ui.activity.RepayFriendsActivity_;
import com.ixnetor.community.ui.activity.SearchPageActivity;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.activity.YzGfActivity_;
import com.ixnetor.community.ui.activity.YzNotificationActivity_;
import com.ixnetor.community.ui.activity.ZhaixinMyAttentionActivity_;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.ZhaiXinFooterView;
import com.ixnetor.community.utils.AppUtils;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhaixin)
public class MainZhaiXinFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<SwipeMenuListView>, SwipeMenuListView.OnMenuItemClickListener {

    @ViewById(R.id.ib_zhaiyou)
    ImageButton zhaiyouButton;
    @ViewById
    YzImageView avatarView;
    @ViewById
    TextView titleText;

    @ViewById(R.id.list_view)
    PtrSwipeMenuListView refreshListView;

    /**
     * This is the inner list held by refreshListView; the header, footer, swipe menu and delayed
     * reloads all go through it.
     */
    private SwipeMenuListView swipeListView;
    /**
     * Has exactly two children, the divider at index 0 and the no-network hint at index 1;
     * updateNetworkViews reads them by those indexes.
     */
    private ViewGroup headerLayout;
    private RecentChatAdapter adapter;

    private ZhaiXinFooterView footerView;

    // 延迟刷新最近聊天列表
    public void onEventMainThread(ViewControlEventBus ev) {
        // Event types 1, 2 and 4 each schedule a reload one second later on the UI thread through
        // the list view's handler, and other types are ignored. Several such events in a row queue
        // several reloads.
        switch (ev.getEvenType()) {
            case 1:
            case 2:
            case 4:
                swipeListView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // With false, a pull gesture still running at this point is ended with
                        // onRefreshComplete, not onRefreshSuccess.
                        refreshList(false);
                    }
                }, 1000);
                break;
        }
    }




    // 修改头像后刷新头像
    public void onEventMainThread(EditInfoEvent event) {
        switch (event.eventType) {
            case EditInfoEvent.EIDT_USER_FACE_EVENT:
                Logger.logWarn("寨信更新头像");
                // The avatar is reloaded from the current session user, so the session must
                // already hold the new face value when this event arrives.
                ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(UserSession.getCurrentUser().face), avatarView, UserSession.getCurrentUser().sex, 38, 38);
                break;
        }
    }


    public void onEventMainThread(RoomEvent event) {
        switch (event.eventType) {
            // Room event 16 calls sendMsgId and then reloads at once, without the one-second delay
            // used for view-control events.
            case 16:

                AppMessageSender.getInstance(getContext()).sendMsgId();

                refreshList(false);
                break;

            default:
                break;
        }
    }
    @AfterViews
    void initProfile() {
        // The 38 dp avatar size is converted to pixels for the screen density before loading.
        ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(UserSession.getCurrentUser().face), avatarView,UserSession.getCurrentUser().sex, DensityUtils.dipToPx(getActivity(), 38), DensityUtils.dipToPx(getActivity(), 38));
        Logger.logDebug("当前账户：" + UserSession.getCurrentUser().toString());
        titleText.setText(getString(R.string.zhaixin));
        titleText.setTextColor(Color.rgb(255, 255, 255));
    }

    @AfterViews
    void initViews() {
        // The onEventMainThread handlers above receive nothing until this call has run.
        registerEventBus();
        // swipeListView must be set here before any event handler, delayed post or refreshList
        // uses it.
        swipeListView = refreshListView.getRefreshableView();

        footerView = new ZhaiXinFooterView(activity);

        headerLayout = createHeaderLayout();

        ViewHelper.applyDefaultDivider(swipeListView);
        // The footer is added with null data and isSelectable false, so tapping it does not count
        // as a selectable list item.
        swipeListView.addFooterView(footerView, null, false);
        // The header and footer are added before setupListView sets the adapter; on older Android
        // versions addHeaderView throws if it is called after setAdapter.
        swipeListView.addHeaderView(headerLayout);
        setupListView();
        RecentChatManager.getInstance().release();

        // setupListView has already loaded the list once with init false; this second load uses
        // init true.
        refreshList(true);
    }


    private void setupListView() {
        // The adapter starts with no items; refreshList supplies them on every call.
        adapter = new RecentChatAdapter(activity, null);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setShowIndicator(false);
        // step 1. create a MenuCreator
        swipeListView.setMenuCreator(menuCreator);
        // step 2. listener item click event
        swipeListView.setOnMenuItemClickListener(this);
        // Lets the swipe list switch pull-to-refresh off (DISABLED) and back on, restoring
        // PULL_FROM_START only.
        swipeListView.setIPtrListener(new SwipeMenuListView.IPtrListener() {

            @Override
            public void disablePtr() {
                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            @Override
            public void enablePtr() {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        });

        refreshList(false);
    }

    /**
     * Runs on each connectivity-change broadcast; it toggles the header views only and does not
     * reload the list.
     */
    @Receiver(actions = ConnectivityManager.CONNECTIVITY_ACTION)
    public void onNetworkChanged(Intent intent) {
        updateNetworkViews();
    }

    private void updateNetworkViews() {
        // Online shows the divider and hides the hint, and offline does the reverse, so exactly
        // one header child is visible after each call.
        if (AppUtils.isNetworkAvailable(activity)) {
            headerLayout.getChildAt(0).setVisibility(View.VISIBLE);
            headerLayout.getChildAt(1).setVisibility(View.GONE);
        } else {
            headerLayout.getChildAt(0).setVisibility(View.GONE);
            headerLayout.getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    private void refreshList(boolean init) {

        // The adapter and the footer check both read the manager's list, so an empty manager list
        // gives an empty adapter and the fillScreen footer, while one or more chats gives
        // showEmptyPlaceholder.
        adapter.setItems(RecentChatManager.getInstance().getAllRecentChats());
        System.out.println("Recent:" + RecentChatManager.getInstance().getAllRecentChats());

        if (RecentChatManager.getInstance().getAllRecentChats().size() == 0 ) {
            footerView.fillScreen();
        } else {
            footerView.showEmptyPlaceholder();
        }

        // Only a refresh already in progress is finished here. A pull gesture (onRefresh, init
        // true) ends with onRefreshSuccess, and reloads from events or deletes (init false) end
        // with onRefreshComplete. When nothing is refreshing, the flag has no effect.
        if (refreshListView.isRefreshing()) {
            if (init)
                refreshListView.onRefreshSuccess();
            else
                refreshListView.onRefreshComplete();
        }
    }

    @Click(R.id.btn_search)
    public void onSearchClick() {
        startActivity(new Intent(activity, SearchPageActivity.class));
    }

    /**
     * The host is cast to MainActivity, so any other host activity throws ClassCastException here.
     */
    @Click(R.id.ib_main_slidingmenu)
    public void onMenuClick() {
        ((MainActivity) getActivity()).toggleSlidingMenu();
    }

    @Click(R.id.ib_zhaiyou)
    public void onZhaiyouClick() {
        MainZhaiyouActivity_.intent(getContext()).start();
    }

    /**
     * Receives the adapter item behind the tapped row; a null item does nothing.
     */
    @ItemClick(R.id.list_view)
    public void onChatItemClick(RecentChat chat) {
        if (chat != null) {
            // chatType picks the target screen, and any type not listed here does nothing.
            switch (chat.chatType) {
                case 0:
                    SingleChatActivity_.intent(activity).uid(chat.targetId).start();
                    break;
                case 1:
                    // For type 1, targetId must be a decimal integer string, or Integer.parseInt
                    // throws NumberFormatException.
                    ViewerLiveActivity_.intent(activity).roomId(Integer.parseInt(chat.targetId)).start();
                    break;
                case 10://好友请求列表
                    FriendApplyActivity_.intent(getContext()).start();
                    break;
                case 18:
                    GiftNewsActivity_.intent(activity).start();
                    break;
                case 19:
                    ZhaixinMyAttentionActivity_.intent(activity).start();
                    break;
                case 17:
                    RepayFriendsActivity_.intent(activity).start();
                    break;
                case 20:
                    YzNotificationActivity_.intent(getActivity()).start();
                    break;
                case 21:
                    // Type 21 opens the single-chat screen with the fixed uid "1000" instead of
                    // the entry's targetId.
                    SingleChatActivity_.intent(getActivity()).uid("1000").start();
                    break;
                case 22:
                    ReconmmendAnchorActivity_.intent(getContext()).start();
                    break;
                case 14:
                    YzGfActivity_.intent(getContext()).start();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        // A pull gesture calls sendMsgId and then reloads with init true, so the gesture ends
        // through onRefreshSuccess.
        AppMessageSender.getInstance(getContext()).sendMsgId();

        refreshList(true);
    }


    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The swipe position indexes the manager's current list directly, the same list
        // refreshList hands to the adapter; an index outside it throws IndexOutOfBoundsException.
        RecentChat info = RecentChatManager.getInstance().getAllRecentChats().get(position);
        // 删除对应的消息记录以及会话
        switch (info.chatType) {

            // Types 0 and 21 delete the stored messages for targetId. Types 14, 20 and 22 drop a
            // whole table if it exists, which clears it for every entry of that type. Other types
            // keep their stored data and only lose the list entry.
            case 0:
                MessageDbManager.getInstance().deleteMessages(info.targetId);
                break;
            case 14:
                if (ChatTableUtil.tableExists("yz_gf_msg_table")) {
                    ChatTableUtil.dropTable("yz_gf_msg_table");
                }

                break;
            case 20:
                if (ChatTableUtil.tableExists("yz_notify_table")) {
                    ChatTableUtil.dropTable("yz_notify_table");
                }

                break;
            case 21:
                MessageDbManager.getInstance().deleteMessages(info.targetId);

                break;
            case 22:
                if (ChatTableUtil.tableExists("yz_reconmmend_anchor_table")) {
                    ChatTableUtil.dropTable("yz_reconmmend_anchor_table");

                }

                break;
            default:
                break;
        }
        // The entry is removed from the manager for every type, and the list then reloads with
        // init false.
        RecentChatManager.getInstance().removeRecentChat(info);
        refreshList(false);
        return false;
    }


    /**
     * The swipe list calls this to build each row's menu. Every row gets the same single delete
     * item, so onMenuItemClick handles every menu click as a delete without reading index.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu, int position) {
            buildSwipeMenu(menu, position);

        }

        @Override
        public void invokeIntGetView(View view, int position) {

        }
    };

    /**
     * 编辑menu
     */
    private void buildSwipeMenu(SwipeMenu menu, int position) {
        // A new item is built on each call, and position is not read, so every row's menu looks
        // the same.
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
        // set item background
        deleteItem.setBackground(getActivity().getResources().getDrawable(R.color.red));

        deleteItem.setTitleSize(14);

        // set item title
        deleteItem.setTitle(getActivity().getResources().getString(R.string.delete));
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);

    }

    /**
     * Child order matters: the divider is added first (index 0) and the hint second (index 1), as
     * updateNetworkViews expects.
     */
    private LinearLayout createHeaderLayout() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(createDividerView());
        // The hint starts out visible and changes only when updateNetworkViews runs, which happens
        // only on a connectivity broadcast.
        layout.addView(createEmptyHint());
        return layout;
    }

    /**
     * A full-width, 1-pixel-high TextView in the line color is wrapped in a vertical LinearLayout,
     * and updateNetworkViews shows or hides the wrapper.
     */
    private View createDividerView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView v = new TextView(activity);
        v.setBackgroundColor(getResources().getColor(R.color.line_color));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(lp);
        layout.addView(v);
        return layout;
    }

    private View createEmptyHint() {
        TextView tv = new TextView(activity);
        // The hint has a fixed 40 dp height and 10 dp side padding, both converted to pixels for
        // the screen density.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(activity, 40));
        tv.setLayoutParams(layoutParams);
        tv.setPadding(DensityUtils.dipToPx(activity, 10), 0, DensityUtils.dipToPx(activity, 10), 0);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setBackgroundColor(Color.parseColor("#fbeeb9"));
        tv.setText("没网还敢来调戏窝?(T_T)哼!");
        return tv;

    }
}
