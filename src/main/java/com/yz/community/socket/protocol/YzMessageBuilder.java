/*
 * A mutable builder whose setters return T, the concrete subclass type, so a subclass's own
 * setters stay chainable after these. Header defaults are set when the builder is created. build()
 * turns the collected put() pairs into the JSON body unless setJson gave one, then passes the
 * builder itself to YzMessage's constructor.
 */
package com.yz.community.socket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a YzMessage: pid 1, version 1, a fresh sid, the current time; the body is either set
 * whole with setJson or collected with put.
 */
public class YzMessageBuilder<T extends YzMessageBuilder<T>> {
    /**
     * A static counter: the first builder made gets sid 1, the next gets 2, and so on, unless
     * setSid overrides it.
     */
    private static int nextSid = 1;

    int pid = 1;
    int version = YzMessage.defaultVersion;
    int cid;
    int sid = nextSid++;
    long uid;
    /**
     * The time the builder was created, not the time build() runs.
     */
    long timer = System.currentTimeMillis();
    int extend1;
    int appversion;
    String json;
    private final JSONObject body = new JSONObject();

    public T setCid(int cid) {
        this.cid = cid;
        // Unchecked cast, correct only while T is the class actually instantiated.
        return (T) this;
    }

    public T setUid(long uid) {
        this.uid = uid;
        return (T) this;
    }

    public T setExtend1(int extend1) {
        this.extend1 = extend1;
        return (T) this;
    }

    public T setAppversion(int appversion) {
        this.appversion = appversion;
        return (T) this;
    }

    public T setJson(String json) {
        this.json = json;
        return (T) this;
    }

    public T put(String key, Object value) {
        try {
            // If put throws JSONException, the pair is left out and chaining continues.
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (T) this;
    }

    public T addKV(String key, Object value) {
        // Same as put.
        return put(key, value);
    }

    public T setPid(int pid) {
        this.pid = pid;
        return (T) this;
    }

    public T setVersion(int version) {
        this.version = version;
        return (T) this;
    }

    public T setSid(int sid) {
        this.sid = sid;
        return (T) this;
    }

    public T setTimer(long timer) {
        this.timer = timer;
        return (T) this;
    }

    public YzMessage build() {
        // A body from setJson wins, and put() pairs are then ignored. A second build() reuses the
        // json fixed by the first.
        if (json == null) {
            json = body.toString();
        }
        return new YzMessage(this);
    }
}
