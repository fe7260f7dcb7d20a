// Stand-in for the Tencent QQ open SDK's QQToken (com.tencent.connect, closed SDK).
package com.tencent.connect.auth;

public class QQToken {
    public String openId;
    public String accessToken;
}
