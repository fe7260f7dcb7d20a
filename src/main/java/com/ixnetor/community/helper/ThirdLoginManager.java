/*
 * Runs third-party sign-in through ShareSDK and hands the resulting profile to one listener. login
 * stores the listener and picks QQ, WeChat or Sina Weibo. authorize clears any saved authorization
 * and asks the platform for the user's profile, with this object as the action listener. The
 * callback overrides turn the result into a ThirdUserInfoBean or a failure code, but pass on only
 * user-info actions, and only while a listener is set.
 */
package com.ixnetor.community.helper;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.net.ThirdPlatformActionListener;

import java.util.HashMap;

/**
 * 第三方登录Manager
 *
 */
public class ThirdLoginManager extends ThirdPlatformActionListener {

    private static final String TAG = "ThirdLoginManager";

    private static final int MSG_AUTH_CANCEL = 0;
    private static final int MSG_AUTH_ERROR = 1;
    private static final int MSG_AUTH_COMPLETE = 2;

    /**
     * Lazily created by the synchronized getInstance, so ShareSDK is initialised once per process.
     */
    private static ThirdLoginManager mThirdLoginManager;
    /**
     * Only the listener from the most recent login call is kept; an earlier one stops receiving
     * results.
     */
    private IThirdPlatformAuthListener mOnThirdLoginListener;


    private ThirdLoginManager() {
        super();
        ShareSDK.initSDK(YzApplication.context);
        ShareSDK.closeDebug();
    }

    public synchronized static ThirdLoginManager getInstance() {
        if (mThirdLoginManager == null) {
            mThirdLoginManager = new ThirdLoginManager();
        }
        return mThirdLoginManager;
    }

    /**
     * Maps the platform name to the login type the listener gets: QQ and QZone give 1, WeChat 2,
     * Sina Weibo 3, and anything else 0.
     */
    private int getLoginType(Platform platformPlugin) {
        String platformNameString = platformPlugin.getName();
        int loginType = 0;
        if (platformNameString.equals(QQ.NAME) || platformNameString.equals(QZone.NAME)) {
            loginType = 1;
        } else if (platformNameString.equals(Wechat.NAME)) {
            loginType = 2;
        } else if (platformNameString.equals(SinaWeibo.NAME)) {
            loginType = 3;
        }
        return loginType;
    }

    @Override
    public void mainThreadonComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.d(TAG, "third--login---authorize--授权成功-----" + platform.getName());
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb user = platform.getDb();

            if (mOnThirdLoginListener != null) {
                ThirdUserInfoBean thirdUserInfoBean = new ThirdUserInfoBean();
                thirdUserInfoBean.netUrlFace = user.getUserIcon();
                thirdUserInfoBean.nickName = user.getUserName();
                // For WeChat the open id is taken from the unionid entry of the raw result map
                // instead of the stored user id.
                if (Wechat.NAME.equals(platform.getName()))
                    thirdUserInfoBean.openId = (String) res.get("unionid");
                else
                    thirdUserInfoBean.openId = user.getUserId();
                String gender = user.getUserGender();
                // Any gender other than exactly "m", including null, is stored as 0.
                if ("m".equals(gender)) {
                    thirdUserInfoBean.userSex = 1;
                } else {
                    thirdUserInfoBean.userSex = 0;
                }

                mOnThirdLoginListener.onAuthCompleted(getLoginType(platform), thirdUserInfoBean);
            }
        }
    }

    @Override
    public void mainThreadOnError(Platform platform, int action, Throwable throwable) {
        Log.d(TAG, "third--login---authorize--授权失败-----" + platform.getName());
        if (action == Platform.ACTION_USER_INFOR) {
            if (mOnThirdLoginListener != null) {
                // Errors and cancellations share onAuthFail and differ only by the code passed.
                mOnThirdLoginListener.onAuthFail(MSG_AUTH_ERROR);

            }
        }
    }

    @Override
    public void mainThreadonCancel(Platform platform, int action) {
        Log.d(TAG, "third--login---authorize--取消授权-----" + platform.getName());
        if (action == Platform.ACTION_USER_INFOR) {
            if (mOnThirdLoginListener != null) {
                mOnThirdLoginListener.onAuthFail(MSG_AUTH_CANCEL);
            }
        }
    }

    /**
     * Dropping the listener makes the null checks in the callbacks ignore anything that arrives
     * afterwards.
     */
    public void releaseReference() {
        if (mOnThirdLoginListener != null) {
            mOnThirdLoginListener = null;
        }
    }

    /**
     * An unknown login type still replaces the stored listener but starts no authorization, so
     * that listener never hears back.
     */
    public void login(int loginType, IThirdPlatformAuthListener listener) {
        this.mOnThirdLoginListener = listener;

        switch (loginType) {
            case 1://QQ登录
                loginByQQ();
                break;
            case 2://微信登录
                loginByWeChat();
                break;
            case 3://微博登录
                loginBySinaWeibo();
                break;

            default:
                break;
        }
    }

    public void loginByQQ() {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        authorize(platform);
    }

    public void loginByWeChat() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        authorize(platform);
    }

    public void loginBySinaWeibo() {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        authorize(platform);
    }

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }

        // Removing a still-valid account forces a fresh authorization instead of reusing a saved
        // one.
        if (plat.isValid()) {
            plat.removeAccount(true);
        }

        plat.setPlatformActionListener(this);
        plat.SSOSetting(false); // true表示不使用SSO授权方式
        // Starts the profile request; its outcome arrives through the three callback overrides,
        // which is why they filter on ACTION_USER_INFOR.
        plat.showUser(null);
    }

    public interface IThirdPlatformAuthListener {

        /**
         * 第三方Auth完成回调结果
         */
        public boolean onAuthCompleted(int loginType, ThirdUserInfoBean info);

        /**
         * 第三方Auth错误回调结果 0=user_cancel; 1=error
         */
        public boolean onAuthFail(int code);
    }

}
