// Stand-in for the Tencent QQ open SDK's Tencent (com.tencent.tauth, closed SDK): login answers on the main thread as setResult says.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int RESULT_COMPLETE = 0;
    public static final int RESULT_ERROR = 1;
    public static final int RESULT_CANCEL = 2;

    private static int result = RESULT_COMPLETE;
    private final QQToken token = new QQToken();

    /** How every later login/user-info call answers: RESULT_COMPLETE (the default), RESULT_ERROR or RESULT_CANCEL. */
    public static void setResult(int r) {
        result = r;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(listener, "openid", "QQ_uid", "access_token", "QQ_token", "expires_in", "7776000");
        return 0;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    /** login already answered, so nothing is left to hand over here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Posts the answer: on success a JSON object with ret 0 plus the given key/value pairs. */
    public static void answer(final IUiListener listener, final String... pairs) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == RESULT_ERROR) {
                    listener.onError(new UiError(-1, "error", null));
                } else if (result == RESULT_CANCEL) {
                    listener.onCancel();
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("ret", 0);
                        for (int i = 0; i + 1 < pairs.length; i += 2) json.put(pairs[i], pairs[i + 1]);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(json);
                }
            }
        });
    }
}
