/*
 * Minimal server reply holding only the outer result code and message.
 */
package com.ixnetor.community.base.BaseEntity;

/**
 * 服务器返回的数据，最外层包含code和msg字段
 */
public class BaseSimpleResponse {

    public int code;
    public String msg;

}
