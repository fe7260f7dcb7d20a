/*
 * Opens the gift dialog through GiftSendHelper for the first selected user and relays each sent
 * gift's message to an optional GiftSendListener.
 */
package com.ixnetor.community.utils;

import android.support.v4.app.FragmentActivity;

import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.ui.view.GiftRechargeDialog;
import com.ixnetor.community.ui.view.SelectableUser;

import java.util.List;

/**
 * 送礼物弹窗：送给选中的第一个人，送出后通知 GiftSendListener
 */
public class GiftDialogHelper {
    private final GiftSendHelper helper;
    private GiftSendListener listener;

    public GiftDialogHelper(FragmentActivity activity) {
        helper = new GiftSendHelper(activity);
        // The listener field is read when a gift is sent, so it may be set or replaced after
        // construction.
        helper.setGiftSendCallback(new GiftSendHelper.GiftSendCallback() {
            @Override
            public void onGiftSent(GiftRechargeDialog dialog, SingleGiftMessage message) {
                if (listener != null) {
                    listener.onGiftSent(message);
                }
            }
        });
    }

    public void setGiftSendListener(GiftSendListener listener) {
        this.listener = listener;
    }

    public GiftRechargeDialog showGiftDialog(boolean anonymous, List<SelectableUser> toUsers) {
        // Expects a non-empty list; an empty one throws. Users after the first are ignored.
        SelectableUser to = toUsers.get(0);
        // The anonymous flag goes both to the helper call and into the send parameters.
        return helper.showGiftDialog(anonymous, new GiftRechargeDialog.GiftSendParams(to.uid, to.face, to.nickname, 1, anonymous));
    }
}
