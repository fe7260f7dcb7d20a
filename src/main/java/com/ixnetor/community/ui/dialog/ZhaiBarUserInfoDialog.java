/*
 * A bottom-anchored profile card for another user. It is shown from a caller holding its own post
 * and a ZhaiBarUserInfo. onCreate binds the views and shows the manage button only when
 * YzBusinessUtils grants the caller's post power over the user's post. show(UserInfoListener)
 * attaches the click handlers and starts a SyncUserInfoHelper request for the user's uid. On
 * success the request fills in the profile fields; on failure it shows a toast and dismisses the
 * dialog. Each button tap is forwarded to the listener together with this dialog, so the listener
 * can close it.
 */
package com.ixnetor.community.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.eventbus.ZhaiBarUserInfo;
import com.ixnetor.community.helper.SyncUserInfoHelper;
import com.ixnetor.community.ui.view.LevelView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.YzBusinessUtils;
import com.ixnetor.community.utils.YzToastUtils;

public class ZhaiBarUserInfoDialog extends Dialog {
    public interface UserInfoListener {
        void onSendGiftClick(Dialog dialog, View v);

        void onHongBaoClick(Dialog dialog, View v);

        void onAtClick(Dialog dialog, View v);

        void onPrivateChatClick(Dialog dialog, View v);

        void onUserManagerClick(Dialog dialog, View v);
    }

    private TextView tv_uid;
    private TextView tv_charm;

    private TextView tv_nickname;
    private SexStarAgeView view_sex_star_age;

    private ImageView iv_car;

    private ImageView iv_plane;

    private ImageView iv_ship;
    private LevelView level_view;

    private TextView tv_private_chat;
    private TextView tv_send_gift;
    private TextView tv_hongbao;
    private TextView tv_at;

    private TextView tv_user_manager;

    private ZhaiBarUserInfo userInfo;

    private UserInfoListener listener;
    /**
     * The viewer's own post, compared against userInfo.post to decide whether the manage button
     * appears.
     */
    private int myPost;
    /**
     * A shared dispatcher for the five action buttons. It hands the listener this dialog and the
     * tapped view and does not dismiss the dialog itself. While no listener is set, a tap does
     * nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_send_gift:
                    if (listener != null)
                        listener.onSendGiftClick(ZhaiBarUserInfoDialog.this, v);
                    break;

                case R.id.tv_hongbao:
                    if (listener != null)
                        listener.onHongBaoClick(ZhaiBarUserInfoDialog.this, v);
                    break;
                case R.id.tv_at:
                    if (listener != null)
                        listener.onAtClick(ZhaiBarUserInfoDialog.this, v);
                    break;
                case R.id.tv_private_chat:
                    if (listener != null)
                        listener.onPrivateChatClick(ZhaiBarUserInfoDialog.this, v);
                    break;
                case R.id.tv_user_manager:
                    if (listener != null)
                        listener.onUserManagerClick(ZhaiBarUserInfoDialog.this, v);
            }
        }
    };
    /**
     * Looked up by the same id as tv_user_manager, so it refers to that same manage button.
     */
    private View btnUserManager;

    public ZhaiBarUserInfoDialog(Context context, int myPost, ZhaiBarUserInfo userInfo) {
        super(context, R.style.translucent_dialog);
        this.userInfo = userInfo;
        this.myPost = myPost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhaibar_userinfo);
        tv_uid = (TextView) findViewById(R.id.tv_uid);
        tv_charm = (TextView) findViewById(R.id.tv_charm);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);

        tv_private_chat = (TextView) findViewById(R.id.tv_private_chat);
        tv_send_gift = (TextView) findViewById(R.id.tv_send_gift);
        tv_hongbao = (TextView) findViewById(R.id.tv_hongbao);
        tv_at = (TextView) findViewById(R.id.tv_at);
        tv_user_manager = (TextView) findViewById(R.id.tv_user_manager);

        view_sex_star_age = (SexStarAgeView) findViewById(R.id.view_sex_star_age);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        iv_plane = (ImageView) findViewById(R.id.iv_plane);
        iv_ship = (ImageView) findViewById(R.id.iv_ship);
        level_view = (LevelView) findViewById(R.id.level_view);
        // This duplicate lookup is the reference that show() attaches the manage click handler to.
        btnUserManager = findViewById(R.id.tv_user_manager);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtils.getScreenWidth(getContext());
        // The final false argument is passed through as-is. When the check fails, GONE removes the
        // manage button from the layout instead of just hiding it.
        if (YzBusinessUtils.hasPermissionToManager(myPost, userInfo.post,false))
            tv_user_manager.setVisibility(View.VISIBLE);
        else
            tv_user_manager.setVisibility(View.GONE);
    }


    /**
     * super.show() runs first because onCreate, which runs on the first show, creates the views
     * that the next lines attach listeners to. Every call to this method starts a new profile
     * request.
     */
    public void show(UserInfoListener listener) {
        super.show();
        this.listener = listener;
        btnUserManager.setOnClickListener(onClickListener);
        tv_at.setOnClickListener(onClickListener);
        tv_send_gift.setOnClickListener(onClickListener);
        tv_private_chat.setOnClickListener(onClickListener);
        tv_hongbao.setOnClickListener(onClickListener);
        SyncUserInfoHelper.newInstance(new SyncUserInfoHelper.SyncInfoListener() {
            @Override
            public void success(UserInfo.User user) {
                LogUtils.i("个人信息请求成功：" + user.toString());
                // The uid comes from the ZhaiBarUserInfo passed in, not from the fetched user. The
                // remaining fields come from the server response.
                tv_uid.setText(userInfo.uid);
                // The empty string prefix turns the numeric age into a String.
                view_sex_star_age.setAgeAndConstellation("" + user.age, user.constellation);
                view_sex_star_age.setSexDrawable(user.sex);
                tv_charm.setText("魅力：" + user.charm);
                tv_nickname.setText(user.nickname);
                level_view.setLevel(user.level);
            }

            @Override
            public void fail(String code, String msg) {
                YzToastUtils.show("请求个人信息失败");
                // On a failed fetch the dialog closes, so a card is never left with unfilled
                // fields.
                dismiss();
            }
        }).syncOtherUserInfo(userInfo.uid);
    }

    /**
     * Replaces the listener without attaching click handlers; the buttons respond only after
     * show(UserInfoListener), which also overwrites this value.
     */
    public void setListener(UserInfoListener listener) {
        this.listener = listener;
    }
}
