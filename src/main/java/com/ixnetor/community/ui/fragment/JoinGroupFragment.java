/*
 * Shows the groups a user created or joined, chosen by the type passed to newInstance, with an
 * empty view when the request returns none. initData maps that type to a request type, sends the
 * request and attaches a GroupFriendAdapter. The success callback stores the returned list in
 * groups, and updateUi either shows the empty view or pushes the list into the adapter. The same
 * groups list backs both the adapter and the item click handler, which opens
 * OthersGroupMaterialCardActivity. A JOIN_GROUP_UPDATE event repeats the last request with the
 * stored sort, page and type.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEvent;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.netbean.GroupFriend;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.activity.AddFriendActivity_;
import com.ixnetor.community.ui.activity.OthersGroupMaterialCardActivity;
import com.ixnetor.community.ui.adapter.GroupFriendAdapter;
import com.ixnetor.community.ui.view.YzEmptyView;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class JoinGroupFragment extends BaseFragment implements View.OnClickListener {

    public static final int TYPE_GROUP_ZHAIYOU_CREATED = 0;
    public static final int TYPE_GROUP_ZHAIYOU_JOINED = 1;
    public static final String EXTRA_TYPE = "extra_type";

    private int mCurType;

    /**
     * Registers for the event bus at creation, so onEventMainThread can receive JOIN_GROUP_UPDATE
     * events; the type travels in the arguments Bundle and is read back in initData.
     */
    public static JoinGroupFragment newInstance(int type) {
        JoinGroupFragment fragment = new JoinGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        fragment.registerEventBus();
        return fragment;
    }

    private ListView lvGroups;
    private YzEmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join_group;
    }

    @Override
    protected void initView(View root) {
        lvGroups = (ListView) root.findViewById(R.id.lv_groups);
        emptyView = (YzEmptyView) root.findViewById(R.id.empty_layout);
        emptyView.setVisibility(View.GONE);
        UiTool.setListViewDivider(lvGroups);
        emptyView.setOnClickListener(this);
        // The empty view is pushed down by a quarter of the height left under the two bars; for
        // example, a result of 1600 gives a top margin of 400.
        emptyView.setTopMargin((int) (getEmptyViewHeight() / 4.0));
    }

    private int getEmptyViewHeight() {
        // Subtracts the top bar and indicator heights, each passed through dip2px, from the screen
        // height.
        int height = ScreenUtils.getScreenHeight(getActivity())
                - DensityUtil.dip2px(getActivity(), getResources().getDimension(R.dimen.topbar_height))
                - DensityUtil.dip2px(getActivity(),
                getResources().getDimension(R.dimen.top_indicator_height));
        return height;
    }

    @Override
    protected void initData() {
        Bundle arg = getArguments();
        // Without arguments, nothing is requested and no adapter is set.
        if (arg != null) {
            mCurType = arg.getInt(EXTRA_TYPE);
            // Only type 0 asks for created groups; 1 or any other value falls through to JOIN.
            if (mCurType == TYPE_GROUP_ZHAIYOU_CREATED) {
                mType =  RequestArgs.TYPE_CREATE;
            } else {
                mType =  RequestArgs.TYPE_JOIN;
            }
            mSort = RequestArgs.SORT_NEW;
            mPage = "0";
            requestForGroups(mSort,mPage,mType);
            // The adapter is assigned right after the request is sent; updateUi and
            // requestJoinGroup both use it.
            adapter = new GroupFriendAdapter(mActivity, R.layout.view_group_zhaiyou_item);
            lvGroups.setAdapter(adapter);
            lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Reads from groups, the list last handed to the adapter, so position i
                    // matches the tapped row.
                    GroupFriend.Group group = groups.get(i);
                    Intent intent = new Intent(mActivity, OthersGroupMaterialCardActivity.class);
                    intent.putExtra("extra_group_id", group.getGroupId());
                    intent.putExtra("extra_group_name", group.getGroupName());
                    intent.putExtra("extra_group_nature", group.getNature());
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * These defaults hold until initData sets them, and onEventMainThread resends with whatever
     * they contain.
     */
    private String mSort = RequestArgs.SORT_NEW;
    private String mPage = "0";
    private String mType = RequestArgs.TYPE_CREATE;

    public static class RequestArgs{
        public static final String SORT_NEW = "1";
        public static final String SORT_HOT = "2";
        public static final String TYPE_CREATE = "CREATE";
        public static final String TYPE_JOIN = "JOIN";
    }

    private void requestForGroups(String sort, String page, String type) {
        HttpUtils.requestGroupCreatedByOrJoinedByZhaiyou(mActivity,
                AccountInfo
                .getInstance()
                .getUid(),
                sort, page,
                type,
                requestGroupFriendCallback);
    }

    private GroupFriendAdapter adapter;
    private YzRequestCallBack<GroupFriend> requestGroupFriendCallback = new YzRequestCallBack<GroupFriend>() {
        @Override
        public void onSuccess(GroupFriend result) {
            // Replaces the list wholesale; a null list is shown as empty.
            groups = result.getGroups();
            updateUi();
        }

        @Override
        public void onResultCodeNotBeOne(GroupFriend result, int code, String msg, Context context) {
            // Only code -1 shows a toast; any other failure code is ignored.
            switch (code){
                case -1:
                    CustomDialogUtils.showSadToastDialog(mActivity,"未知错误");
                    break;
            }
        }
    };
    private List<GroupFriend.Group> groups ;

    private void updateUi() {
        // The adapter is updated only in the non-empty case, so it keeps its previous rows while
        // hidden.
        if(groups==null||groups.size()==0) {
            toggleEmptyViewOrListView(true);
        }else{
            toggleEmptyViewOrListView(false);
            adapter.setData(groups);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Forwards the reason to the adapter, so it needs initData to have created the adapter first.
     */
    public void requestJoinGroup(String reason) {
        LogUtils.debug("=======申请加入群======");
        adapter.requestApplyJoinGroup(reason);
    }

    /**
     * description : 切换emptyView,listView
     *
     * @param isEmpty 是否是空数据
     */
    private void toggleEmptyViewOrListView(boolean isEmpty) {
        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            lvGroups.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lvGroups.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only this id opens AddFriendActivity_; clicks from views with other ids do nothing.
            case R.id.ib_gogo_invite:
                startActivity(AddFriendActivity_.class);
                break;
        }
    }


    public void onEventMainThread(BaseEvent event) {
        // Other event types are ignored.
        if (event.getType() == EventType.JOIN_GROUP_UPDATE) {
            requestForGroups(mSort,mPage,mType);
        }
    }

}
