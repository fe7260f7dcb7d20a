/*
 * Lets the user move one friend, found by the "extra_uid" intent extra, into a different friend
 * set. loadData gets the friend and the list of sets from FriendDataManager, finds the friend's
 * current set, and preselects that row in the adapter. Tapping a row only changes the adapter's
 * selection. The title bar's right button runs changeSet, which rejects an unchanged or full
 * target. Otherwise it shows a loading dialog on that button and calls HttpUtils.changeGroup. On
 * result code 1, the callback updates FriendDataManager and returns the new set name under
 * "extra_result" with RESULT_OK.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.netbean.ChangeGroupResponseBean;
import com.ixnetor.community.entity.yzcontacts.SetFriend;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.ChangeSetListAdapter;
import com.ixnetor.community.ui.view.ButtonLoadingDialog;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FriendDataManager;

import java.util.List;

public class ChangeSetActivity extends BaseFragmentActivity {


    /**
     * Each entry pairs a setBean (id, name, capacity) with its friends list, and list indexes
     * match the adapter positions returned by getSelected.
     */
    private List<SetFriend> setFriends;
    private ChangeSetListAdapter adapter;
    private YZTitleBar yzTitleBar;
    private ListView listView;
    private Friend friend;
    private String mCurSetId;
    /**
     * Index of the friend's starting set; changeSet compares the adapter selection with it to tell
     * whether anything changed.
     */
    private int mCurPos;
    private String mUid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_set;
    }

    @Override
    protected void initView() {
        yzTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new ChangeSetListAdapter(this,R.layout.view_change_set_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This only moves the highlighted row; nothing is sent until the title bar's right
                // button is pressed.
                adapter.setSelected(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent !=null){
            mUid = intent.getStringExtra("extra_uid");
            loadData();
        }
    }

    private void loadData() {
        friend = FriendDataManager.getInstance().getFriendsByUid(mUid);
        // When the friend has no set id, setFriends stays unset and the list is never filled.
        if(friend.setId!=null) {
            setFriends = FriendDataManager.getInstance().getSetFriends();
            // This is a linear search for the current set. If no set matches, mCurPos keeps its
            // prior value (0 on first load), so the first row is preselected. For example, with
            // sets [A, B, C] and the friend in B, mCurPos becomes 1.
            for (int i = 0; i < setFriends.size(); i++) {
                if (friend.setId.equals(setFriends.get(i).setBean.setId)) {
                    mCurPos = i;
                    break;
                }
            }
            updateUi();
        }
    }

    private void updateUi(){
        adapter.setData(setFriends);
        adapter.setSelected(mCurPos);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindEvent() {

    }

    private ButtonLoadingDialog buttonDialog;
    private ChangeSetCallback changeSetCallback;

    private void changeSet() {
        // A selection equal to the starting index means no move was chosen, so only a toast is
        // shown.
        if(adapter.getSelected()==mCurPos){
            CustomDialogUtils.showSadToastDialog(this,"并没有选择其他分组");
        }else {
            SetFriend tagetSet = setFriends.get(adapter.getSelected());
            // A target counts as full only when its member count equals its capacity, for example
            // 20 of 20.
            if(tagetSet.friends.size() == tagetSet.setBean.capacity){
                CustomDialogUtils.showSadToastDialog(this,"人数已满");
            }else {
                buttonDialog = new ButtonLoadingDialog(this);
                buttonDialog.show((TextView) yzTitleBar.getRightView(), ButtonLoadingDialog.THEME.GRAY);
                // One callback instance is created on first use and reused for later requests.
                if(changeSetCallback ==null){
                    changeSetCallback = new ChangeSetCallback();
                }
                HttpUtils.changeGroup(this,mUid,tagetSet.setBean.setId, changeSetCallback);
            }
        }


    }

    @Override
    public void titleBarClick(int index) {
        switch (index) {
            case YZTitleBar.CLICK_ID_RIGHT:
                changeSet();
                break;
            default:
                break;
        }
    }

    private class ChangeSetCallback extends YzRequestCallBack<ChangeGroupResponseBean>{

        @Override
        public void dismissDialog() {
            buttonDialog.dismiss();
        }

        @Override
        public void onSuccess(ChangeGroupResponseBean result) {
            buttonDialog.dismiss();
            // Any code other than 1 shows the server's detail and leaves the screen open with the
            // selection unchanged.
            if (result.code != 1) {
                result.toastDetail(ChangeSetActivity.this);
                return;
            }
            // Local data changes only after the server accepts the move. The name of the selected
            // set then goes back to the caller on the launching intent.
            FriendDataManager.getInstance().changeSet(friend, setFriends.get(adapter.getSelected()).setBean.setId);
            Intent intent = getIntent();
            intent.putExtra("extra_result",setFriends.get(adapter.getSelected()).setBean.setName);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }

    }
}
