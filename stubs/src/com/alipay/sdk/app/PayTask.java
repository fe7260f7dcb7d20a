// Stand-in for the Alipay SDK's PayTask (closed SDK): no Alipay client, so pay() answers the user
// cancelled (6001) unless a test sets another result status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String status = "6001";
    private static String lastOrder;

    public static void setResultStatus(String s) {
        status = s;
    }

    public static String getLastOrder() {
        return lastOrder;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        lastOrder = orderInfo;
        return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
    }
}
