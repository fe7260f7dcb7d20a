/*
 * Holds two listeners and runs one connect sequence: clear cached data, report the disconnect,
 * then sync friends and report the result once.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.utils.LogoutUtils;

/**
 * 登录（或切换帐号）之后建立连接：先断开并清理上一个帐号的服务和缓存，再同步好友数据；
 * 同步成功后 FriendsSyncManager 会取 IM 地址并连接。
 */
public class ConnectionHelper {
    private static ConnectionHelper instance;
    private DataStateListener dataStateListener;
    private ConnectionListener connectionListener;

    public static ConnectionHelper getInstance() {
        if (instance == null) {
            instance = new ConnectionHelper();
        }
        return instance;
    }

    public void setDataStateListener(DataStateListener listener) {
        dataStateListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    public void connect() {
        // Cleared before onDisconnectDone, so the listener sees the old account's data already
        // gone.
        LogoutUtils.clearCachedData();
        if (connectionListener != null) {
            connectionListener.onDisconnectDone();
        }
        // Registered before startSync, so a result that arrives during startSync is not missed.
        FriendsSyncManager.getInstance().setSyncCallback(new FriendsSyncManager.SyncCallback() {
            @Override
            public void onSuccess() {
                // Each outcome removes the callback first, so a later sync that connect did not
                // start does not report through this callback again.
                FriendsSyncManager.getInstance().setSyncCallback(null);
                // The listener is read when the sync completes; if it is null, the result is
                // dropped.
                if (dataStateListener != null) {
                    dataStateListener.onDataLoadSuccess();
                }
            }

            @Override
            public void onFailure() {
                FriendsSyncManager.getInstance().setSyncCallback(null);
                if (dataStateListener != null) {
                    dataStateListener.onDataLoadError();
                }
            }
        });
        FriendsSyncManager.getInstance().startSync();
    }
}
