package com.ixnetor.community.net;

/**
 * A statistics report the app sends through ApiClient when the user opens a service page.
 */
public class ReportRequest {

    public String getUrl() {
        return AppConfig.URL_DEVICE_INFO;
    }

    public RequestParams getParams() {
        return new RequestParams();
    }
}
