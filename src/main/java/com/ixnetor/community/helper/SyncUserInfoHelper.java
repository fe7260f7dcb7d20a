/*
 * Fetches a user's profile over HTTP and stores it. For the signed-in user it saves the account
 * with its token and account type through AccountInfoUtils; for anyone else it updates the cached
 * user in BaseDataManager. Each call reports to the listener given at creation, which may be null.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.base.BaseDataManager;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;

public class SyncUserInfoHelper {

    public static SyncUserInfoHelper newInstance(SyncInfoListener listener) {
        return new SyncUserInfoHelper(listener);
    }

    private SyncInfoListener listener;

    private SyncUserInfoHelper(SyncInfoListener listener) {
        this.listener = listener;
    }

    public void syncMyInfo(String uid, String token) {
        // The account type defaults to 4 when the caller does not give one, as in the no-argument
        // overload.
        syncMyInfo(uid, token, 4);
    }

    public void syncMyInfo(String uid, String token, int accountType) {
        syncUserInfo(uid, uid, token, accountType, true);
    }

    public void syncMyInfo() {
        syncUserInfo(AccountInfoUtils.getCurrentUid(), AccountInfoUtils.getCurrentUid(), AccountInfoUtils.getCurrentToken(), 4, true);
    }

    /**
     * uid is the requesting account and fid the profile to fetch; the request takes them in the
     * order fid, uid. When isMine is false, accountType is not used.
     */
    public void syncUserInfo(final String uid, final String fid, final String token, final int accountType, final boolean isMine) {
        HttpUtils.requestSyncUserInfo(fid, uid, token, new YzUiThreadRequestCallBack<UserInfo>() {
            @Override
            public void mainThreadOnSuccess(UserInfo result) {
                if (result.httpRequestHasData()) {
                    if (!isMine) {
                        BaseDataManager.getManager().modifyUserInfo(fid, result.user);
                    } else {
                        AccountInfoUtils.insertOrUpdateAccount(uid, token, result.user, accountType);
                    }
                    if (listener != null) {
                        listener.success(result.user);
                    }
                } else {
                    if (listener != null) {
                        // Error code "999" means the reply carried no data, while "-1" below means
                        // the request itself failed.
                        listener.fail("999", "数据为空");
                    }
                }
            }

            @Override
            public void mainThreadOnFail() {
                if (listener != null) {
                    listener.fail("-1", "获取失败");
                }
            }
        });
    }

    public void syncOtherUserInfo(String fid) {
        syncUserInfo(AccountInfoUtils.getCurrentUid(), fid, AccountInfoUtils.getCurrentToken(), -1, false);
    }

    public interface SyncInfoListener {
        void success(UserInfo.User user);

        void fail(String errorCode, String msg);
    }
}
