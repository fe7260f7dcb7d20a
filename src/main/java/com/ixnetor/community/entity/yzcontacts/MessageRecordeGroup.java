/*
 * Holds one group chat record and supplies BaseMessage's accessors for it. Its four constructors
 * chain upward. The notice constructor sets the base fields and stamps the creation time, and the
 * text constructor adds sender and statuses. The image constructor stores picture paths in the
 * role fields, and the role-action constructor adds role, animation and target data. Every field
 * also has a setter.
 */
package com.ixnetor.community.entity.yzcontacts;

import com.ixnetor.community.user.AccountInfo;

/**
 * 群聊消息记录（旧版，存于 yz_group_message_table_）。location 是发送者的座位；msg_type 3 为群通知。
 */
public class MessageRecordeGroup extends BaseMessage {
    private String groupid;
    /**
     * touid is stored as an int, while sender uids are Strings.
     */
    private int touid;
    private int forseat;
    private int toseat;
    private int location;
    private String msgid;
    private String from_uid;
    private int msg_type;
    private long msg_time;
    private int timestate;
    /**
     * Besides the role_plist and action_res setters, these two statuses are what BaseMessage lets
     * callers change on either record type.
     */
    private int read_status;
    private int send_status;
    private String content;
    private int role_id;
    private int action;
    private String role_png;
    private String role_plist;
    private String action_res;
    /**
     * animation_type, role_id and action are set only by the role-action constructor or their
     * setters; the other constructors leave them at 0.
     */
    private int animation_type;

    /**
     * Leaves every field at its default: null strings, 0 numbers and a msg_time of 0.
     */
    public MessageRecordeGroup() {
    }

    /**
     * 群通知
     */
    public MessageRecordeGroup(String content, String groupid, String msgid, int msg_type, int timestate) {
        // Notices carry no sender, so isFromMe returns false for them.
        this.content = content;
        this.groupid = groupid;
        this.msgid = msgid;
        this.msg_type = msg_type;
        this.timestate = timestate;
        // Notices fix both statuses at 1, and the text constructor then overwrites them with its
        // arguments.
        this.read_status = 1;
        this.send_status = 1;
        // Stamped with the device clock at construction, and every other constructor inherits this
        // through the chain, so a record rebuilt from stored data needs setMsg_time to keep its
        // original time.
        this.msg_time = System.currentTimeMillis();
    }

    /**
     * 文字类消息
     */
    public MessageRecordeGroup(int location, String groupid, String from_uid, String msgid, int read_status, int send_status, String content, int msg_type, int timestate) {
        // Delegates first so msgid, content, type, timestate and msg_time are set, then replaces
        // the fixed statuses of 1 with the given ones.
        this(content, groupid, msgid, msg_type, timestate);
        this.location = location;
        this.from_uid = from_uid;
        this.read_status = read_status;
        this.send_status = send_status;
    }

    /**
     * 图片消息，大图、小图地址放在 role_png、role_plist
     */
    public MessageRecordeGroup(int location, String groupid, String from_uid, String msgid, int read_status, int send_status, int msg_type, String big_pic_path, String small_pic_path, int timestate) {
        // Passes null as content, so getContent returns null for image records. Code reading
        // role_png and role_plist must check msg_type to tell picture paths from role resources.
        this(location, groupid, from_uid, msgid, read_status, send_status, null, msg_type, timestate);
        this.role_png = big_pic_path;
        this.role_plist = small_pic_path;
    }

    /**
     * 角色动作消息
     */
    public MessageRecordeGroup(int location, String groupid, String from_uid, String msgid, int read_status, int send_status, String content, int msg_type,
                               int role_id, int action, String role_png, String role_plist, String action_res, int animation_type, int touid, int toseat, int forseat, int timestate) {
        // Builds on the text constructor, then replaces role_png and role_plist with role
        // resources. touid, toseat and forseat are ints, unlike the String from_uid.
        this(location, groupid, from_uid, msgid, read_status, send_status, content, msg_type, timestate);
        this.role_id = role_id;
        this.action = action;
        this.role_png = role_png;
        this.role_plist = role_plist;
        this.action_res = action_res;
        this.animation_type = animation_type;
        this.touid = touid;
        this.toseat = toseat;
        this.forseat = forseat;
    }

    public boolean isFromMe() {
        // Reads the AccountInfo singleton's uid on every call, so the answer follows whichever
        // account is logged in now. A null sender gives false, and so does a null current uid.
        return from_uid != null && from_uid.equals(AccountInfo.getInstance().getUid());
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getTouid() {
        return touid;
    }

    public void setTouid(int touid) {
        this.touid = touid;
    }

    public int getForseat() {
        return forseat;
    }

    public void setForseat(int forseat) {
        this.forseat = forseat;
    }

    public int getToseat() {
        return toseat;
    }

    public void setToseat(int toseat) {
        this.toseat = toseat;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public int getTimestate() {
        return timestate;
    }

    public void setTimestate(int timestate) {
        this.timestate = timestate;
    }

    public int getRead_status() {
        return read_status;
    }

    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getRole_png() {
        return role_png;
    }

    public void setRole_png(String role_png) {
        this.role_png = role_png;
    }

    public String getRole_plist() {
        return role_plist;
    }

    public void setRole_plist(String role_plist) {
        this.role_plist = role_plist;
    }

    public String getAction_res() {
        return action_res;
    }

    public void setAction_res(String action_res) {
        this.action_res = action_res;
    }

    public int getAnimation_type() {
        return animation_type;
    }

    public void setAnimation_type(int animation_type) {
        this.animation_type = animation_type;
    }
}
