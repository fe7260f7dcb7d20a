/*
 * Mutable result record of message id, target uid and status as Strings plus an int code, passed
 * through the accessors with no checks.
 */
package com.ixnetor.community.entity;

public class SendSinglePicMsgResponseNEntity {

    private String msgid;

    private String touid;

    /**
     * status is free text while code is numeric; no rule here ties one to the other.
     */
    private String status;

    private int code;

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsgid() {
        return this.msgid;
    }

    public String getTouid() {
        return this.touid;
    }

    public String getStatus() {
        return this.status;
    }

    public int getCode() {
        return this.code;
    }
}
