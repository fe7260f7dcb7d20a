package com.ixnetor.community.mvp.presenter.pay.unionpay;

import android.app.Activity;

import com.ixnetor.community.mvp.presenter.pay.IPay;
import com.unionpay.UPPayAssistEx;

/**
 * 银联支付：用下单返回的流水号 tn 启动银联控件（"00" 正式环境）
 */
public class UnionPayImpl {

    public void pay(Activity activity, IPay pay, String tn) {
        pay.onStartPay();
        if (UPPayAssistEx.startPay(activity, null, null, tn, "00") == UPPayAssistEx.PLUGIN_NOT_FOUND) {
            pay.onPayFail("请先安装银联支付控件");
        } else {
            pay.onPayProcessing();
        }
    }
}
