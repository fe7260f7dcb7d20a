/*
 * Popup with resend and cancel items for a picture message, shown through PopupHelper. The
 * constructor inflates the view and wires both items to this class. Clicks are forwarded to an
 * optional ResendPopupListener. Cancel closes the popup itself, while resend leaves it open for
 * the caller to close with dismiss.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.ixnetor.community.R;

import cn.xm.weidongjian.popuphelper.PopupHelper;

/**
 * 图片消息重发功能弹窗
 */
public class ResendPicturePopup implements View.OnClickListener {
    private MemberPopupWindowItemView resendView;
    private MemberPopupWindowItemView cancelView;

    private Context context;
    private PopupHelper popupHelper;
    private ResendPopupListener listener;
    private View popupView;

    public ResendPicturePopup(Context context) {
        this.context = context;
        // Inflated without a parent because the view is handed to PopupHelper rather than added to
        // a layout.
        popupView = LayoutInflater.from(context).inflate(R.layout.popup_resend_picture, null);
        popupHelper = new PopupHelper(context, popupView);

        resendView = (MemberPopupWindowItemView) popupView.findViewById(R.id.resend_view);
        cancelView = (MemberPopupWindowItemView) popupView.findViewById(R.id.cancel_view);

        resendView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_view:
                // With no listener set, a resend click does nothing.
                if (listener != null) {
                    listener.onResend();
                }
                break;
            case R.id.cancel_view:
                // The popup is dismissed before onCancel runs, so the callback sees it already
                // closed.
                popupHelper.dismiss();
                if(listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public void setListener(ResendPopupListener listener) {
        this.listener = listener;
    }

    public interface ResendPopupListener {
        void onResend();
        void onCancel();
    }

    public void show() {
        popupHelper.show(popupView);
    }

    public void dismiss() {
        popupHelper.dismiss();
    }
}
