/*
 * Entity for one network cache row: a string key that serves as the primary key, the response JSON
 * and a time value. All three are nullable and have plain getters and setters.
 */
package com.ixnetor.community.db;

/**
 * 网络缓存实体（greenDAO）：以请求 key 为主键。
 */
public class NetCacheBean {
    private String key;
    private String json;
    /**
     * Boxed Long, so a row whose TIME column is null reads back as null rather than zero.
     */
    private Long time;

    public NetCacheBean() {
    }

    public NetCacheBean(String key, String json, Long time) {
        this.key = key;
        this.json = json;
        this.time = time;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
