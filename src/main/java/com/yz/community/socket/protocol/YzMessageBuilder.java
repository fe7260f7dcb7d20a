package com.yz.community.socket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a YzMessage: pid 1, version 1, a fresh sid, the current time; the body is either set
 * whole with setJson or collected with put.
 */
public class YzMessageBuilder {
    private static int nextSid = 1;

    int pid = 1;
    int version = YzMessage.defaultVersion;
    int cid;
    int sid = nextSid++;
    long uid;
    long timer = System.currentTimeMillis();
    int extend1;
    int appversion;
    String json;
    private final JSONObject body = new JSONObject();

    public YzMessageBuilder setCid(int cid) {
        this.cid = cid;
        return this;
    }

    public YzMessageBuilder setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public YzMessageBuilder setExtend1(int extend1) {
        this.extend1 = extend1;
        return this;
    }

    public YzMessageBuilder setAppversion(int appversion) {
        this.appversion = appversion;
        return this;
    }

    public YzMessageBuilder setJson(String json) {
        this.json = json;
        return this;
    }

    public YzMessageBuilder put(String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public YzMessage build() {
        if (json == null) {
            json = body.toString();
        }
        return new YzMessage(this);
    }
}
