/*
 * Lets code handle single and group chat records through one type, with subclasses supplying every
 * accessor. Both subclasses implement isFromMe by comparing from_uid with the uid of the logged-in
 * account.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 旧版聊天记录（单聊 MessageRecordeSingle、群聊 MessageRecordeGroup）的共同部分
 */
public abstract class BaseMessage {

    public abstract String getMsgid();

    public abstract String getFrom_uid();

    public abstract int getMsg_type();

    public abstract long getMsg_time();

    public abstract int getTimestate();

    public abstract int getRead_status();

    public abstract void setRead_status(int read_status);

    public abstract int getSend_status();

    public abstract void setSend_status(int send_status);

    public abstract String getContent();

    public abstract String getRole_png();

    public abstract String getRole_plist();

    public abstract void setRole_plist(String role_plist);

    public abstract String getAction_res();

    public abstract void setAction_res(String action_res);

    public abstract boolean isFromMe();

    /** 单聊记录的对方 uid；群聊记录没有 */
    public String getTo_uid() {
        // Default for records that have no recipient. MessageRecordeSingle overrides it, so
        // callers must handle null for group records.
        return null;
    }
}
