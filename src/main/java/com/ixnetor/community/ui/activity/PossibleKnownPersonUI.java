/*
 * Shows people the user may know, each row with an avatar, nickname and a label that sends a
 * friend request, plus a swipe-left menu holding one delete item. Tapping delete removes that
 * person from mList and refreshes the list. Tapping the label swaps it for a progress bar and
 * posts a friend request through one reused callback. Each outcome of that request ends by
 * refreshing the adapter, which rebinds the rows and hides their progress bars again. When the
 * screen is destroyed, a recent-data bubble entry is cleared.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.swipe.menu.SwipeMenu;
import com.swipe.menu.SwipeMenuCreator;
import com.swipe.menu.SwipeMenuItem;
import com.swipe.menu.SwipeMenuListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.CommonBean;
import com.ixnetor.community.entity.im.NoticeMayKnownPerson;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.CommonAdapter;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.RecentDataManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * [疑似认识]
 *
 */

public class PossibleKnownPersonUI extends BaseFragmentActivity implements SwipeMenuListView.OnMenuItemClickListener {
    private SwipeMenuListView mSwipeMenuListView;
    private List<NoticeMayKnownPerson.UsersEntity> mList = new ArrayList<>();
    private PossibleKnownPersonAdapter mPossibleKnownPersonAdapter;
    /**
     * Created on the first friend request and reused for every later one.
     */
    private RequestAddZhaiyouCallback requestAddZhaiyouCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_possible_known_person;
    }

    @Override
    protected void initView() {
        mSwipeMenuListView = (SwipeMenuListView) findViewById(R.id.list_view);
    }

    @Override
    protected void initData() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu, int position) {
                // Every row gets the same single item, so the menu index passed to onMenuItemClick
                // is never needed.
                SwipeMenuItem item = new SwipeMenuItem(context);
                item.setBackground(context.getResources().getDrawable(R.drawable.icon_swipe_left_orange_bg_2));
                item.setTitleSize(16);
                item.setTitle(context.getResources().getString(R.string.delete));
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }

            @Override
            public void invokeIntGetView(View menuView, int position) {

            }
        };
        mSwipeMenuListView.setMenuCreator(creator);
        mSwipeMenuListView.setOnMenuItemClickListener(this);
        mPossibleKnownPersonAdapter = new PossibleKnownPersonAdapter(context, R.layout.view_list_item_possible_known_person);
        // mList is handed to the adapter here; onMenuItemClick later edits this same field.
        mPossibleKnownPersonAdapter.setData(mList);
        mSwipeMenuListView.setAdapter(mPossibleKnownPersonAdapter);
    }

    @Override
    protected void bindEvent() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes 12 and two nulls to cleanRecentBubble so the recent bubble entry is cleared when
        // this screen closes.
        RecentDataManager.getInstance().cleanRecentBubble(12, null, null);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only one menu item exists, so index is not checked; the row at position is dropped and
        // the adapter is told to redraw.
        mList.remove(position);
        mPossibleKnownPersonAdapter.notifyDataSetChanged();
        return false;
    }


    private class PossibleKnownPersonAdapter extends CommonAdapter<NoticeMayKnownPerson.UsersEntity> {

        public PossibleKnownPersonAdapter(Context context, int itemLayoutResId) {
            super(context, itemLayoutResId);
        }

        @Override
        protected void updateItemView(ViewHolder holder, NoticeMayKnownPerson.UsersEntity item, final int position) {
            HeadView mHeadView = holder.get(R.id.head_view);
            TextView mTvNickName = holder.get(R.id.tv_nickname);
            TextView mTvAdded = holder.get(R.id.tv_added);
            final AcqLabelView mAcqLabelView = holder.get(R.id.view_acq_label);
            final ProgressBar mProgressBar = holder.get(R.id.progress_bar);

            mHeadView.setRandomHeadBackgroundColor();
            mTvNickName.setText(item.nickname);
            mAcqLabelView.applyColor4();
            mProgressBar.setVisibility(View.GONE);

            ImageLoaderHelper.loadDefaultImageLoaderRound(mHeadView.getHeadView(), item.face);
            // position is captured final, so the click sends the request for the person this row
            // showed when it was bound.
            mAcqLabelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows progress in place of the label while the request is pending.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mAcqLabelView.setVisibility(View.GONE);
                    addFriend(position);
                }
            });
        }
    }


    private void addFriend(int position) {
        if (requestAddZhaiyouCallback == null) {
            requestAddZhaiyouCallback = new RequestAddZhaiyouCallback();
        }
        // Looks up the uid by position in mList; the callback is cast to the raw YzRequestCallBack
        // type for this call.
        HttpUtils.sendRequestOfAddFriend(mList.get(position).uid, "1", "", (YzRequestCallBack) requestAddZhaiyouCallback);
    }

    private class RequestAddZhaiyouCallback extends YzRequestCallBack<CommonBean> {

        @Override
        public void onSuccess(CommonBean result) {
            // Shows a success toast dialog, then refreshes so the rows are rebound.
            CustomDialogUtils.showHappyToastDialog(PossibleKnownPersonUI.this,
                    PossibleKnownPersonUI.this.getString(R.string.apply_add_zhaiyou_success));
            mPossibleKnownPersonAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResultCodeNotBeOne(CommonBean result, int resultcode, String msg, Context context) {
            // The other outcomes only refresh, which hides the row's progress bar without showing
            // a message.
            mPossibleKnownPersonAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(int statusCode, Header[] headers, String responseString, Throwable error) {
            mPossibleKnownPersonAdapter.notifyDataSetChanged();
        }
    }
}
