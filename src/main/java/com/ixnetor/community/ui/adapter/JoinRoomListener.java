/*
 * Callback with no arguments for reporting that joining a room from a list has succeeded.
 */
package com.ixnetor.community.ui.adapter;

/**
 * 列表里加入房间成功后的回调。
 */
public interface JoinRoomListener {
    void onJoinRoomCallBack();
}
