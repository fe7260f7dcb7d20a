// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, closed SDK): no WeChat client, so sendReq answers unpaid unless a test sets it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static boolean paid;
    private static BaseReq lastReq;

    /** What sendReq answers from now on; false (unpaid) unless a test sets it. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    public static BaseReq getLastReq() {
        return lastReq;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return paid;
            }
        };
    }
}
