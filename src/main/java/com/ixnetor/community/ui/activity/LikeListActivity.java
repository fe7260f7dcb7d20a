/*
 * Shows a paged list of the users who liked a given user, either the uid passed in the intent or
 * the current account. requestLikeList fetches page mCurPage with PAGE_SIZE items, and the
 * callback appends the results to list, records the total page count and calls updateUi. updateUi
 * switches between the list and an empty view. The scroll listener tracks the last visible
 * position and requests the next page when scrolling stops at the bottom while pages remain.
 * Tapping a row opens the user's own zone or another user's zone.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.netbean.LikeEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.LikeListAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzEmptyView;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

public class LikeListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private YZTitleBar yzTitleBar;
    private ListView lvLike;
    private LikeListAdapter adapter;
    /**
     * Holds every loaded page in order; pages are only appended and never cleared, so row
     * positions match indexes in this list.
     */
    private List<LikeEntity.ResultEntity> list = new ArrayList<>();
    private YzEmptyView emptyLayout;

    /**
     * Page numbers start at 1. mTotalPage stays 0 until the first response arrives, so the scroll
     * check cannot request more pages before then.
     */
    private int mCurPage = 1;
    private int mTotalPage;
    private static final int PAGE_SIZE = 20;

    private String mUid;
    private String mNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_like_list;
    }

    @Override
    protected void initView() {
        yzTitleBar = (YZTitleBar)findViewById(R.id.yzTitleBar);
        lvLike = (ListView) findViewById(R.id.lv_like);
        emptyLayout = (YzEmptyView) findViewById(R.id.empty_layout);
        UiTool.setListViewDivider(lvLike);
        emptyLayout.setVisibility(View.GONE);

        adapter = new LikeListAdapter(this, R.layout.view_like_list_item);
        lvLike.setAdapter(adapter);

        lvLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the click position directly as an index into list, which assumes the
                // ListView has no header rows.
                LikeEntity.ResultEntity entity = list.get(position);
                // Opens the account's own zone when the liker is the current user, and the other
                // user's zone (with sex) otherwise.
                if (entity.getUid().equals(AccountInfo.getInstance().getUid())) {
                    startActivity(MyZoneActivity.class);
                } else {
                    OtherZoneActivity.start(LikeListActivity.this, entity.getUid(), entity.getSex());
                }
            }
        });

        // updateUi later only appends to list and calls notifyDataSetChanged, so new pages appear
        // only if the adapter reads from this same list.
        adapter.setData(list);

        lvLike.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int visibleIndex;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once scrolling stops at the end of the list
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleIndex == adapter.getCount()) {
                    // Example: on page 2 of 3, page 3 is requested; once mCurPage reaches
                    // mTotalPage, scrolling to the bottom does nothing more.
                    if (mCurPage < mTotalPage) {
                        mCurPage++;
                        requestLikeList();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.debug(String.format("firstVisibleItem-->>%d, visibleItemCount-->>%d, totalItemCount-->>%d",
                        firstVisibleItem,visibleItemCount,totalItemCount));
                // One past the last visible row. Example: with firstVisibleItem 15, 5 visible
                // items and 20 rows, this gives 20, which equals the adapter count, so the bottom
                // has been reached.
                visibleIndex = firstVisibleItem + visibleItemCount;
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUid = intent.getStringExtra("extra_uid");
            mNickname = intent.getStringExtra("extra_nickname");
        }
        // A missing or empty uid falls back to the current account, with a fixed nickname for the
        // title.
        if (TextUtils.isEmpty(mUid)) {
            mUid = AccountInfo.getInstance().getUid();
            mNickname = "我";
        }
        // The nickname is null when the intent supplies a uid but no nickname; in that case the
        // title keeps its layout text.
        if (mNickname != null) {
            ((TextView)yzTitleBar.getTitleView()).setText(String.format("赞过%s的人", mNickname));
        }

        loadData();
    }

    private void loadData() {
        requestLikeList();
    }

    private void requestLikeList() {
        HttpUtils.requestLikeList(this, mUid, mCurPage, PAGE_SIZE, likeListRequestCallback);
    }

    private YzRequestCallBack<LikeEntity> likeListRequestCallback = new YzRequestCallBack<LikeEntity>() {
        @Override
        public void onSuccess(LikeEntity result) {
            // Overwritten by every response, so the latest page count decides whether more pages
            // are loaded.
            mTotalPage = result.getPagecount();
            list.addAll(result.getResult());
            updateUi();
        }
    };

    private void updateUi() {
        // The invite empty view appears only for the current user's own list; another user's empty
        // list shows an empty ListView instead.
        if (list.isEmpty() && mUid.equals(AccountInfo.getInstance().getUid())) {
            lvLike.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setTextDescription("页面空空怎么办，邀请寨友来点赞！");
            // Clicking the empty view reaches onClick below, which opens AddFriendActivity_.
            emptyLayout.setOnClickListener(this);
        } else {
            lvLike.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public void onClick(View view) {
        // Only the empty view registers this activity as its click listener, so this always means
        // "invite friends".
        Intent intent = new Intent(this, AddFriendActivity_.class);
        startActivity(intent);
    }

    /**
     * Builds PAGE_SIZE entries with fixed nickname, comment, face path and time, and leaves uid
     * and sex unset.
     */
    private List<LikeEntity.ResultEntity> buildTestData() {
        List<LikeEntity.ResultEntity> list = new ArrayList<>();
        for (int i = 0; i < PAGE_SIZE; i++) {
            LikeEntity.ResultEntity entity = new LikeEntity.ResultEntity();
            list.add(entity);
            entity.setNickname("张三" + i);
            entity.setComment("大河向东流");
            entity.setFacepath("/50/500209/117/roleface/f5fa116.png");
            entity.setViewtime("16:33");
        }
        return list;
    }
}
