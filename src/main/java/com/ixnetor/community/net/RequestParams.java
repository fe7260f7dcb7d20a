package com.ixnetor.community.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Form parameters of an ApiRequests call. Keys are kept sorted so toString() is stable: it keys
 * the in-flight calls and the response cache. A null value is sent as "".
 */
public class RequestParams {
    private final Map<String, String> params = new TreeMap<>();

    public void add(String key, String value) {
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
    }

    public void put(String key, Object value) {
        add(key, value == null ? null : String.valueOf(value));
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String buildUrl(String url) {
        return params.isEmpty() ? url : url + "?" + this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
