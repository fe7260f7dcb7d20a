/*
 * Lists a group's members for a viewer and opens a member's zone screen when a row is tapped.
 * initData creates an empty GroupMaterialFriendsAdapter, and members arrive later through
 * setGroupUserList, which must be called after initData because it uses that adapter.
 */
package com.ixnetor.community.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.netbean.GroupDetailInfoBean;
import com.ixnetor.community.entity.netbean.GroupRequestBean;
import com.ixnetor.community.ui.activity.OtherZoneActivity;
import com.ixnetor.community.ui.adapter.GroupMaterialFriendsAdapter;
import com.ixnetor.community.utils.ClickUtil;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class OtherGroupFriendsFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private ListView mListView;
    private GroupMaterialFriendsAdapter mAdapter;

    public static OtherGroupFriendsFragment newInstance(String groupId) {
        OtherGroupFriendsFragment fragment = new OtherGroupFriendsFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhaiqun_group_data_friends;
    }

    @Override
    protected void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.list_view);
        UiTool.setListViewDivider(mListView);
    }

    @Override
    protected void initData() {
        mAdapter = new GroupMaterialFriendsAdapter(mActivity, R.layout.fragment_zhaiqun_group_friends_list_item);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }


    /**
     * A null list is ignored, creator included. Otherwise groupDetailInfo must be non-null, and
     * its creator is set on the adapter only when non-empty, so an empty createUser keeps whatever
     * creator the adapter already had.
     */
    public void setGroupUserList(List<GroupRequestBean.Groups.GroupUser> groupUserList, GroupDetailInfoBean.GroupDetailInfo groupDetailInfo) {
        if (groupUserList != null) {
            mAdapter.setData(groupUserList);
            if (StringUtils.isNotEmpty(groupDetailInfo.createUser)) {
                mAdapter.setCreateUser(groupDetailInfo.createUser);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that ClickUtil reports as a fast double click are dropped; any other tap opens the
        // tapped member's zone using their uid and sex.
        if (!ClickUtil.isFastDoubleClick()) {
            GroupRequestBean.Groups.GroupUser user = (GroupRequestBean.Groups.GroupUser) mAdapter.getItem(position);
            OtherZoneActivity.start(mActivity, user.uid, user.sex);
        }
    }
}
