/*
 * Wraps one JSONObject; put returns this for chaining, and a rejected entry such as a NaN number
 * is only printed, so that key is absent and building goes on.
 */
package com.ixnetor.community.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逐个放入键值后得到 JSONObject
 */
public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }
}
