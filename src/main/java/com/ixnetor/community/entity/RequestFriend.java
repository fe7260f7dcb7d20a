/*
 * Parcelable holder of a user's nickname, uid, face and role, so it can be passed between Android
 * components inside a Parcel. writeToParcel and CREATOR.createFromParcel must use the same field
 * order, because a Parcel is read back by position.
 */
package com.ixnetor.community.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestFriend implements Parcelable {


    private String nickname;
    private int role;
    private int uid;
    private String face;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RequestFriend() {}

    /**
     * Leaves role at 0; it can be set afterwards with setRole.
     */
    public RequestFriend(String nickName, int uid, String face) {
        super();
        this.nickname = nickName;
        this.uid = uid;
        this.face = face;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeInt(this.uid);
        dest.writeString(this.face);
        dest.writeInt(this.role);

    }
    /**
     * Android looks up this exact public static field named CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<RequestFriend> CREATOR = new Creator<RequestFriend>() {

        @Override
        public RequestFriend[] newArray(int size) {
            return new RequestFriend[size];
        }

        @Override
        public RequestFriend createFromParcel(Parcel source) {

            RequestFriend requestFriend = new RequestFriend();
            requestFriend.setNickname(source.readString());
            requestFriend.setUid(source.readInt());
            requestFriend.setFace(source.readString());
            requestFriend.setRole(source.readInt());
            return requestFriend;
        }
    };

    @Override
    public String toString() {
        return "[----uid---" + uid + "---nickName---" + nickname + "----facepath------" + face + "----roleface----" + role + "]";
    }



}
