// Stand-in for the Alipay SDK's PayTask (closed SDK): no Alipay client, so pay() answers the user
// cancelled (6001) unless a test sets another result status; a paid answer (9000) first sends the
// payment notice to the order's notify_url, as Alipay's service does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PayTask {
    private static String status = "6001";

    public static void setResultStatus(String s) {
        status = s;
    }

    public PayTask(Activity activity) {
    }

    private static String field(String orderInfo, String key) {
        return orderInfo.replaceAll(".*" + key + "=\"([^\"]*)\".*", "$1");
    }

    public String pay(String orderInfo, boolean showLoading) {
        if ("9000".equals(status)) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url") + "?trade_status=TRADE_SUCCESS&out_trade_no="
                        + URLEncoder.encode(field(orderInfo, "out_trade_no"), "UTF-8")).openConnection();
                c.getResponseCode();
                c.disconnect();
            } catch (Exception e) {
                return "resultStatus={6002};memo={" + e + "};result={}";
            }
        }
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }
}
