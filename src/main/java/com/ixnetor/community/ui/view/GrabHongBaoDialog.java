/*
 * Wraps a non-cancelable CustomDialog that shows a hong bao view. It forwards the view's grab and
 * send clicks to a GrabHongBaoDialogListener and closes itself on the close click. The constructor
 * registers the instance with the default EventBus, and the dismiss listener unregisters it, so
 * each instance is meant to be shown and dismissed once. The view-created callback wires the view,
 * reads the stored EnterZhaibar and sizes the dialog to the view after its first measure, so
 * setEnterZhaibar must run before that callback for the remaining count to appear.
 */
package com.ixnetor.community.ui.view;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.zhaibarrsp.EnterZhaibar;

import de.greenrobot.event.EventBus;

public class GrabHongBaoDialog {
    private CustomDialog customDialog;
    private HongBaoView hongBaoView;
    private EnterZhaibar enterZhaibar;
    private GrabHongBaoDialogListener dialogListener;

    public GrabHongBaoDialog(FragmentActivity activity) {

        // Paired with the unregister in onDismissListener, so an instance that is never dismissed
        // stays registered.
        EventBus.getDefault().register(this);

        customDialog = CustomDialog.newInstance(activity, R.layout.dialog_grab_hong_bao);
        // 设置外部点击隐藏的功能
        customDialog.setCancelable(false);

        customDialog.setOnViewCreatedListener(new CustomDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(CustomDialog dialog) {
                hongBaoView = (HongBaoView) dialog.findViewById(R.id.hong_bao_view);
                hongBaoView.setAction(grabHongBaoAction);

                if (enterZhaibar != null)
                    hongBaoView.setTipsViewText(String.valueOf(enterZhaibar.dayLaveBonusCount));
                customDialog.setOnDismissListener(onDismissListener);

                hongBaoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself first, so the dialog is resized only on the
                        // first pre-draw, once the view has its measured size. Returning true lets
                        // that frame draw.
                        hongBaoView.getViewTreeObserver().removeOnPreDrawListener(this);
                        customDialog.setWidth(hongBaoView.getWidth());
                        customDialog.setHeight(hongBaoView.getHeight());
                        return true;
                    }
                });
            }
        });

    }

    /**
     * Receives Integer events posted to the default EventBus on the main thread while this
     * instance is registered. The body takes no action on them.
     */
    public void onEventMainThread(Integer grabResp) {

    }

    public void show() {
        customDialog.show();
    }

    public void dismiss() {
        if (customDialog != null)
            customDialog.dismiss();
    }

    public void setDialogListener(GrabHongBaoDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * A null argument keeps the previous value instead of clearing it.
     */
    public void setEnterZhaibar(EnterZhaibar enterZhaibar) {
        if (enterZhaibar != null)
            this.enterZhaibar = enterZhaibar;
    }

    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            EventBus.getDefault().unregister(GrabHongBaoDialog.this);
            if (dialogListener != null) {
                dialogListener.onDialogDismiss(dialog);
            }
        }
    };

    public interface GrabHongBaoDialogListener {
        void onDialogDismiss(DialogInterface dialog);

        void onClickGrabHongBao(View view);

        void onClickSendHongBao(View view);
    }

    private HongBaoView.HongBaoActionListener grabHongBaoAction = new HongBaoView.HongBaoActionListener() {

        @Override
        public void onGetClick(View view) {
            dialogListener.onClickGrabHongBao(view);
        }

        @Override
        public void onSendClick(View view) {
            dialogListener.onClickSendHongBao(view);
        }

        @Override
        public void onCloseClick(View view) {
            dismiss();
        }
    };

}
