/*
 * Lets the user edit a verification note and send a friend request for the uid passed in as an
 * extra. The title bar's left button closes the screen and the right one calls sendApply. On a
 * successful response the result code and flag are set for the caller before finishing. On any
 * failure the screen stays open so the user can retry.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 加宅友：填写验证信息并发送申请；成功后以 16 返回，ADD_FRIEND_FLAG 为 true
 */
@EActivity(R.layout.activity_add_friend_verify_info)
public class AddFriendVerifyInfoAct extends BaseActivity {

    public static final String ADD_FRIEND_FLAG = "add_friend_flag";
    public static final int RESULT_ADD_FRIEND = 16;

    @Extra
    String uid;

    @ViewById(R.id.et_verify_info)
    EditText verifyEdit;

    private boolean sending;

    @AfterViews
    void initViews() {
        // Prefills the note with a fixed prefix followed by the current nickname; with no
        // logged-in user or a blank nickname the field starts empty.
        String nickname = UserSession.getCurrentUser() == null ? null : UserSession.getCurrentUser().nickname;
        verifyEdit.setText(TextUtil.isBlank(nickname) ? "" : "我是" + nickname);
        // Puts the cursor after the prefilled text so typing appends to it.
        verifyEdit.setSelection(verifyEdit.length());
    }

    @Override
    public void titleBarClick(int id) {
        if (id == YZTitleBar.CLICK_ID_LEFT) {
            finish();
        } else if (id == YZTitleBar.CLICK_ID_RIGHT) {
            sendApply();
        }
    }

    void sendApply() {
        // sending blocks a second request while one is in flight, so repeated taps on the right
        // button send only once; a blank uid sends nothing.
        if (sending || TextUtil.isBlank(uid)) {
            return;
        }
        if (uid.equals(UserSession.getUid())) {
            ToastUtil.showToast("不能添加自己为好友");
            return;
        }
        // Both callbacks reset sending, so a finished request, good or bad, lets the button work
        // again.
        sending = true;
        ApiRequests.applyFriend(uid, "1", verifyEdit.getText().toString().trim(), new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessUi(BaseResponse result) {
                sending = false;
                if (result.httpRequestSuccess()) {
                    ToastUtil.showToast(R.string.apply_add_zhaiyou_success);
                    setResult(RESULT_ADD_FRIEND, new Intent().putExtra(ADD_FRIEND_FLAG, true));
                    finish();
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void onFailureUi() {
                sending = false;
                ToastUtil.showToast(R.string.require_add_friend_failed);
            }
        });
    }
}
