package com.ixnetor.community.helper;

/**
 * 充值档位数据加载的开始与完成（完成后用 RechargeHotHelper.getData() 取，失败时为 null 或旧数据）
 */
public interface RechargeHotListener {
    void onDataStart();

    void onDataReady();
}
