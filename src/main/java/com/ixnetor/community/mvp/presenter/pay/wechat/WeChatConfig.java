package com.ixnetor.community.mvp.presenter.pay.wechat;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

/**
 * 微信支付配置：应用 id 与商户号。
 */
public class WeChatConfig extends BaseResponse {
    private String appid;
    private String mchid;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }
}
