/*
 * Lists all friends from FriendDataManager as text rows. A tap sends a repay request for that
 * friend and toasts the result.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixnetor.community.entity.RepayFriendsBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.ToastUtil;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 答谢好友：选一个宅友答谢，双方得到奖励
 */
@EActivity
public class RepayFriendsActivity extends BaseSimpleListActivity {
    private List<Friend> friends = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return "答谢好友";
    }

    @Override
    protected void loadData() {
        // Copied into a new list so the rows and the click positions stay matched even if the
        // manager's list changes later.
        friends = new ArrayList<>(FriendDataManager.getInstance().getAllFriends());
        List<String> rows = new ArrayList<>();
        for (Friend f : friends) {
            rows.add(f.getDisplayName() + "  答谢TA");
        }
        showRows(rows);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap sends its own request. The position indexes friends in the same order the rows
        // were built.
        addRequest(ApiRequests.repayFriend(friends.get(position).uid, new CacheCallback<RepayFriendsBean>() {
            @Override
            public void onData(RepayFriendsBean bean) {
                RepayFriendsBean.CvEntity cv = bean.getCv();
                // When there is no cv object, the toast leaves out the coin amount.
                ToastUtil.showToast(cv == null ? "答谢成功" : "答谢成功，获得" + cv.getCoin() + "金币");
            }

            @Override
            public void onError() {
                ToastUtil.showConnectError();
            }
        }));
    }
}
