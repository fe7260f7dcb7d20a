/*
 * Shows friend applications fetched page by page from the server; reaching the last row fetches
 * the next page. Accepting happens inside each row, which reports back through onAddFriendSucess
 * and turns the entry's state to 2. A long press on an application whose state is 1 asks for
 * confirmation and then refuses it on the server, removing it from the list. The applies list,
 * page counters and the loading flag are shared by the adapter and the request callbacks. Leaving
 * the screen clears the new-friend bubble and posts a ViewControlEventBus(1).
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.FriendApplyListBean;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.FriendApplyListItemView;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.RecentChatManager;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 新宅友申请列表（服务器分页）：同意在列表项里，长按拒绝
 */
@EActivity(R.layout.activity_friend_apply)
public class FriendApplyActivity extends BaseActivity implements FriendApplyListItemView.OnAddFriendListener {

    @ViewById(R.id.lv_friend_apply)
    ListView listView;
    @ViewById(R.id.tv_empty)
    TextView emptyView;

    private final List<FriendApplyListBean.DataEntity> applies = new ArrayList<>();
    /**
     * The last page loaded successfully; it changes only when a response succeeds.
     */
    private int page = 1;
    /**
     * Taken from the latest successful response.
     */
    private int totalPage = 1;
    /**
     * Keeps a page request in flight from being sent again.
     */
    private boolean loading;
    /**
     * Kept in a field so the confirm listener can dismiss the same dialog.
     */
    private LayoutDialog refuseDialog;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return applies.size();
        }

        @Override
        public FriendApplyListBean.DataEntity getItem(int position) {
            return applies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FriendApplyListItemView itemView = convertView instanceof FriendApplyListItemView
                    ? (FriendApplyListItemView) convertView : new FriendApplyListItemView(FriendApplyActivity.this);
            // The listener is set on every bind because rows are recycled.
            itemView.setOnAddFriendsListener(FriendApplyActivity.this);
            itemView.bind(getItem(position), position);
            // 行自己接点按（打开主页），长按也由行接
            final FriendApplyListBean.DataEntity apply = getItem(position);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    confirmRefuse(apply);
                    return true;
                }
            });
            // 最后一项出现时加载下一页
            if (position == applies.size() - 1 && page < totalPage) {
                loadPage(page + 1);
            }
            return itemView;
        }
    };

    @AfterViews
    void initViews() {
        listView.setAdapter(adapter);
        loadPage(1);
    }

    private void loadPage(final int p) {
        if (loading) {
            return;
        }
        loading = true;
        ApiRequests.getFriendApplyList(p, new CacheCallback<FriendApplyListBean>() {
            @Override
            public void onData(FriendApplyListBean result) {
                // Cleared on both success and failure so later pages can still be requested.
                loading = false;
                if (result.httpRequestSuccess()) {
                    // Page 1 replaces the list, which is how the first load or a reload starts
                    // fresh; other pages append.
                    if (p == 1) {
                        applies.clear();
                    }
                    page = p;
                    totalPage = result.totalPage;
                    if (result.data != null) {
                        applies.addAll(result.data);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed response leaves page and totalPage as they were, so reaching the
                    // last row again retries.
                    result.toastDetail();
                }
                // Updated even after a server-side error, so an empty list always shows the empty
                // text.
                emptyView.setVisibility(applies.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure() {
                loading = false;
                ToastUtil.showConnectError();
            }
        });
    }

    private void confirmRefuse(final FriendApplyListBean.DataEntity apply) {
        // Only applications in state 1 can be refused; others, such as accepted ones set to 2,
        // ignore the long press.
        if (apply.state != 1) {
            return;
        }
        refuseDialog = DialogUtils.showCancelConfirmDialog(this, "拒绝“" + apply.nickname + "”的宅友申请？", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseDialog.dismiss();
                // The reply "0", with two empty strings, is what refuses the applicant's uid.
                ApiRequests.replyFriendApplication(String.valueOf(apply.uid), "0", "", "", new MainThreadCallback<BaseResponse>() {
                    @Override
                    public void onSuccessUi(BaseResponse result) {
                        if (result.httpRequestSuccess()) {
                            // Removed by object rather than by position, so rows shifted by paging
                            // still remove the right entry.
                            applies.remove(apply);
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(applies.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            result.toastDetail();
                        }
                    }

                    @Override
                    public void onFailureUi() {
                        ToastUtil.showConnectError();
                    }
                });
            }
        });
    }

    @Override
    public void onAddFriendSucess(int position, int uid) {
        // The uid check guards against the list having changed since the row was bound, e.g. after
        // a refusal shifted the positions.
        if (position < applies.size() && applies.get(position).uid == uid) {
            applies.get(position).state = 2;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void titleBarClick(int id) {
        if (id == YZTitleBar.CLICK_ID_LEFT) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开时清掉最近会话里"新宅友"的气泡
        RecentChatManager.getInstance().clearBubble(10, null);
        // Notifies subscribers with the value 1 once the screen is gone.
        post(new ViewControlEventBus(1));
    }
}
