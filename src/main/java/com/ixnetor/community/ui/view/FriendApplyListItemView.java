/*
 * List row for one incoming friend request. bind shows the requester's name, reason, level color
 * and face, and switches between an agree button and an added label by state. Tapping the row
 * opens the requester's zone page; tapping agree sends the reply with an AddFriendCallback. On
 * success the callback stores the new friend, marks the request accepted and tells the
 * OnAddFriendListener which position and uid changed.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.FriendApplyListBean;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.FriendRequestManager;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.ViewHelper;

public class FriendApplyListItemView extends LinearLayout implements View.OnClickListener {

    private YzImageView faceImage;
    private YzTextView titleText; // 请求头
    private YzTextView contentText; // 请求内容
    private YzTextView addedText; // 已添加
    private YzTextView agreeButton; // 同意按钮
    private RichBgWithIconView richBg;
    private FriendApplyListBean.DataEntity applyData;
    private int uid;
    private int position;
    private OnAddFriendListener addFriendListener;

    public FriendApplyListItemView(Context context) {
        super(context);
        initViews();
    }

    public FriendApplyListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_friend_apply_list_item, this);
        faceImage = (YzImageView) findViewById(R.id.yiv_friend_apply_user_face);
        titleText = (YzTextView) findViewById(R.id.ytv_friend_apply_title);
        contentText = (YzTextView) findViewById(R.id.ytv_friend_apply_content);
        addedText = (YzTextView) findViewById(R.id.ytv_friend_apply_added);
        agreeButton = (YzTextView) findViewById(R.id.ytv_friend_apply_agree);
        richBg = (RichBgWithIconView) findViewById(R.id.rich_bg_with_icon);
        setOnClickListener(this);
        agreeButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (applyData != null) {
                    FriendApplication application = getFriendApplication();
                    // The FriendApplication is built from applyData at tap time, so the callback
                    // keeps the tapped request's details even if the row is rebound before the
                    // reply arrives.
                    ApiRequests.replyFriendApplication("" + applyData.uid, "1", "", "4", (RequestCallback) new AddFriendCallback(application));
                }
            }
        });
    }

    @NonNull private FriendApplication getFriendApplication() {
        FriendApplication application = new FriendApplication();
        // Friend takes the uid as a string, hence the concatenation with an empty string.
        application.friend = new Friend.Builder()
                .setAge(applyData.age)
                .setSex(applyData.sex)
                .setConstellation(applyData.constellation)
                .setFaceImg(applyData.face)
                .setNickName(applyData.nickname)
                .setUid(applyData.uid + "")
                .build();
        return application;
    }

    /**
     * position is stored even for null data; a success callback reports the position bound when
     * agree was tapped.
     */
    public void bind(FriendApplyListBean.DataEntity object, int position) {
        this.position = position;
        if (object != null) {
            applyData = object;
            uid = applyData.uid;
            titleText.setText(object.getTitleText());
            contentText.setText(object.reason);
            // Only states 1 and 2 change visibility. Any other value keeps the two views as the
            // previous bind left them.
            if (object.state == 1) {
                addedText.setVisibility(INVISIBLE);
                agreeButton.setVisibility(VISIBLE);
            } else if (object.state == 2) {
                addedText.setVisibility(VISIBLE);
                agreeButton.setVisibility(INVISIBLE);
            }
            richBg.setLevel(object.level, true);
            titleText.setTextColor(getResources().getColor(LevelResources.getLevelColor(object.level, true)));
            ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(object.face), faceImage, (int) getContext().getResources().getDimension(R.dimen.zhaiyou_friend_apply_list_face_width), (int) getContext().getResources().getDimension(R.dimen.zhaiyou_friend_apply_list_face_width));
        }
    }

    @Override public void onClick(View v) {
        if (applyData != null) {
            // Row taps pass the uid as a string plus the sex. Before the first non-null bind they
            // do nothing.
            OtherZonePageFragmentActivity_.intent(getContext()).uid(applyData.uid + "").sex(applyData.sex).start();
        }
    }

    public void setOnAddFriendsListener(OnAddFriendListener listener) {
        this.addFriendListener = listener;
    }

    /**
     * Unlike AddFriendCallback, this reports the position and uid of the current bind, not the
     * values captured at tap time.
     */
    public void notifyAddFriendSuccess() {
        if (addFriendListener != null) {
            addFriendListener.onAddFriendSucess(position, uid);
        }
    }

    public interface OnAddFriendListener {
        void onAddFriendSucess(int position, int uid);
    }

    class AddFriendCallback extends MainThreadCallback<BaseResponse> {
        private FriendApplication application;
        /**
         * Both copies are taken when the callback is constructed, so uid is pinned along with
         * position even if bind later swaps applyData.
         */
        private final int position = FriendApplyListItemView.this.position;
        private final int uid = FriendApplyListItemView.this.uid;

        public AddFriendCallback(FriendApplication application) {
            this.application = application;
        }

        /**
         * Sets both state fields to 1 before passing the application to
         * FriendRequestManager.acceptApplication.
         */
        private void markAsAdded() {
            application.readState = 1;
            application.accessState = 1;
            FriendRequestManager.getInstance().acceptApplication(application);
        }

        @Override public void onSuccessUi(BaseResponse httpResult) {
            // A response without data goes to toastDetail only. Nothing is stored and the listener
            // is not called.
            if (httpResult.httpRequestHasData()) {
                ToastUtil.showToast("添加好友成功!");
                if (application != null && application.friend != null) {
                    Friend friend = application.friend;
                    // The same "4" sent as the last argument of replyFriendApplication is stored
                    // on the friend before it is added.
                    friend.setId = "4";
                    FriendDataManager.getInstance().addFriend(friend);
                    markAsAdded();
                    if (addFriendListener != null) {
                        addFriendListener.onAddFriendSucess(position, uid);
                    }
                } else {
                    Logger.logDebug("Friend is null, Please fix me!");
                    // A missing friend goes into the callback's failure path instead of being
                    // added.
                    onFailure(new RuntimeException("Friend is null, Please fix me!"));
                }
            } else {
                httpResult.toastDetail();
            }
        }

        /**
         * Network failures only toast. The row stays as it was and no listener fires.
         */
        @Override public void onFailureUi() {
            ToastUtil.showConnectError();
        }

    }

}
