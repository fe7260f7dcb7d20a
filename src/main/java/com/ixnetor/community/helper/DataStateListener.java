/*
 * ConnectionHelper.connect reports each friend sync outcome through one of these two methods.
 */
package com.ixnetor.community.helper;

/**
 * 登录后好友等基础数据的加载结果
 */
public interface DataStateListener {
    void onDataLoadSuccess();

    void onDataLoadError();
}
