package com.ixnetor.community.net;

import com.ixnetor.community.YzApplication;

/**
 * Web pages of the wallet opened in WebViewActivity: withdrawal to Alipay / WeChat, the withdrawal
 * record and customer service.
 */
public class ApiUrls {
    private static final String HOST = YzApplication.getApiHost();

    public static final String ALIPAY_WIHTDRAW = HOST + "/pay/withdraw/alipay.html";
    public static final String WEBWECAHT_WIHTDRAW = HOST + "/pay/withdraw/weixin.html";
    public static final String WITHDRAW_RECORD = HOST + "/pay/withdraw/record.html";
    public static final String CUSTOMER_SERVICE_URL = HOST + "/service/index.html";
}
