/*
 * Plain holder filled by push parsing; the fields are public and the getters return them
 * unchanged.
 */
package com.ixnetor.community.base.BaseEntity;

/**
 * 服务器推送消息的基类：{"code":int,"msg":string,...}
 */
public class BasePushEntity {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
