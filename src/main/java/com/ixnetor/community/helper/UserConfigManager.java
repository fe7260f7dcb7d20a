/*
 * Keeps a server-fetched UserConfig in a static cache and serves it directly, through a callback,
 * or as a cue entity with a fallback. Only a successful response fills the cache, and no code here
 * clears it, so once it is filled no further requests are made. Until then each getConfig or
 * getCueEntity call starts a new request and returns without waiting.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.netbean.UserConfig;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;

/**
 * 获得UserConfig对象需使用UserConfigManager来获取
 * 1、getConfig()方法在config为空时尝试进行获取config，有一定延迟，返回值可能为空
 * 2、loadConfig()方法在config为空时尝试获取，有一定延迟，结果通过回调返回
 * 3、getCueEntity()在config为空时通过参数直接处理
 */
public class UserConfigManager {

    private static UserConfigManager instance;
    private static UserConfig userConfig = null;

    public static UserConfigManager getInstance() {
        if (instance == null) {
            instance = new UserConfigManager();
        }
        return instance;
    }

    private UserConfigManager() {

    }


    public interface UserConfigCallback {
        void onSuccess(UserConfig userConfig);
        void onFailure();
    }

    /**
     * 尝试获取config，有一定延迟.
     *
     * @return 返回的config可能为空.
     */
    public UserConfig getConfig() {
        if (userConfig == null) {
            fetchConfig(null);
        }
        return userConfig;
    }

    /**
     * 尝试获取config，有一定延迟
     *
     * @param callback 回调中的config不为空.
     */
    public void loadConfig(UserConfigCallback callback) {
        if (userConfig == null) {
            fetchConfig(callback);
        } else {
            // With a cached config the callback runs at once, on the caller's thread.
            callback.onSuccess(userConfig);
        }
    }

    /**
     * callback may be null, as getConfig passes it; a non-success response or a failure leaves the
     * cache unchanged, so a later call retries.
     */
    public void fetchConfig(UserConfigCallback callback) {
        // 获取一次userConfig后缓存起来
        ApiRequests.getUserConfig(new MainThreadCallback<UserConfig>() {
            @Override
            public void onSuccessUi(final UserConfig bean) {
                if (bean.httpRequestSuccess()) {
                    userConfig = bean;
                    if (callback != null) {
                        callback.onSuccess(userConfig);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailureUi() {
                if (callback != null) {
                    callback.onFailure();
                }

            }
        });
    }

    /**
     * 获取cue提示，若config或其cue为空，则使用content构造一个
     * 同样尝试获取config
     *
     * @param content cue提示
     * @return cueEntity
     */
    public UserConfig.CueEntity getCueEntity(String content) {
        UserConfig.CueEntity cueEntity;

        UserConfig userConfig = getConfig();
        if (userConfig == null || userConfig.cue == null) {
            // The fallback holds the given content and a fresh tips entity, and is not cached.
            cueEntity = new UserConfig.CueEntity();

            cueEntity.content = content;
            cueEntity.tips = new UserConfig.CueEntity.TipsEntity();
        } else {
            // Returns the cached cue object itself, so changes made by the caller show up in later
            // calls.
            cueEntity = userConfig.cue;
        }
        return cueEntity;
    }

}
