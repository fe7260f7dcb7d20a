/*
 * Edits the user's nickname or a friend's remark in one field and saves it on the title bar's
 * right button. A fid extra also selects remark mode. A saved remark posts a ChangeFriendEvent
 * with the new name, a saved nickname updates the session user and posts an EditInfoEvent, and
 * each then finishes the screen.
 */
package com.ixnetor.community.ui.activity.zone;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.eventbus.ChangeFriendEvent;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.netbean.AccountChangeBean;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 修改自己的昵称，或者修改好友的备注（originalPage 为 "EditRemark" 时，uid 是好友）
 */
@EActivity(R.layout.activity_change_nickname)
public class EditNicknameorRemarkActivity extends BaseActivity {
    @Extra
    String originalPage;
    @Extra
    String uid;
    @Extra
    String remarkName;
    @Extra
    String fid;
    @Extra
    String orignalName;
    @ViewById(R.id.yzTitleBar)
    YZTitleBar titleBar;
    @ViewById(R.id.et_nickname)
    EditText nameEdit;

    private boolean isRemark() {
        return "EditRemark".equals(originalPage) || fid != null;
    }

    @AfterViews
    void initViews() {
        // fid with orignalName is a second way to pass the friend and its current remark; they
        // replace uid and remarkName, so the save sends fid.
        if (fid != null) {
            uid = fid;
            remarkName = orignalName;
        }
        ((TextView) titleBar.getTitleView()).setText(isRemark() ? "修改备注" : "修改昵称");
        // In nickname mode with no preset text, the field starts with the session user's nickname;
        // with no current user it stays empty.
        if (!isRemark() && remarkName == null && UserSession.getCurrentUser() != null) {
            remarkName = UserSession.getCurrentUser().nickname;
        }
        if (remarkName != null) {
            nameEdit.setText(remarkName);
            // Moves the cursor after the last character.
            nameEdit.setSelection(remarkName.length());
        }
    }

    @Override
    public void titleBarClick(int id) {
        // Only the right title-bar button saves; other ids are ignored here.
        if (id != YZTitleBar.CLICK_ID_RIGHT) {
            return;
        }
        // Trimmed, so a name of only spaces becomes empty: it is rejected for a nickname but sent
        // for a remark, because the empty check is only on the nickname branch.
        final String name = nameEdit.getText().toString().trim();
        if (isRemark()) {
            ApiRequests.changeMarkName(uid, name, new MainThreadCallback<BaseResponse>() {
                @Override
                public void onSuccessUi(BaseResponse result) {
                    if (result.httpRequestSuccess()) {
                        post(new ChangeFriendEvent(ChangeFriendEvent.EVENT_EDITREMARK_FRIEND, name));
                        finish();
                    } else {
                        result.toastDetail();
                    }
                }

                @Override
                public void onFailureUi() {
                    ToastUtil.showConnectError();
                }
            });
        } else if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("昵称不能为空");
        } else {
            final SyncMeResp.UserEntity user = UserSession.getCurrentUser();
            ApiRequests.changeNickName(user.uid, name, new CacheCallback<AccountChangeBean>() {
                @Override
                public void onDataLoaded(AccountChangeBean result) {
                    if (result.httpRequestSuccess()) {
                        ToastUtil.showToast("修改昵称成功！");
                        // The same session object gets the new name only after the server accepts
                        // it, and saveUser then persists it.
                        user.nickname = name;
                        UserSession.saveUser();
                        post(new EditInfoEvent(EditInfoEvent.EIDT_USER_NICKNAME_EVENT));
                        finish();
                    } else {
                        result.toastDetail();
                    }
                }

                @Override
                public void onLoadFailed() {
                    ToastUtil.showConnectError();
                }
            });
        }
    }
}
