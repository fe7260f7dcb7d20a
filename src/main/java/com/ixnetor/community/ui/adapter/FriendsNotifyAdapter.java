/*
 * Shows the friend requests this user has received, each with a way to accept it or delete it.
 * splitData splits the requests into unhandled (readState 0) and handled ones and sorts each part
 * newest first. It then rebuilds mList as the unhandled part, one null separator, and the handled
 * part. Binding a row sets its subtitle and its accept or status controls. A tap on accept sends a
 * request whose AcceptAddFriendRequestCallBack updates the stored request and calls splitData
 * again. Deleting from the head view removes the request from mList and mUnHandledList, and drops
 * the separator once nothing is left unhandled.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.SystemMsgDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 收到的朋友添加请求，可以删除或者同意，有个列表，默认筛选未处理
 *
 */
public class FriendsNotifyAdapter extends BaseFriendsOrGroupMsgNotifyAdapter<FriendApplication> {
    /**
     * Face image URL and sex of the row bound most recently, returned by getFaceImgUrl and getSex.
     */
    private String mFaceImgUrl;
    private int mSex;

    public FriendsNotifyAdapter(Context cxt, List<FriendApplication> lt) {
        super(cxt, lt);
    }

    @Override
    protected void splitData(List<FriendApplication> lt) {
        mUnHandledList.clear();
        mHandledList.clear();
        List<FriendApplication> unhandledCopy = new ArrayList<>();
        List<FriendApplication> handledCopy = new ArrayList<>();
        for (FriendApplication bean : lt) {
            if (bean == null) continue;
            if (bean.readState == 0) {
                mUnHandledList.add(bean);
                unhandledCopy.add(bean);
            } else {
                mHandledList.add(bean);
                handledCopy.add(bean);
            }
        }
        // Moves unhandled requests with type 0 toward the front and handled ones with accessState
        // 0 toward the back; the time sort below then sets the final order.
        for (int i = 0;i < unhandledCopy.size(); i++) {
            if (unhandledCopy.get(i).type == 0) {
                mUnHandledList.add(0, mUnHandledList.remove(i));
            }
        }
        for (int i = 0; i < handledCopy.size(); i++) {
            if (handledCopy.get(i).accessState == 0) {
                mHandledList.add(mHandledList.remove(i));
            }
        }

        //按时间排序
        sortMsg(mUnHandledList);
        sortMsg(mHandledList);
        unhandledCopy.clear();
        handledCopy.clear();

        // mList is cleared only here, after lt has been fully read, so calling splitData(mList)
        // still works.
        mList.clear();
        // The null separator is added only when there are unhandled requests; onAcqViewClick
        // treats a null row as a failed add.
        if (mUnHandledList.size() > 0){
            mList.addAll(mUnHandledList);
            mList.add(null);
        }
        mList.addAll(mHandledList);
    }


    /**
     * 按时间排序
     *
     * @param array
     */
    private void sortMsg(List<FriendApplication> array) {
        // Newest first.
        Collections.sort(array, new Comparator<FriendApplication>() {
            @Override
            public int compare(FriendApplication lhs, FriendApplication rhs) {
                // The larger time comes first: with lhs.time 5 and rhs.time 9 this returns 1, so 9
                // sorts before 5.
                return rhs.time < lhs.time ? -1 : (rhs.time == lhs.time ? 0 : 1);
            }
        });
    }


