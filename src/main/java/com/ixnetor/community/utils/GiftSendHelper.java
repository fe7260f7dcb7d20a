/*
 * Drives the gift dialog, sends the chosen gift as a chat message and handles the result.
 * showGiftDialog creates the dialog once and connects GiftSelectListener to it. When the user
 * picks a gift, the listener stores the target, gift and count in fields and passes the built gift
 * message to the chat sender along with sendResultListener. That listener reads the same fields
 * later: on an error it uses them to price an insufficient-balance prompt, and on success it hands
 * the message to the caller's GiftSendCallback and refreshes the balances shown in the dialog.
 */
package com.ixnetor.community.utils;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.chat.SingleMessageBuildHelper;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.helper.ChatMessageSender;
import com.ixnetor.community.helper.ChatMessageSenderImpl;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity;
import com.ixnetor.community.ui.view.GiftRechargeDialog;

/**
 * 礼物发送助手
 * 管理礼物发送界面和发送逻辑
 */
public class GiftSendHelper {

    private FragmentActivity activity;
    private GiftRechargeDialog dialog;
    private GiftSelectListener selectListener;
    private GiftSendCallback giftSendCallback;
    /**
     * Set on each showGiftDialog call and read when a gift is sent, as 1 for anonymous and 0
     * otherwise.
     */
    private boolean anonymous;
    /**
     * Gift and count of the latest send, kept so the error handler can compute the cost shown to
     * the user.
     */
    private GiftHotData.DataEntity selectedGift;
    private int giftCount;
    private String targetUserId;

    // 礼物发送结果监听器
    private ChatMessageSender.GiftSendCallback sendResultListener = new ChatMessageSender.GiftSendCallback() {
        @Override
        public void onMessageError(String error) {
        }

        @Override
        public void onCodeError(int errorCode) {
            // Error codes other than -101 and -100 are ignored.
            switch (errorCode) {
                case -101:
                    Logger.logInfo("寨币不足");
                    if (selectedGift != null) {
                        // Posted with runOnUiThread, so the dialog is built on the UI thread
                        // whichever thread reports the error.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showLackDiamondDialog(activity,
                                        (long) (selectedGift.price * giftCount), 0, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dismissDialog();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dismissDialog();
                                            }
                                        });
                            }
                        });

                    }
                    break;
                case -100:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For -100 the gift dialog closes before the notice appears; for -101
                            // it closes only when a prompt button is tapped.
                            dismissDialog();
                            DialogUtils.showSimpleDialog(activity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissDialog();
                                }
                            }, activity.getResources().getString(R.string.diamond_insufficient_cannot_gift));
                        }
                    });
                    break;
            }
        }

        @Override
        public void onGiftSent(SingleGiftMessage sendGiftMessage) {
            if (giftSendCallback != null) {
                // Balances are refreshed only when a caller callback is registered, using the
                // user's current values from UserSession.
                giftSendCallback.onGiftSent(dialog, sendGiftMessage);
                if (dialog != null) {
                    dialog.updateCounts(UserSession.getUserInfo().diamond, UserSession.getUserInfo().gold);
                }
            }
        }
    };

    public GiftSendHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示礼物选择弹窗
     *
     * @param anonymous 是否匿名赠送
     * @param params    赠送参数
     * @return 礼物弹窗实例
     */
    public GiftRechargeDialog showGiftDialog(boolean anonymous, GiftRechargeDialog.GiftSendParams params) {
        // The dialog is built once from the first params; later calls reuse it and ignore new
        // params, updating only the anonymous flag.
        if (dialog == null) {
            dialog = new GiftRechargeDialog(activity, params);
            if (selectListener == null) {
                selectListener = new GiftSelectListener();
            }
            dialog.setSendListener(selectListener);
        }
        this.anonymous = anonymous;
        dialog.show();
        return dialog;
    }

    /**
     * 设置礼物发送回调
     */
    public void setGiftSendCallback(GiftSendCallback callback) {
        this.giftSendCallback = callback;
    }

    /**
     * 刷新弹窗中的钻石金币余额
     */
    public void refreshBalance() {
        if (dialog != null) {
            dialog.updateCounts(UserSession.getUserInfo().diamond, UserSession.getUserInfo().gold);
        }
    }

    /**
     * 设置弹窗消失监听器
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Has no effect before the first showGiftDialog call, because the dialog does not exist
        // yet.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * 关闭礼物弹窗
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 礼物选择监听器
     */
    private class GiftSelectListener implements GiftRechargeDialog.SendListener {
        @Override
        public void onSendGift(GiftRechargeDialog.GiftSendParams giftSendParams, GiftHotData.DataEntity giftData, int count) {
            targetUserId = giftSendParams.getUid();
            // A gift to the current user is refused with a toast, and nothing is sent.
            if (targetUserId.equals(UserSession.getCurrentUserId())) {
                ToastUtil.showToast("礼物请赠送给他人");
                return;
            }
            // The dialog is closed as soon as a gift is chosen only on the other-user zone page;
            // elsewhere it stays open.
            if (activity instanceof OtherZonePageFragmentActivity) {
                dialog.dismiss();
            }
            // Stored before sending so the error callback can price the insufficient-balance
            // prompt.
            selectedGift = giftData;
            giftCount = count;


            // 发送礼物
            ChatMessageSenderImpl.getInstance(activity).sendGift(
                    SingleMessageBuildHelper.buildSendGiftMessage(
                            giftSendParams.getUid(), giftSendParams.getNickname(), giftSendParams.getCount(), giftData, count),
                    anonymous ? 1 : 0, 0, sendResultListener);
        }
    }

    /**
     * 礼物发送回调接口
     */
    public interface GiftSendCallback {
        void onGiftSent(GiftRechargeDialog dialog, SingleGiftMessage sendGiftMessage);
    }
}
