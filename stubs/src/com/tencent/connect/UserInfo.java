// Stand-in for the Tencent QQ open SDK's UserInfo (com.tencent.connect, closed SDK): answers a fixed profile as Tencent.setResult says.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.answer(listener, "nickname", "QQ用户", "figureurl_qq_2", "", "figureurl_qq_1", "");
    }
}
