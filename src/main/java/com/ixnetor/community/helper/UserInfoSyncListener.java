package com.ixnetor.community.helper;

import com.ixnetor.community.entity.netbean.SyncMeResp;

/**
 * 同步自己资料的结果；两套回调名都会被调用，按需覆盖
 */
public abstract class UserInfoSyncListener {
    public void onSuccess(SyncMeResp.UserEntity user) {
    }

    public void onSyncSuccess(SyncMeResp.UserEntity user) {
    }

    public void onError(int status, String message) {
    }

    public void onSyncFailed(int code, String syncErrorHint) {
    }
}
