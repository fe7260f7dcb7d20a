/*
 * Wraps a non-cancelable CustomDialog sized to a fixed share of the screen, holding a layout with
 * a newer-hong-bao button, a send button and a close button. Once the dialog's view exists, the
 * callback looks up those three views, shows the daily give count from the stored EnterZhaibar on
 * the red-dot view and routes all three clicks to this object's onClick. onClick forwards the two
 * send actions to the listener and dismisses on close, and the dismiss listener reports the
 * dismissal.
 */
package com.ixnetor.community.ui.view;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.zhaibarrsp.EnterZhaibar;
import com.ixnetor.community.utils.ScreenUtils;

public class SendHongBaoDialog implements View.OnClickListener {
    private CustomDialog customDialog;
    private SendHongBaoLayout sendHongBaoLayout;
    private RedDotView tvSendNewerHongbao;
    private TextView tvSendHongbao;
    private ImageButton btnClose;
    private EnterZhaibar enterZhaibar;
    private SendHongBaoDialogListener listener;

    public SendHongBaoDialog(FragmentActivity activity) {
        customDialog = CustomDialog.newInstance(activity, R.layout.dialog_send_hong_bao);
        customDialog.setCancelable(false);
        customDialog.setOnViewCreatedListener(new CustomDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(CustomDialog dialog) {
                sendHongBaoLayout = (SendHongBaoLayout) dialog.findViewById(R.id.send_hongbao_layout);
                tvSendNewerHongbao = (RedDotView) sendHongBaoLayout.findViewById(R.id.rl_send_newer_hongbao);
                tvSendHongbao = (TextView) sendHongBaoLayout.findViewById(R.id.tv_send_hongbao);
                btnClose = (ImageButton) sendHongBaoLayout.findViewById(R.id.btn_close);

                // The count is read only here, so setEnterZhaibar has to be called before the
                // view-created callback runs. A null value leaves the red-dot count untouched.
                if (enterZhaibar != null)
                    tvSendNewerHongbao.setRedCount(enterZhaibar.dayCanGiveBonusCount);
                tvSendNewerHongbao.setOnClickListener(SendHongBaoDialog.this);
                tvSendHongbao.setOnClickListener(SendHongBaoDialog.this);
                btnClose.setOnClickListener(SendHongBaoDialog.this);
                customDialog.setOnDismissListener(onDismissListener);
            }
        });
        // The cast truncates: on a 1080 x 1920 screen the dialog is 864 px wide and 960 px high.
        customDialog.setWidth((int) (ScreenUtils.getScreenWidth(activity) * 0.8f));
        customDialog.setHeight((int) (ScreenUtils.getScreenHeight(activity) * 0.5f));
    }

    /**
     * Dispatches by view id. With no listener set, the two send clicks do nothing, while close
     * still dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_send_newer_hongbao:
                if (listener != null)
                    listener.onClickSendNewerHongBao(v);
                break;
            case R.id.tv_send_hongbao:
                if (listener != null)
                    listener.onClickSendHongBao(v);
                break;
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * Unlike the grab dialog, a null argument here replaces the stored value.
     */
    public void setEnterZhaibar(EnterZhaibar enterZhaibar) {
        this.enterZhaibar = enterZhaibar;
    }

    public void show() {
        customDialog.show();
    }

    public void setListener(SendHongBaoDialogListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (customDialog != null)
            customDialog.dismiss();
    }

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listener != null) {
                listener.onDialogDismiss(dialog);
            }
        }
    };

    public interface SendHongBaoDialogListener {
        void onDialogDismiss(DialogInterface dialog);

        void onClickSendNewerHongBao(View view);

        void onClickSendHongBao(View view);
    }

}
