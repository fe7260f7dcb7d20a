/*
 * Binder returned to in-process clients of the older IM service; subclasses implement stopping,
 * callback binding, packet sending and room address handling.
 */
package com.ixnetor.community.aidl;

import android.os.Binder;

/**
 * 旧版 IM 服务（ChatService）给绑定方的接口，进程内直接调用：绑定回调、发包、服务器地址、停止
 */
public abstract class ImStub extends Binder {

    public abstract void onStop();

    public abstract void onHandlerBound(long uid, String token, MessageCallback handler);

    public abstract void onPacket(MessagePacket pack);

    public abstract void onRoomInfo(String host, int port);
}
