/*
 * A bottom-anchored menu of moderation actions for one user: mute, mic toggle, kick out and close.
 * It reads the user's onMic and isGaged flags and passes them to a UserManagerListener set through
 * show(UserManagerListener). The dialog itself never dismisses on a click, so closing is left to
 * the listener.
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
import com.ixnetor.community.entity.eventbus.ZhaiBarUserInfo;
import com.ixnetor.community.utils.ScreenUtils;

public class UserManagerMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * The boolean arguments carry the user's current state, not the requested action, and each
     * implementer must work out the opposite action.
     */
    public interface UserManagerListener {
        void onClickKickout();

        void onClickGag(boolean needUnGag);

        void onClickGetOrThrowMic(boolean onMic);

        void onClickClose();
    }

    private TextView tv_gag;

    private TextView tv_get_mic;

    private ImageView iv_close;
    private TextView tv_kick_out;

    private UserManagerListener listener;

    /**
     * Must not be null, because onCreate and every click read its flags.
     */
    private ZhaiBarUserInfo userInfo;

    public UserManagerMenuDialog(Context context, ZhaiBarUserInfo userInfo) {
        super(context, R.style.translucent_dialog);
        this.userInfo = userInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manager_menu);
        tv_gag = (TextView) findViewById(R.id.tv_gag);
        tv_get_mic = (TextView) findViewById(R.id.tv_get_mic);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_kick_out = (TextView) findViewById(R.id.tv_kick_out);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ScreenUtils.getScreenWidth(getContext());
        // The mic label shows the action available from the current state: 下麦 when the user is on
        // the mic, 上麦 when they are not.
        if (userInfo.onMic) {
            tv_get_mic.setText("下麦");
        } else {
            tv_get_mic.setText("上麦");
        }
        tv_get_mic.setOnClickListener(this);
        tv_gag.setOnClickListener(this);
        tv_kick_out.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    /**
     * The listener is assigned after show(), so onCreate runs without it. Until it is set, a tap
     * is dropped by the null checks in onClick.
     */
    public void show(UserManagerListener listener) {
        show();
        this.listener = listener;
    }

    /**
     * Forwards each tap to the listener with the relevant state flag. None of the branches
     * dismisses the dialog, and an unmatched id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_mic:
                if (listener != null) {
                    listener.onClickGetOrThrowMic(userInfo.onMic);
                }
                break;
            case R.id.tv_kick_out:
                if (listener != null) {
                    listener.onClickKickout();
                }
                break;
            case R.id.tv_gag:
                if (listener != null) {
                    // Passes isGaged as needUnGag: an already-muted user yields true, which asks
                    // for an unmute.
                    listener.onClickGag(userInfo.isGaged);
                }
                break;
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClickClose();
                }
                break;
        }
    }
}
