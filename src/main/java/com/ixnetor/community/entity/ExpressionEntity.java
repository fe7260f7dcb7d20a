/*
 * Holds one expression's name, key and path in public fields that the constructor sets and any
 * caller can still change.
 */
package com.ixnetor.community.entity;

/**
 * 一个小表情：name 是插在文字里的“[名称]”，key 是图片在服务器上的 key，path 是图片的地址
 */
public class ExpressionEntity {
    public String name;
    public String key;
    public String path;

    public ExpressionEntity(String name, String key, String path) {
        this.name = name;
        this.key = key;
        this.path = path;
    }
}
