/*
 * Holds the four Alipay settings from a server response. They are filled either through setters or
 * from a JSONObject by initWithJsonMap, and isModelValid reports whether all four are present.
 * Only callbackurl is URL-decoded when parsed; the other three are stored exactly as read.
 */
package com.ixnetor.community.mvp.presenter.pay.alipay;

import android.text.TextUtils;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayConfig extends BaseResponse {
    private String callbackurl;
    private String partner;
    private String rsaprivate;
    private String seller;

    public String getCallbackurl() {
        return callbackurl;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public String getRsaprivate() {
        return rsaprivate;
    }

    public void setRsaprivate(String rsaprivate) {
        this.rsaprivate = rsaprivate;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    /**
     * Each key is read with getString, so a missing key throws JSONException and fields read
     * before the failing key keep their new values; returns this so the call can be chained.
     */
    public AlipayConfig initWithJsonMap(JSONObject object) throws JSONException {
        callbackurl = URLDecoder.decode(object.getString("callbackurl"));
        rsaprivate = object.getString("rsaprivate");
        partner = object.getString("partner");
        seller = object.getString("seller");
        return this;
    }

    /**
     * True only when all four fields are non-empty; TextUtils.isEmpty counts null as empty.
     */
    public boolean isModelValid() {
        return !TextUtils.isEmpty(callbackurl) && !TextUtils.isEmpty(rsaprivate) && !TextUtils.isEmpty(partner)
                && !TextUtils.isEmpty(seller);
    }

    /**
     * The result comes only from fields set earlier, exactly as isModelValid reports it.
     */
    public boolean stuffPartnerConfig(String jsonStr) {
        return isModelValid();
    }
}
