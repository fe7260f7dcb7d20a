package com.ixnetor.community.helper;

import android.content.Context;

/**
 * 单聊消息发送器
 */
public class SingleMsgSenderHelper {

    public static SingleMsgSender create(Context context) {
        return SingleMsgSender_.getInstance_(context);
    }
}
