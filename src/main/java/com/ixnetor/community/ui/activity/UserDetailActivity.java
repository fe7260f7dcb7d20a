/*
 * Loads another user's profile by uid and lets the viewer send that user a friend request.
 * initData reads the uid from the intent and, only if it is non-empty, requests the user info. The
 * success callback stores the result and fills in the avatar and nickname when code is 1. The
 * add-friend button sends a request for the same uid and shows a toast dialog when the server
 * returns code 1.
 */
package com.ixnetor.community.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.entity.CommonBean;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.LogUtils;

public class UserDetailActivity extends BaseFragmentActivity {
    /**
     * Intent extra key under which callers pass the uid of the user to show.
     */
    public static final String EXTRA_UID = "extra_uid";
    private ImageView mIvHead;
    private TextView mTvNickname;
    private String mUid;
    private UserInfo mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initView() {
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvNickname = (TextView) findViewById(R.id.tv_nickname);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            mUid = getIntent().getStringExtra(EXTRA_UID);
        }
        loadData();
    }

    private void loadData() {
        // With a missing or empty uid no request is made, and the avatar and nickname stay
        // unfilled.
        if (!TextUtils.isEmpty(mUid)) {
            HttpUtils.requestSyncUserInfo(context, mUid, requestSyncUserInfoCallback);
        }
    }

    @Override
    protected void bindEvent() {
    }

    private YzRequestCallBack<UserInfo> requestSyncUserInfoCallback = new YzRequestCallBack<UserInfo>() {
        @Override
        public void onSuccess(UserInfo result) {
            if (result.code == 1) {
                mUserInfo = result;
                updateUi();
            } else {
                LogUtils.debug("获取好友失败");
            }
            // The dismiss call runs on both success and error codes, so any shared dialog is
            // closed either way.
            DialogUtils.dismiss();
        }
    };

    private void updateUi() {
        // The avatar URL is built by concatenating downurl and face, so downurl must already end
        // where the face file name begins.
        ImageLoaderHelper.loadDefaultImageLoaderRound(mIvHead, mUserInfo.user.downurl + mUserInfo.user.face);
        mTvNickname.setText(mUserInfo.user.nickname);
    }

    /**
     * Only bt_add_friend is handled; clicks from any other view are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add_friend:
                requestAddFriend();
                break;
            default:
                break;
        }
    }

    private void requestAddFriend() {
        HttpUtils.sendRequestOfAddFriend(context, mUid, "", "1", requestAddFriend);
    }

    private YzRequestCallBack<CommonBean> requestAddFriend = new YzRequestCallBack<CommonBean>() {
        @Override
        public void onSuccess(CommonBean result) {
            // code 1 means the request was accepted; any other code is only logged, and the user
            // sees no message.
            if (result.code == 1) {
                LogUtils.debug("添加好友成功");
                CustomDialogUtils.showToastDialog(UserDetailActivity.this, "添加成功", R.mipmap.icon_dialog_expression_happy);
            } else {
                LogUtils.debug("添加好友失败");
            }
        }
    };

}