    @Override
    protected void onBindSubHolder(RequestViewHolder requestHolder, final FriendApplication bean, int position) {
        requestHolder.mTvNickName.setText(bean.friend.nickName);
        if (bean.applyWay == 2) {//手机联系人
            requestHolder.mTvSubTitle.setText(R.string.add_friend_from_phone_contacts);
        } else if (bean.applyWay == 3) {//可能认识的人
            requestHolder.mTvSubTitle.setText(R.string.add_friend_from_possible_know_person);
        } else {
            requestHolder.mTvSubTitle.setText(R.string.apply_to_add_you_as_friends);
        }

        requestHolder.mProgressBar.setVisibility(View.GONE);
        // An unhandled request with type 1 shows the accept icon. Any other type is marked read
        // and saved as soon as it is displayed.
        if (bean.readState == 0) {
            requestHolder.mTvAccepted.setVisibility(View.GONE);
            if (bean.type == 1) {
                requestHolder.mIvAddOrAccept.setVisibility(View.VISIBLE);
                requestHolder.mIvAddOrAccept.setImageResource(R.mipmap.icon_accept);
            } else {
                requestHolder.mIvAddOrAccept.setVisibility(View.GONE);
                bean.readState = 1;
                SystemMsgDataManager.getInstance().updateFriendApplications(bean);
            }
        } else {
            requestHolder.mIvAddOrAccept.setVisibility(View.GONE);
            // Handled requests with type 1 show "accepted" when accessState is 1 and "expired" for
            // any other value.
            if (bean.type == 1) {
                requestHolder.mTvAccepted.setVisibility(View.VISIBLE);
                if (bean.accessState == 1) {
                    requestHolder.mTvAccepted.setText(R.string.accepted);
                } else {
                    requestHolder.mTvAccepted.setText(R.string.expired);
                }
            } else {
                requestHolder.mTvAccepted.setVisibility(View.GONE);
            }
        }
        requestHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.friend != null && bean.friend.uid != null) {
                }
            }
        });
        // Set after the views are filled, so the getters above return the values of this row.
        mFaceImgUrl = bean.friend.faceImg;
        mSex = bean.friend.sex;
    }


    @Override
    protected String getFaceImgUrl() {
        return mFaceImgUrl;
    }

    @Override
    protected int getSex() {
        return mSex;
    }

    @Override
    protected void onHeadViewClick(int position) {
        // Removes the row by its adapter position and then removes the matching request, found by
        // uid, from the unhandled list.
        FriendApplication bean = mList.remove(position);
        for (FriendApplication b : mUnHandledList) {
            if (bean.friend.uid.equals(b.friend.uid)) {
                mUnHandledList.remove(b);
                break;
            }
        }
        // Drops the null separator once no unhandled request is left, so no empty divider row is
        // shown.
        if (mUnHandledList.size() == 0 && mList.contains(null))
            mList.remove(null);
        SystemMsgDataManager.getInstance().deleteFriendApplication(bean);
        notifyDataSetChanged();
    }

    @Override
    protected void onAcqViewClick(int position) {
        //同意添加为好友
        FriendApplication friend = mList.get(position);
        // Covers a tap on the null separator row and on a request without friend data.
        if (friend == null || friend.friend == null) {
            CustomDialogUtils.showToastDialog((BaseActivity) mContext,
                    mContext.getString(R.string.add_friends_failed),
                    R.mipmap.icon_motion_sad);
            return;
        }
        if (AccountInfoUtils.getCurrentUid().equals(friend.friend.uid)) {
            CustomDialogUtils.showToastDialog((BaseActivity) mContext,
                    "不能添加自己为好友",
                    R.mipmap.icon_motion_sad);
        } else {
            // The reply goes to a callback that captures the item at this position right away.
            HttpUtils.handleRequestOfAddFriend(friend.friend.uid, "1", "", "4", new AcceptAddFriendRequestCallBack(position));
        }

    }


    /**
     * Holds the item at request time, so deletes or re-splits in between do not change which
     * item is read on reply.
     */
    private class AcceptAddFriendRequestCallBack extends YzUiThreadRequestCallBack<BaseBean> {

        private int mPos;
        private final FriendApplication mItem;

        public AcceptAddFriendRequestCallBack(int position) {
            this.mPos = position;
            // The item is read at construction time, so a later reply still updates this request
            // even if mList has been reordered.
            this.mItem = mList.get(position);
        }

        @Override
        public void mainThreadOnSuccess(BaseBean result) {
            if (result.httpRequestSuccess()) {
                // An item without a friend is reported as a failure instead of adding.
                if (mItem == null || mItem.friend == null) {
                    LogUtils.e("Friend is null, Please fix me!");
                    onFailure(new RuntimeException("Friend is null, Please fix me!"));
                } else {
                    Friend friend = mItem.friend;
                    // Uses the same "4" value that onAcqViewClick sends with the request.
                    friend.setId = "4";
                    FriendDataManager.getInstance().addFriend(friend);
                    updateFriendApplyTable();
                }
            } else {
                // -5002 is treated as already accepted and -5003 as expired, and each updates the
                // stored request; any other code leaves it unhandled.
                if (result.code == -5002) {
                    CustomDialogUtils.showSadToastDialog((BaseActivity) mContext,mContext.getString(R.string.already_friends));
                    updateFriendApplyTable();
                } else if (result.code == -5003) {
                    CustomDialogUtils.showSadToastDialog((BaseActivity) mContext,mContext.getString(R.string.expired));
                    friendApplyOutOfDate();
                } else {
                    CustomDialogUtils.showSadToastDialog((BaseActivity) mContext,mContext.getString(R.string.add_friends_failed));
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public void mainThreadOnFail() {
            CustomDialogUtils.showSadToastDialog((BaseActivity) mContext,mContext.getString(R.string.add_friends_failed));
            notifyDataSetChanged();
        }

        private void updateFriendApplyTable() {
            // Marks the request read and accepted, rebuilds the two sections from mList so the row
            // moves to the handled part, then saves it.
            FriendApplication fa = mItem;
            fa.readState = 1;
            fa.accessState = 1;
            splitData(mList);
            SystemMsgDataManager.getInstance().updateFriendApplications(fa);
            notifyDataSetChanged();
        }

        private void friendApplyOutOfDate() {
            // Same as updateFriendApplyTable, except that accessState 0 makes the row show as
            // expired.
            FriendApplication fa = mItem;
            fa.readState = 1;
            fa.accessState = 0;
            splitData(mList);
            SystemMsgDataManager.getInstance().updateFriendApplications(fa);
            notifyDataSetChanged();
        }
    }

}
