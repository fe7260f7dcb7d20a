/*
 * Declares the callback that receives the SingleGiftMessage once a gift has been sent.
 */
package com.ixnetor.community.utils;

import com.ixnetor.community.entity.im.chat.core.chat.SingleGiftMessage;

/**
 * 礼物送出后的回调
 */
public interface GiftSendListener {
    void onGiftSent(SingleGiftMessage message);
}
