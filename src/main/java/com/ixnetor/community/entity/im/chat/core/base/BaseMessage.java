/*
 * Holds the fields every chat message shares: id, type, sender uid, time, time state, read status
 * and send status. It also keeps a JSON body that subclasses map to and from their own fields. A
 * message is made from a BaseBuilder, filled either by chained setters or from a database row
 * through fromCursor. If the builder carries a JSON string, the constructor parses it and calls
 * updateValueFromJson; otherwise it calls initFromBuilder. getJson rebuilds the JSON through
 * buildJson only while the dirty flag is set, so callers must call setDirty after changing any
 * field that goes into the JSON.
 */
package com.ixnetor.community.entity.im.chat.core.base;

import android.database.Cursor;

import com.ixnetor.community.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage {

    /**
     * 消息发送失败
     */
    public static final int SEND_STATUS_FAILED    = 0;
    /**
     * 消息发送成功
     */
    public static final int SEND_STATUS_SUCCESSED = 1;

    /**
     * 未读
     */
    public static final int READ_STATE_UNREAD     = 0;
    /**
     * 已读
     */
    public static final int READ_STATE_READ       = 1;
    /**
     * 群通知
     */
    public static final int MSG_TYPR_GROUP_NOTIFY = 3;

    /**
     * Starts true so the first getJson builds the JSON. It is cleared only after a successful
     * parse in the constructor or a successful buildJson.
     */
    private boolean dirty = true;
    protected JSONObject json;

    protected String msgid;
    private int msg_type;
    protected String from_uid;
    protected long msg_time;
    protected int timestate;
    protected int read_status;
    protected int send_status;

    public BaseMessage() {
    }

    public BaseMessage(BaseBuilder builder) {
        msgid = builder.msgid;
        msg_type = builder.msgType;
        from_uid = builder.fromUid;
        msg_time = builder.msgTime;
        timestate = builder.timeState;
        read_status = builder.readStatus;
        send_status = builder.sendStatus;
        // Only the parse can throw JSONException here. If the string fails to parse, json stays
        // null, dirty stays true, and neither updateValueFromJson nor initFromBuilder runs, so
        // subclass fields keep their defaults.
        if (builder.json != null) {
            try {
                json = new JSONObject(builder.json);
                updateValueFromJson();
                dirty = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            initFromBuilder(builder);
    }

    /**
     * Runs only when the builder has no JSON string; the subclass copies its own builder fields
     * here.
     */
    protected abstract void initFromBuilder(BaseBuilder builder);

    /**
     * Runs after json holds the parsed builder string; the subclass reads its fields from json.
     */
    protected abstract void updateValueFromJson();

    /**
     * Must return JSON for the current field values; getJson calls it only while dirty.
     */
    protected abstract JSONObject buildJson() throws JSONException;

    /**
     * from_uid must be set, because a null from_uid throws NullPointerException here.
     */
    public boolean isFromMe() {
        return from_uid.equals(UserSession.getUid());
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


    /**
     * Hashes only msgid, so msgid must be non-null before the message goes into a hash-based
     * collection, or a NullPointerException is thrown.
     */
    @Override
    public int hashCode() {
        return msgid.hashCode();
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * Makes the next getJson call rebuild through buildJson instead of returning the cached text.
     */
    public void setDirty() {
        dirty = true;
    }

    /**
     * If buildJson throws, the result is null and dirty stays true, so the next call retries the
     * build. When not dirty and json was never set, the result is also null.
     */
    public String getJson() {
        String str = null;
        if (dirty) {
            try {
                json = buildJson();
                dirty = false;
                str = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (json != null)
                str = json.toString();
        }

        return str;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("msg_type:").append(msg_type).append(",");
        sb.append("msgid:").append(msgid).append(",");
        sb.append("msg_time:").append(msg_time).append(",");
        sb.append("timestate:").append(timestate).append(",");
        sb.append("read_status:").append(read_status).append(",");
        sb.append("send_status:").append(send_status).append(",");
        sb.append("from_uid:").append(from_uid).append(",");
        // Calls getJson, so printing a dirty message rebuilds its JSON and clears the flag as a
        // side effect.
        sb.append("json:").append(getJson());
        return sb.toString();
    }

    /**
     * Mirrors the message fields plus the raw JSON text. Each setter returns the generic type T,
     * inferred from the assignment target, so subclass builders can chain calls without casts; a
     * target of the wrong builder type fails with ClassCastException at the call site.
     */
    public static class BaseBuilder {
        private String msgid;
        private int msgType;
        private String fromUid;

        private long msgTime;
        private int timeState;
        private int readStatus;
        private int sendStatus;

        private String json;

        /**
         * Reads each column by name. The row's time_state column feeds timeState, and the json
         * column decides whether the message constructor parses JSON or calls initFromBuilder.
         */
        public static BaseBuilder fromCursor(Cursor cursor) {
            return new BaseBuilder().msgid(cursor.getString(cursor.getColumnIndex("msgid")))
                    .fromUid(cursor.getString(cursor.getColumnIndex("from_uid")))
                    .msgType(cursor.getInt(cursor.getColumnIndex("msg_type")))
                    .msgTime(cursor.getLong(cursor.getColumnIndex("msg_time")))
                    .timeState(cursor.getInt(cursor.getColumnIndex("time_state")))
                    .readStatus(cursor.getInt(cursor.getColumnIndex("read_status")))
                    .sendStatus(cursor.getInt(cursor.getColumnIndex("send_status")))
                    .json(cursor.getString(cursor.getColumnIndex("json")));
        }

        public <T extends BaseBuilder> T msgid(String msgid) {
            this.msgid = msgid;
            return (T) this;
        }

        /**
         * Protected, unlike the other setters, so only subclasses or classes in this package set
         * the type.
         */
        protected <T extends BaseBuilder> T msgType(int msgType) {
            this.msgType = msgType;
            return (T) this;
        }

        public <T extends BaseBuilder> T fromUid(String fromUid) {
            this.fromUid = fromUid;
            return (T) this;
        }

        public <T extends BaseBuilder> T msgTime(long time) {
            this.msgTime = time;
            return (T) this;
        }

        public <T extends BaseBuilder> T timeState(int timeState) {
            this.timeState = timeState;
            return (T) this;
        }

        public <T extends BaseBuilder> T readStatus(int readStatus) {
            this.readStatus = readStatus;
            return (T) this;
        }

        public <T extends BaseBuilder> T sendStatus(int sendStatus) {
            this.sendStatus = sendStatus;
            return (T) this;
        }


        public <T extends BaseBuilder> T json(String json) {
            this.json = json;
            return (T) this;
        }

        public int getMsgType() {
            return msgType;
        }
    }

}
