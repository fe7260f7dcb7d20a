package com.ixnetor.community.net;

import com.squareup.okhttp.Call;

/**
 * Handle of a request sent by HttpRequests/YzNetUtils, kept so the screen can cancel it.
 */
public class HttpRequest {
    private Call call;

    public void setCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
