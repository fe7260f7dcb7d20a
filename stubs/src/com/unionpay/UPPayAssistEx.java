// Stand-in for the UnionPay plugin's UPPayAssistEx (closed SDK): no plugin, so a payment is only
// started; it stays unpaid unless the order is paid on the server.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0, PLUGIN_NOT_FOUND = -1;
    private static String lastTn;

    public static String getLastTn() {
        return lastTn;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        return PLUGIN_VALID;
    }
}
