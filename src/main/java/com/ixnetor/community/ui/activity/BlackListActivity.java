/*
 * Shows the user's block list in a ListView backed by an in-memory users list. After the views are
 * bound, the list is fetched and replaces users. Each row's label calls removeFromBlackList, which
 * on success restores the person's friend group, drops the row and refreshes. showList keeps the
 * empty text in step with users after every change.
 */
package com.ixnetor.community.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.CancelDefriendResp;
import com.ixnetor.community.entity.zone.BlackListBean;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.YzNetCacheRequestCallback;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.ViewHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单：列出拉黑的人，可移出黑名单
 */
@EActivity(R.layout.activity_black_list)
public class BlackListActivity extends BaseActivity {

    @ViewById(R.id.lv_black_list)
    ListView listView;
    @ViewById(R.id.tv_empty)
    TextView emptyView;

    /**
     * Backs the adapter; every change to it is followed by showList so the rows and the empty text
     * stay current.
     */
    private final List<BlackListBean.UserEntity> users = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public BlackListBean.UserEntity getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The unused parts are hidden once, when a row is inflated, and recycled rows keep
            // them hidden, so the rest of getView only fills the per-user fields.
            if (convertView == null) {
                convertView = LayoutInflater.from(BlackListActivity.this).inflate(R.layout.view_contacts_item, parent, false);
                convertView.findViewById(R.id.checkbox).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_time).setVisibility(View.GONE);
                convertView.findViewById(R.id.view_sex_star_age).setVisibility(View.GONE);
            }
            final BlackListBean.UserEntity user = getItem(position);
            ImageLoader.loadThumbnail((FaceImageView) convertView.findViewById(R.id.head_view), ViewHelper.getThumbnailUrl(user.getFace()), user.getSex());
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(user.getNickname());
            ((TextView) convertView.findViewById(R.id.tv_subtitle)).setText("ID:" + user.getUid());
            TextView label = (TextView) convertView.findViewById(R.id.label_view);
            label.setText("移出黑名单");
            // A new listener is set on each bind, so a recycled row removes the user it now shows
            // rather than the one it was first made for.
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeFromBlackList(user);
                }
            });
            return convertView;
        }
    };

    @AfterViews
    void initViews() {
        listView.setAdapter(adapter);
        HttpUtils.getBlackList(new YzNetCacheRequestCallback<BlackListBean>() {
            @Override
            public void onRequestAndCacheFinish(BlackListBean result) {
                if (result.httpRequestSuccess()) {
                    // Cleared first so each callback replaces the rows instead of appending to
                    // them.
                    users.clear();
                    // A null user list counts as empty and shows the empty text.
                    if (result.getUser() != null) {
                        users.addAll(result.getUser());
                    }
                    showList();
                } else {
                    // An unsuccessful response keeps the current rows and shows the server's
                    // detail.
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                ToastUtil.showConnectError();
            }
        });
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void removeFromBlackList(final BlackListBean.UserEntity user) {
        // The uid is sent as a string, and user is final so this exact row object can be removed
        // once the reply arrives.
        final String uid = String.valueOf(user.getUid());
        ApiRequests.cancelDefriend(uid, new MainThreadCallback<CancelDefriendResp>() {
            @Override
            public void onSuccessUi(CancelDefriendResp result) {
                if (result.httpRequestSuccess()) {
                    // 原来是宅友的回到原分组
                    FriendDataManager.getInstance().updateFriendGroup(uid, result.setid == null ? "" : result.setid);
                    // The row is removed only after the server agrees; on failure it stays so the
                    // user can try again.
                    users.remove(user);
                    showList();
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

    @Override
    public void titleBarClick(int id) {
        if (id == YZTitleBar.CLICK_ID_LEFT) {
            finish();
        }
    }
}
