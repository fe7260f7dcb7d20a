/*
 * Sends WeChat payments. loadConfig fetches the WeChat app configuration once and caches it in
 * PayObject. pay then builds a PayReq from that configuration plus the order's prepay fields and
 * sends it through the shared WeChat API object, so callers wait for loadWeChatConfigSuccess
 * first.
 */
package com.ixnetor.community.mvp.presenter.pay.wechat;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.entity.pay.PayOrderBean;
import com.ixnetor.community.mvp.presenter.pay.IPay;
import com.ixnetor.community.mvp.presenter.pay.PayObject;

public class WeChatPayImpl {

    /**
     * With a cached config the success callback fires at once with no request; otherwise it fires
     * only after the fetched config is cached.
     */
    public void loadConfig(final IPay payActivity) {
        if (PayObject.getWeChatConfig() == null) {
            ApiRequests.getWeChatConfig(new RequestCallback<WeChatConfig>() {
                @Override public void onSuccess(WeChatConfig weChatConfig) {
                    PayObject.setWeChatConfig(weChatConfig);
                    payActivity.loadWeChatConfigSuccess();
                }

                @Override public void onFailure(Exception e) {
                    payActivity.loadWeChatConfigFail();
                }
            });
        } else {
            payActivity.loadWeChatConfigSuccess();
        }
    }

    /**
     * appId and partnerId come from config and the remaining fields from bean.getWx(), which must
     * be non-null or the first getWx() access throws before sendReq.
     */
    public void pay(Activity context,IPay payActivity, WeChatConfig config, PayOrderBean bean) {
        PayReq req = new PayReq();
        req.appId = config.getAppid();
        req.partnerId = config.getMchid();
        req.prepayId = bean.getWx().getPrepayid();
        req.nonceStr = bean.getWx().getNoncestr();
        req.timeStamp = bean.getWx().getTimestamp();
        req.packageValue = bean.getWx().getPackinfo();
        req.sign = bean.getWx().getSign();
        PayObject.getObject().getWxapi().sendReq(req);
    }

}
