/*
 * RechargeHotHelper.loadData reports the mount data fetch through one of these; success passes the
 * helper itself.
 */
package com.ixnetor.community.helper;

/**
 * 热数据（座驾等）更新的结果
 */
public interface RechargeHotCallback {
    void onUpdateSuccess(RechargeHotHelper helper);

    void onUpdateFailed();
}
