/*
 * Shared base for chat screens. A panel under the input holds up to three fragments, created
 * lazily and kept, with one shown at a time. The gift dialog helper is created on first use, and
 * red-packet results from request code 2 are routed by channel. Subclasses receive the outcomes
 * through onSendExpression, onSendGift and the two red-packet hooks, which do nothing by default.
 */
package com.ixnetor.community.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.ExpressionEntity;
import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;
import com.ixnetor.community.ui.fragment.ChatExpressionFragment;
import com.ixnetor.community.ui.fragment.ChatExpressionFragment_;
import com.ixnetor.community.ui.fragment.ChatSendPicFragment_;
import com.ixnetor.community.ui.view.GiftRechargeDialog;
import com.ixnetor.community.utils.GiftSendHelper;
import com.ixnetor.community.utils.UserSession;

/**
 * 聊天页的共同部分：输入框下方的面板（0 发图片，其余为表情：私聊、包房用 1，寨吧用 2）、送礼弹窗和发红包页的结果
 */
public abstract class ChatBaseActivity extends BaseActivity {
    private static final int REQUEST_HONG_BAO = 2;

    protected GiftSendHelper giftDialogHelper;
    /**
     * Indexes outside 0 to 2 throw ArrayIndexOutOfBoundsException.
     */
    private Fragment[] pannelFragments = new Fragment[3];

    /**
     * 在面板中显示第 index 个页面，其余的隐藏
     */
    protected void showPannelFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (pannelFragments[index] == null) {
            pannelFragments[index] = createPannelFragment(index);
            // Each fragment is added only once; later calls only toggle visibility, so each panel
            // keeps its state while hidden.
            ft.add(R.id.panel_content, pannelFragments[index]);
        }
        for (int i = 0; i < pannelFragments.length; i++) {
            if (pannelFragments[i] != null) {
                if (i == index) {
                    ft.show(pannelFragments[i]);
                } else {
                    ft.hide(pannelFragments[i]);
                }
            }
        }
        // commitAllowingStateLoss lets the panel switch even after state has been saved, at the
        // cost that the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private Fragment createPannelFragment(int index) {
        if (index == 0) {
            return new ChatSendPicFragment_();
        }
        // Indexes 1 and 2 both build the same expression fragment type, and nothing passed here
        // tells them apart.
        ChatExpressionFragment_ fragment = new ChatExpressionFragment_();
        fragment.setExpressionListener(new ChatExpressionFragment.ExpressionListener() {
            @Override
            public void onExpressionSelected(ExpressionEntity expression) {
                onSendExpression(expression);
            }
        });
        return fragment;
    }

    protected void showSendGiftDialog(GiftRechargeDialog.GiftSendParams params) {
        // Created once and reused, so its callback is registered only once.
        if (giftDialogHelper == null) {
            giftDialogHelper = new GiftSendHelper(this);
            giftDialogHelper.setGiftSendCallback(new GiftSendHelper.GiftSendCallback() {
                @Override
                public void onGiftSent(GiftRechargeDialog dialog, SingleGiftMessage message) {
                    // The balance passed on is the current user's diamond count, read at send
                    // time.
                    onSendGift(dialog, String.valueOf(UserSession.getUserInfo().diamond), message);
                }
            });
        }
        giftDialogHelper.showGiftDialog(false, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful return from request 2 that carries extras is ignored.
        if (requestCode != REQUEST_HONG_BAO || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // Every extra is scanned and each RedPacketRequest found is handled, so the key it was
        // stored under doesn't matter. Channel 2 goes to the command handler and any other channel
        // to the common one.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof GivingRedPacketsActivity.RedPacketRequest) {
                GivingRedPacketsActivity.RedPacketRequest request = (GivingRedPacketsActivity.RedPacketRequest) value;
                if (request.channel == 2) {
                    onCommandHongbaoResult(request);
                } else {
                    onCommonHongbaoResult(request);
                }
            }
        }
    }

    /** 取消底部按钮的选中状态 */
    protected abstract void cancelSelected();

    /** 在表情面板里点了一个表情 */
    protected abstract void onSendExpression(ExpressionEntity expression);

    protected void onCommonHongbaoResult(GivingRedPacketsActivity.RedPacketRequest redPacketRequest) {
    }

    protected void onCommandHongbaoResult(GivingRedPacketsActivity.RedPacketRequest redPacketRequest) {
    }

    protected void onSendGift(GiftRechargeDialog dialog, String balance, SingleGiftMessage message) {
    }
}
