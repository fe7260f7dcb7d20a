/*
 * Fetches user profiles from the server and stores them locally. syncSelfInfo resyncs the
 * logged-in user with the credentials held in UserSession. syncSelf fetches the profile for given
 * credentials and then saves a session, while syncOtherUser caches another user's profile in
 * ContactsCache. Replies arrive through MainThreadCallback and are forwarded to the caller's
 * callback when one was given. Failures report the server code and message, or code 0 with the
 * connect_error string when the request itself failed.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.ContactsCache;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.netbean.SyncOthersResp;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.UserSession;

/**
 * description：用户同步
 */

public class UserSyncHelper {

    /**
     * 同步自己的信息
     */
    public static void syncSelfInfo(final SelfUserCallback callback) {
        syncSelf(UserSession.getUid(), UserSession.getToken(), UserSession.getLoginType(), callback);
    }

    /**
     * 同步自己的信息
     */
    public static void syncSelf(final String uid, final String token, final int loginType, final SelfUserCallback callback) {
        // The uid at call time is captured so the reply can detect that the session changed
        // meanwhile; when it was null at call time, the check is skipped and the reply is not
        // dropped.
        final String session = UserSession.getUid();
        ApiRequests.fetchSelfUser(uid, token, new MainThreadCallback<SyncMeResp>() {
            @Override
            public void onSuccessUi(SyncMeResp syncMeResp) {
                // A dropped reply triggers neither the save nor any callback.
                if (session != null && !session.equals(UserSession.getUid())) {
                    return; // the session ended (logout) while the answer was on its way: it is not saved again
                }
                if (syncMeResp.httpRequestSuccess()) {
                    SyncMeResp.UserEntity userEntity = UserSession.getUserInfo();
                    // The cached logo bitmap is cleared only when the stored face differs from the
                    // new one, so an unchanged avatar keeps its cached image.
                    if (userEntity != null && !userEntity.face.equals(syncMeResp.user.face)) {
                        //用户头像如果发生变化，那么就重置头像图片
                        YzApplication.logoBitmap = null;
                    }
                    // The session is saved after the avatar check, because that check reads the
                    // old stored user info.
                    UserSession.saveSession(uid, token, syncMeResp, loginType);
                    if (callback != null) {
                        callback.onSelfSynced(syncMeResp.user);
                    }
                } else {
                    if (callback != null) {
                        callback.onSyncFailed(syncMeResp.code, syncMeResp.getMsg());
                    }
                }
            }

            @Override
            public void onFailureUi() {
                if (callback != null) {
                    callback.onSyncFailed(0, YzApplication.appContext.getString(R.string.connect_error));
                }
            }
        });
    }

    /**
     * 同步其它用户的信息
     */
    public static void syncOtherUser(final String uid, final OtherUserCallback callback) {
        ApiRequests.fetchOtherUser(uid, new MainThreadCallback<SyncOthersResp>() {
            @Override
            public void onSuccessUi(SyncOthersResp syncOthersResp) {
                if (syncOthersResp.httpRequestSuccess()) {
                    //缓存同步到的其它用户信息
                    ContactsCache.getInstance().updateOtherUser(uid, syncOthersResp.user);

                    // The cache is updated before the callback, so the callback can already read
                    // the cached profile.
                    if (callback != null) {
                        callback.onOtherUserSynced(syncOthersResp.user);
                    }
                } else {
                    if (callback != null) {
                        callback.onSyncFailed(syncOthersResp.code, syncOthersResp.getMsg());
                    }
                }
            }

            @Override
            public void onFailureUi() {
                if (callback != null) {
                    callback.onSyncFailed(0, YzApplication.appContext.getString(R.string.connect_error));
                }
            }
        });
    }

    public interface SelfUserCallback {
        void onSelfSynced(SyncMeResp.UserEntity userEntity);

        void onSyncFailed(int code, String msg);
    }

    public interface OtherUserCallback {
        void onOtherUserSynced(SyncOthersResp.OtherUser otherUser);

        void onSyncFailed(int code, String msg);
    }

}
