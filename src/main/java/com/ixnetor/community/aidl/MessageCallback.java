/*
 * Both methods declare RemoteException, so callers must catch it even when the call stays
 * in-process.
 */
package com.ixnetor.community.aidl;

import android.os.RemoteException;

/**
 * 旧版 IM 服务交回绑定方的回调：收到的消息、鉴权失败
 */
public interface MessageCallback {

    void deliver(MessagePacket packet) throws RemoteException;

    void onAuthFailed() throws RemoteException;
}
