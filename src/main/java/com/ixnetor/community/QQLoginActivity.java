/*
 * Runs a two-step QQ sign-in inside one activity: onCreate starts the login, the login response
 * arrives through onActivityResult and triggers a user-info request, and the info response ends
 * the activity. Both steps use MyUiListener, told apart by its type field, and both write into one
 * shared Intent that becomes the activity result. A cancel, a nonzero ret or a JSON error ends the
 * activity with RESULT_CANCELED and a message extra; only a completed info step returns RESULT_OK.
 */
package com.ixnetor.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the QQ login, then fetches the user info and returns openid, nickname and avatar
 * to the caller as the activity result.
 */
public class QQLoginActivity extends Activity {

    private Tencent tencent;

    private String qqAppid = "YOUR_QQ_APP_ID";

    /**
     * Shared result intent, created once in onCreate before any listener receives it: the login
     * step adds OPEN_ID, the info step adds NICK_NAME and AVATAR, and submitResult adds
     * RESULT_MESSAGE.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = new Intent();

        Toast.makeText(this, "正在拉起登录页面", Toast.LENGTH_LONG).show();

        tencent = Tencent.createInstance(qqAppid, getApplicationContext());

        // Login opens a separate QQ screen; the TYPE_LOGIN listener passed here shares the
        // activity's intent.
        tencent.login(this, "all", new MyUiListener(MyUiListener.TYPE_LOGIN, intent));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the QQ login page
        if (requestCode == 11101) {
            // Hands the returned data to the SDK, which calls back a fresh TYPE_LOGIN listener;
            // other request codes are ignored.
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new MyUiListener(MyUiListener.TYPE_LOGIN, intent));
        }
    }

    public class MyUiListener implements IUiListener {

        public static final int TYPE_LOGIN = 1;

        public static final int TYPE_GET_USER_INFO = 2;

        /**
         * Selects which step onSuccess runs, TYPE_LOGIN or TYPE_GET_USER_INFO.
         */
        private int type;

        private Intent intent;

        private int resultCode;

        public MyUiListener(int type, Intent intent) {
            this.type = type;
            this.intent = intent;
        }

        @Override
        public void onComplete(Object jsonObj) {

            try {
                // Success needs a JSONObject whose ret is 0; for example, ret -1 or a non-JSON
                // object goes to onCancel, while a missing ret throws JSONException and goes to
                // onError.
                if (jsonObj != null && jsonObj instanceof JSONObject
                        && ((JSONObject) jsonObj).getInt("ret") == 0) {

                    onSuccess((JSONObject) jsonObj);
                } else {
                    onCancel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onError(null);
            }
        }

        public void onSuccess(JSONObject jsonObject) {

            switch (type) {
                case TYPE_LOGIN:
                    setOpenId(jsonObject);
                    // The token that setOpenId stores on tencent just above authorises this
                    // request, so those two steps must stay in this order.
                    UserInfo userInfo = new UserInfo(QQLoginActivity.this, tencent.getQQToken());
                    // Chains the second step; its successful response lands in setUserInfo.
                    userInfo.getUserInfo(new MyUiListener(MyUiListener.TYPE_GET_USER_INFO, intent));
                    break;

                case TYPE_GET_USER_INFO:
                    setUserInfo(jsonObject);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onError(UiError uiError) {
            resultCode = Activity.RESULT_CANCELED;
            submitResult(intent, "授权发生错误", resultCode);
        }

        @Override
        public void onCancel() {
            resultCode = Activity.RESULT_CANCELED;
            submitResult(intent, "授权取消", resultCode);
        }

        private void setOpenId(JSONObject jsonObject) {
            try {
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expires_in = jsonObject.getString("expires_in");

                intent.putExtra("OPEN_ID", openId);

                tencent.setOpenId(openId);
                tencent.setAccessToken(accessToken, expires_in);
            } catch (JSONException e) {
                e.printStackTrace();
                onError(null);
            }
        }

        private void setUserInfo(JSONObject jsonObject) {

            try {
                String nickName = jsonObject.getString("nickname");
                String avatar = jsonObject.getString("figureurl_qq_2");

                // Falls back to figureurl_qq_1 only when figureurl_qq_2 is present but empty; a
                // missing key still throws.
                if (TextUtils.isEmpty(avatar)) {
                    avatar = jsonObject.getString("figureurl_qq_1");
                }

                intent.putExtra("NICK_NAME", nickName);
                intent.putExtra("AVATAR", avatar);

            } catch (JSONException e) {
                e.printStackTrace();
                onError(null);
                return;
            }
            // Reached only after both NICK_NAME and AVATAR were written.
            resultCode = Activity.RESULT_OK;
            submitResult(intent, "授权成功", resultCode);

            Log.i("Lumen", intent.getExtras().toString());
        }
    }

    /**
     * Adds the message, sets the result code with the shared intent and closes the activity, so
     * the caller receives every extra gathered so far.
     */
    private void submitResult(Intent intent, String message, int resultCode) {
        intent.putExtra("RESULT_MESSAGE", message);
        setResult(resultCode, intent);
        finish();
    }
}
