package com.ixnetor.community.helper;

import com.ixnetor.community.entity.netbean.SyncMeResp;

/**
 * 从服务器同步自己的资料（钻石、金币等）并存入会话
 */
public class UserInfoSyncer {

    public static void sync(final UserInfoSyncListener listener) {
        UserSyncHelper.syncSelfInfo(new UserSyncHelper.SelfUserCallback() {
            @Override
            public void onSelfSynced(SyncMeResp.UserEntity user) {
                if (listener != null) {
                    listener.onSuccess(user);
                    listener.onSyncSuccess(user);
                }
            }

            @Override
            public void onSyncFailed(int code, String msg) {
                if (listener != null) {
                    listener.onError(code, msg);
                    listener.onSyncFailed(code, msg);
                }
            }
        });
    }
}
