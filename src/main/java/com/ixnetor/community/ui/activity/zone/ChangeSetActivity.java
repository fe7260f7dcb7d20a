/*
 * Moves a friend into another friend group. The friend's uid arrives in the "extra_uid" extra. The
 * screen looks up the friend and the group list in FriendDataManager, preselects the friend's
 * current group, and lets a tap move the selection. The save button sends the change to the
 * server. On success it updates the local data and returns the new group's name in "extra_result"
 * with RESULT_OK.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.ChangeGroupResponseBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.ui.adapter.SetFriendAdapter;
import com.ixnetor.community.ui.view.ViewLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.Logger;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 好友分组
 */
@EActivity(R.layout.activity_change_set)
public class ChangeSetActivity extends BaseActivity {
    private YZTitleBar yzTitleBar;
    private ListView listView;
    private SetFriendAdapter adapter;
    private List<SetFriend> setFriends;
    private ChangeSetCallback changeSetCallback;
    private Friend friend;
    private ViewLoadingDialog buttonDialog;

    private String mUid;
    /**
     * Index of the friend's current group in setFriends. It stays 0 if no group matches, so the
     * first group is preselected in that case.
     */
    private int mCurPos;
    private String mCurSetId;
    
    @AfterViews
    void initData(){
        initView();
        initDatas();
    }
    private void initView() {
        yzTitleBar=(YZTitleBar)findViewById(R.id.yzTitleBar);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new SetFriendAdapter(ChangeSetActivity.this, R.layout.view_change_set_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the highlight; nothing is sent until the save button is pressed.
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            mUid = intent.getStringExtra("extra_uid");
            loadData();
        }
    }

    private void loadData() {
        friend = FriendDataManager.getInstance().findFriend(mUid);
        // If the friend has no group id, the group list is not loaded and the adapter stays empty.
        if (friend.setId != null) {
            setFriends = FriendDataManager.getInstance().getSetFriends();
            for (int i = 0; i < setFriends.size(); i++) {
                // Groups are matched by id, and the first match wins.
                if (friend.setId.equals(setFriends.get(i).setBean.setId)) {
                    mCurPos = i;
                    break;
                }
            }
            updateUi();
        }
    }

    private void updateUi() {
        adapter.setItems(setFriends);
        adapter.setSelectedIndex(mCurPos);
        adapter.notifyDataSetChanged();
    }

    private void changeSet() {
        // Saving the already selected group is refused with a toast and no request, so the loading
        // dialog never appears.
        if (adapter.getSelectedIndex() == mCurPos) {
            DialogUtils.showSadToast(this, "并没有选择其他分组");
            return;
        }
        SetFriend setFriend = setFriends.get(adapter.getSelectedIndex());
        // The loading dialog is shown on the title bar's right view while the request runs; every
        // result path dismisses it.
        buttonDialog = new ViewLoadingDialog(this);
        buttonDialog.showOn((TextView) yzTitleBar.getRightView());
        // The callback is built once and reused for later saves.
        if (changeSetCallback == null) {
            changeSetCallback = new ChangeSetCallback();
        }
        ApiRequests.changeFriendSet(this, mUid, setFriend.setBean.setId, changeSetCallback);
    }

    @Override
    public void titleBarClick(int viewId) {
        switch (viewId) {
            case YZTitleBar.CLICK_ID_RIGHT:
                changeSet();
                break;
        }
    }

    private class ChangeSetCallback extends RequestCallback<ChangeGroupResponseBean> {

        @Override
        public void onSuccess(ChangeGroupResponseBean data) {
            handleChangeResult(data);
        }

        public void handleChangeResult(ChangeGroupResponseBean responseBean) {
            // Only code 1 counts as success; in any other case the loading dialog is dismissed and the
            // screen stays open.
            if (responseBean.getCode() == 1) {
                Logger.logWarn("修改分组成功");
                buttonDialog.dismiss();
                // The local group data is moved to match the server before the result is returned,
                // so the caller sees the friend in the new group.
                FriendDataManager.getInstance().moveToGroup(friend, setFriends.get(adapter.getSelectedIndex()).setBean.setId);
                Intent intent = getIntent();
                // The extra is added to the intent that started this screen, so extra_uid goes
                // back along with extra_result.
                intent.putExtra("extra_result", setFriends.get(adapter.getSelectedIndex()).setBean.setName);
                ChangeSetActivity.this.setResult(RESULT_OK,intent);
                ChangeSetActivity.this.finish();

            } else {
                showChangeFailed();
            }
        }

        @Override
        public void onFailure(Exception e) {
            showChangeFailed();
        }

        // The callback runs on the network thread, so the dialog is closed and the toast shown on
        // the UI thread.
        private void showChangeFailed() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buttonDialog.dismiss();
                    DialogUtils.showSadToast(ChangeSetActivity.this, "修改分组失败");
                }
            });
        }
    }

}
