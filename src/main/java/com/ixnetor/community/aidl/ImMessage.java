/*
 * Wraps a YzMessage as a Parcelable so it can be put into an Intent. Only the wrapped packet is
 * written to the parcel, and createFromParcel rebuilds the wrapper around it. Builder collects a
 * command id, a uid and a JSON body and turns them into the YzMessage. getIdentifyingCode exposes
 * that command id as text for matching replies to requests.
 */
package com.ixnetor.community.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseSocketPacket;
import com.ixnetor.community.socket.YzMessage;
import com.ixnetor.community.utils.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A room-socket packet handed to the room services inside an Intent; replies are wrapped the same
 * way so they can be matched to their request by command id.
 */
public class ImMessage extends BaseSocketPacket implements Parcelable {
    public YzMessage packet;

    public ImMessage(YzMessage packet) {
        // The inherited message field and packet point at the same YzMessage, so code reading
        // either field sees this packet.
        this.packet = message = packet;
    }

    public String getIdentifyingCode() {
        // Requires a non-null packet. For example, cid 1001 gives "1001".
        return String.valueOf(packet.getCid());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only packet is written; message is restored because the constructor sets both fields.
        dest.writeParcelable(packet, flags);
    }

    public static final Creator<ImMessage> CREATOR = new Creator<ImMessage>() {
        @Override
        public ImMessage createFromParcel(Parcel in) {
            return new ImMessage((YzMessage) in.readParcelable(YzMessage.class.getClassLoader()));
        }

        @Override
        public ImMessage[] newArray(int size) {
            return new ImMessage[size];
        }
    };

    public static class Builder {
        private final JSONObject body = new JSONObject();
        private int cid;
        private long uid;

        public Builder setCid(int cid) {
            this.cid = cid;
            return this;
        }

        public Builder setUid(long uid) {
            this.uid = uid;
            return this;
        }

        public Builder put(String key, Object value) {
            try {
                body.put(key, value);
            } catch (JSONException e) {
                // On a JSONException the stack trace is printed and that key is left out, while
                // the chain keeps going.
                e.printStackTrace();
            }
            return this;
        }

        public Builder addKV(String key, Object value) {
            return put(key, value);
        }

        public Builder setToken(String token) {
            return put("token", token);
        }

        public ImMessage build() {
            // A uid of 0 counts as unset and is replaced by UserSession.getConnectUid(), so 0
            // cannot be sent explicitly. The body is serialized here, so later put calls on this
            // builder do not reach this message.
            return new ImMessage(new YzMessage.Builder().setCid(cid).setUid(uid != 0 ? uid : UserSession.getConnectUid())
                    .setJson(body.toString()).build());
        }

        public ImMessage buildInResponse(YzMessage response) {
            // Ignores cid, uid and body and wraps the given response unchanged.
            return new ImMessage(response);
        }
    }

    public static class MsgBuilder extends Builder {
        /**
         * Only narrows the return type, so chained calls keep the MsgBuilder type.
         */
        @Override
        public MsgBuilder setUid(long uid) {
            super.setUid(uid);
            return this;
        }
    }
}
