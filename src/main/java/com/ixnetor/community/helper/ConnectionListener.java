/*
 * ConnectionHelper.connect calls it after clearing cached data and before friend sync starts.
 */
package com.ixnetor.community.helper;

/**
 * 切换帐号时，上一个帐号的连接和缓存已断开清理
 */
public interface ConnectionListener {
    void onDisconnectDone();
}
