/*
 * Singleton that authorizes with QQ, WeChat or Sina Weibo through ShareSDK and turns the returned
 * profile into a ThirdUserInfoBean. loginByPlatform stores a single ThirdLoginListener and starts
 * authorization. Results come back through the ShareActionListener hooks overridden here, and only
 * results of the user-info action are passed on. A successful profile is stored with
 * UserSession.saveThirdUserInfo before the listener hears of it. A second login replaces the
 * stored listener, so only the latest caller is notified.
 */
package com.ixnetor.community.helper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.ThirdUserInfoBean;
import com.ixnetor.community.net.ShareActionListener;
import com.ixnetor.community.utils.UserSession;

import java.util.HashMap;

/**
 * description：第三方登录的工具类
 */
public class ThirdPartyLoginManager extends ShareActionListener {

    private static ThirdPartyLoginManager instance;

    /**
     * 第三方登录工具类单例.
     */
    public static synchronized ThirdPartyLoginManager getInstance() {
        if (instance == null) {
            instance = new ThirdPartyLoginManager();
        }
        return instance;
    }

    private ThirdPartyLoginManager() {
        // ShareSDK is initialized when the singleton is first created, so it is ready before any
        // platform is fetched.
        ShareSDK.initSDK(YzApplication.appContext);
        ShareSDK.closeDebug();
    }

    private ThirdLoginListener listener;

    /**
     * 获取平台索引, 0:未知, 1:QQ, 2:微信, 3:微博
     *
     * @param platform
     * @return
     */
    private int getPlatformType(Platform platform) {
        String name = platform.getName();
        int index = 0;
        // QZone maps to the same index as QQ; any other platform name yields 0.
        if (name.equals(QQ.NAME) || name.equals(QZone.NAME)) {
            index = 1;
        } else if (name.equals(Wechat.NAME)) {
            index = 2;
        } else if (name.equals(SinaWeibo.NAME)) {
            index = 3;
        }
        return index;
    }


    @Override
    public void handleComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Other actions are ignored; showUser in authorize is what starts the user-info action.
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb platformDb = platform.getDb();
            // With no listener, the profile is neither built nor saved.
            if (listener != null) {
                ThirdUserInfoBean userInfoBean = new ThirdUserInfoBean();
                userInfoBean.netUrlFace = platformDb.getUserIcon();
                userInfoBean.nickName = platformDb.getUserName();
                if (Wechat.NAME.equals(platform.getName())) {
                    // For WeChat the openId is the unionid entry of the result map; other
                    // platforms use the user id from the platform database.
                    userInfoBean.openId = (String) hashMap.get("unionid");
                } else {
                    userInfoBean.openId = platformDb.getUserId();
                }
                // Gender "m" maps to 1; anything else, including a missing gender, maps to 0.
                if ("m".equals(platformDb.getUserGender())) {
                    userInfoBean.userSex = 1;
                } else {
                    userInfoBean.userSex = 0;
                }
                userInfoBean.openType = getPlatformType(platform);
                UserSession.saveThirdUserInfo(userInfoBean);
                // The listener's return value is not used.
                listener.onSucceeded(getPlatformType(platform), userInfoBean);

            }
        }
    }

    @Override
    public void handleError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR && listener != null) {
            // An error is reported as 1 and a cancellation as 0, matching the ThirdLoginListener
            // contract.
            listener.onFailed(1);//错误
        }

    }

    @Override
    public void handleCancel(Platform platform, int i) {
        if (i == cn.sharesdk.framework.Platform.ACTION_USER_INFOR && listener != null) {
            listener.onFailed(0);//取消
        }
    }

    public void clearListener() {
        if (listener != null) {
            listener = null;
        }
    }


    /**
     * 根据index手动登录平台
     *
     * @param platformIdx
     */
    public void loginByPlatform(int platformIdx, ThirdLoginListener listener) {
        // The listener is stored even when platformIdx is not 1, 2 or 3; in that case no
        // authorization starts and the listener is never called.
        this.listener = listener;
        switch (platformIdx) {
            case 1:
                //QQ登录
                loginQQ();
                break;
            case 2:
                //微信登录
                loginWechat();
                break;
            case 3:
                //微博登录
                loginWeibo();
                break;
        }
    }

    /**
     * QQ登录
     */
    public void loginQQ() {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        authorize(platform);
    }

    /**
     * 微信登录
     */
    public void loginWechat() {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        authorize(platform);
    }

    /**
     * 微博登录
     */
    public void loginWeibo() {
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        authorize(platform);
    }

    /**
     * 调用任意一个平台登录
     *
     * @param platform
     */
    private void authorize(Platform platform) {
        // A null platform starts nothing, and no listener is ever called.
        if (platform != null) {
            //判断指定平台是否已经完成授权
            if (platform.isValid()) {
                platform.removeAccount(true);
            }
            //设置该平台授权状态监听器，当授权完成后返回用户信息
            platform.setPlatformActionListener(this);
            platform.SSOSetting(false);
            //执行手动授权，此方法会跳往前往授权服务器授权
            platform.showUser(null);
        }
    }

    /**
     * 第三方登录的回调.
     */
    public interface ThirdLoginListener {
        /**
         * 授权成功
         */
        boolean onSucceeded(int openType, ThirdUserInfoBean userInfo);

        /**
         * 授权失败, 0:取消, 1:错误
         */
        boolean onFailed(int idx);
    }

}
