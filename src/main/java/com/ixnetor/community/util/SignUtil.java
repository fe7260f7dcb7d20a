package com.ixnetor.community.util;

import com.ixnetor.community.utils.TokenGenerator;

/**
 * 取离线消息时的 msgid 签名：由 uid 和登录 token 生成
 */
public class SignUtil {

    public static String sign(String uid, String token) {
        return TokenGenerator.generateToken(uid, token);
    }
}
