// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, closed SDK): no WeChat client, so a
// pay request is taken and never paid; the app finds its order unpaid when it queries it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return true;
            }
        };
    }
}
