package com.ixnetor.community.mvp.presenter.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ixnetor.community.mvp.model.pay.PayEntity;
import com.ixnetor.community.mvp.presenter.pay.IPay;
import com.ixnetor.community.mvp.presenter.pay.PayObject;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;

/**
 * 支付宝快捷支付：先取商户配置，下单后把订单信息交给支付宝，按返回的 resultStatus 回调
 */
public class AlipayPayImpl {

    public void loadConfig(final IPay payActivity) {
        if (PayObject.getAlipayConfig() != null) {
            payActivity.loadAlipayConfigSuccess();
            return;
        }
        ApiRequests.getAlipayConfig(new RequestCallback<AlipayConfig>() {
            @Override
            public void onSuccess(AlipayConfig config) {
                PayObject.setAlipayConfig(config);
                payActivity.loadAlipayConfigSuccess();
            }

            @Override
            public void onFailure(Exception e) {
                payActivity.loadAlipayConfigFail();
            }
        });
    }

    public void pay(final Activity activity, final IPay pay, AlipayConfig config) {
        PayEntity entity = PayObject.getObject().getPayEntity();
        final String orderInfo = "partner=\"" + config.getPartner() + "\"&seller_id=\"" + config.getSeller()
                + "\"&out_trade_no=\"" + entity.getOrderId() + "\"&subject=\"" + entity.getProduct()
                + "\"&body=\"" + entity.getDesc() + "\"&total_fee=\"" + entity.getAmount()
                + "\"&notify_url=\"" + config.getCallbackurl() + "\"&service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"";
        final Handler handler = new Handler(Looper.getMainLooper());
        pay.onStartPay();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                final String status = result.replaceAll(".*resultStatus=\\{(\\d*)\\}.*", "$1");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            pay.onPaySuccess();
                        } else if ("8000".equals(status)) {
                            pay.onPayProcessing();
                        } else if ("6001".equals(status)) {
                            pay.onPayFail("支付已取消");
                        } else {
                            pay.onPayFail("支付失败");
                        }
                    }
                });
            }
        }).start();
    }
}
