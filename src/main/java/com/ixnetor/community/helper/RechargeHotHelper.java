/*
 * A singleton front for HotDataManager's two kinds of hot data, mounts and recharge tiers. The
 * getters return what HotDataManager holds now. The two loadData overloads, chosen by listener
 * type, fetch new data.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.netbean.RechargeHotData;
import com.ixnetor.community.entity.netbean.ZuojiaHotData;

/**
 * 座驾热数据：取本地已有的，没有时从服务器更新
 */
public class RechargeHotHelper {
    private static final RechargeHotHelper instance = new RechargeHotHelper();

    public static RechargeHotHelper getInstance() {
        return instance;
    }

    /**
     * Never fetches; it returns what HotDataManager currently holds, so data is current only after
     * loadData has succeeded.
     */
    public ZuojiaHotData getZuojiaHotData() {
        return HotDataManager.getInstance().getZuojiaHotData();
    }

    public void loadData(final RechargeHotCallback callback) {
        HotDataManager.getInstance().fetchZuojiaHotData(new HotDataManager.HotDataCallback() {
            @Override
            public void onSuccess(HotDataManager hotDataManager) {
                // Passes this helper so the callback can read the new data through
                // getZuojiaHotData.
                callback.onUpdateSuccess(RechargeHotHelper.this);
            }

            @Override
            public void onFailure() {
                callback.onUpdateFailed();
            }
        });
    }

    /** 充值档位：本地已有的 */
    public RechargeHotData getData() {
        return HotDataManager.getInstance().getRechargeHotData();
    }

    /** 从服务器更新充值档位，成功或失败都会回调 onDataReady */
    public void loadData(final RechargeHotListener listener) {
        // Called synchronously, before the fetch begins.
        listener.onDataStart();
        HotDataManager.getInstance().fetchRechargeHotData(new HotDataManager.RechargeCallback() {
            @Override
            public void onSuccess() {
                // Success and failure both end in onDataReady, so a listener cannot tell them
                // apart and has to inspect getData.
                listener.onDataReady();
            }

            @Override
            public void onFailure() {
                listener.onDataReady();
            }
        });
    }
}
