/*
 * Response grouping room members into three lists, boss, memberList and managerList, all of the
 * same RoomMemberEntity type. The outer class is not Parcelable, but each member is, so single
 * members can be passed between Android components. The getters return the lists by reference.
 */
package com.ixnetor.community.entity.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomMemberListItemEntity extends BaseResponse {

    /**
     * boss is a list like the other two, so code reading it must handle any number of entries,
     * including none.
     */
    private List<RoomMemberEntity> boss;

    public List<RoomMemberEntity> getBoss() {
        return boss;
    }

    public void setBoss(List<RoomMemberEntity> boss) {
        this.boss = boss;
    }

    public List<RoomMemberEntity> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<RoomMemberEntity> memberList) {
        this.memberList = memberList;
    }

    public List<RoomMemberEntity> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<RoomMemberEntity> managerList) {
        this.managerList = managerList;
    }

    /**
     * Neither list has an initializer, so either may be null when the response does not set it.
     */
    private List<RoomMemberEntity> memberList;
    private List<RoomMemberEntity> managerList;

    /**
     * Parcelable member record whose only declared constructor takes a Parcel, so it has no
     * no-argument constructor. Code outside the package or its subclasses gets instances through
     * CREATOR.
     */
    public static class RoomMemberEntity implements Parcelable {
        private int uid;
        private int sex;
        private int post;
        private int level;
        private String nickName;
        private String faceimg;
        private String barName;
        private int activity;
        private int age;
        private String constellation;

        /**
         * Reads four ints, three strings, two ints and a string, exactly as writeToParcel writes
         * them. A new field must go at the same position on both sides, or every later field
         * shifts.
         */
        protected RoomMemberEntity(Parcel in) {
            uid = in.readInt();
            sex = in.readInt();
            post = in.readInt();
            level = in.readInt();
            nickName = in.readString();
            faceimg = in.readString();
            barName = in.readString();
            activity = in.readInt();
            age = in.readInt();
            constellation = in.readString();
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * createFromParcel delegates to the Parcel constructor, and newArray supplies the typed
         * array the Parcelable contract asks for.
         */
        public static final Creator<RoomMemberEntity> CREATOR = new Creator<RoomMemberEntity>() {
            @Override
            public RoomMemberEntity createFromParcel(Parcel in) {
                return new RoomMemberEntity(in);
            }

            @Override
            public RoomMemberEntity[] newArray(int size) {
                return new RoomMemberEntity[size];
            }
        };

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setPost(int post) {
            this.post = post;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getFaceimg() {
            return faceimg;
        }

        public void setFaceimg(String faceimg) {
            this.faceimg = faceimg;
        }

        public void setBarName(String barName) {
            this.barName = barName;
        }

        public void setActivity(int activity) {
            this.activity = activity;
        }

        public int getUid() {
            return uid;
        }

        public int getSex() {
            return sex;
        }

        public int getPost() {
            return post;
        }

        public int getLevel() {
            return level;
        }

        public String getNickName() {
            return nickName;
        }

        public String getBarName() {
            return barName;
        }

        public int getActivity() {
            return activity;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Ignores flags. The write order here is the contract that the Parcel constructor reads
         * back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(uid);
            dest.writeInt(sex);
            dest.writeInt(post);
            dest.writeInt(level);
            dest.writeString(nickName);
            dest.writeString(faceimg);
            dest.writeString(barName);
            dest.writeInt(activity);
            dest.writeInt(age);
            dest.writeString(constellation);
        }
    }
}
