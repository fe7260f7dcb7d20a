/*
 * Response that wraps one packet description and is Parcelable at three levels. RedPacketDetail
 * writes its RedPacketInfo with writeParcelable; RedPacketInfo writes its scalar fields and then
 * its MemberEntity list with writeTypedList; each MemberEntity writes its own fields. Unparcelling
 * follows the same path through each CREATOR, and each protected Parcel constructor reads fields
 * in the order its writeToParcel wrote them. Read and write order must stay paired at every level.
 */
package com.ixnetor.community.entity.im.zhaibarrsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;

import java.util.List;

/** 红包信息 */
public class RedPacketDetail extends BaseZhaiBarImResponse implements Parcelable {
    public RedPacketInfo info;

    protected RedPacketDetail(Parcel in) {
        // readParcelable needs RedPacketInfo's class loader to find its CREATOR; a null info
        // written by writeParcelable reads back as null.
        info = in.readParcelable(RedPacketInfo.class.getClassLoader());
    }

    public static final Creator<RedPacketDetail> CREATOR = new Creator<RedPacketDetail>() {
        @Override
        public RedPacketDetail createFromParcel(Parcel in) {
            return new RedPacketDetail(in);
        }

        @Override
        public RedPacketDetail[] newArray(int size) {
            return new RedPacketDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on, so the nested info is written under the same flags.
        dest.writeParcelable(info, flags);
    }


    /**
     * RedPacketInfo.uid is an int while MemberEntity.guid is a String, so matching a sender to a
     * member needs a conversion.
     */
    public static class RedPacketInfo implements Parcelable {
        /** 发红包人的头像 */
        public String face;
        /** 发红包人的性别 */
        public int sex;
        /** 需要被领取的红包个数 */
        public int grabnum;
        /** 红包Id */
        public String id;
        /** 红包消息 */
        public String msg;
        /** 发红包人的昵称 */
        public String nickname;
        /** 实时已被领取的红包个数 */
        public int num;
        /** 红包类型 0 普通红包 1 口令红包 */
        public int type;
        /** 发红包者的uid */
        public int uid;
        /** 消耗米钻的数量 */
        public int useTime;

        /**
         * Parcelled last with writeTypedList and rebuilt with createTypedArrayList, so a null list
         * comes back as null and an empty list as an empty ArrayList.
         */
        public List<MemberEntity> list;

        /**
         * Reads ten scalar fields in writeToParcel's order and then the list; moving the list on
         * one side only would shift every read after it.
         */
        protected RedPacketInfo(Parcel in) {
            face = in.readString();
            sex = in.readInt();
            grabnum = in.readInt();
            id = in.readString();
            msg = in.readString();
            nickname = in.readString();
            num = in.readInt();
            type = in.readInt();
            uid = in.readInt();
            useTime = in.readInt();
            list = in.createTypedArrayList(MemberEntity.CREATOR);
        }

        /**
         * Lets an instance be built without a Parcel and filled field by field.
         */
        public RedPacketInfo() {

        }

        public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
            @Override
            public RedPacketInfo createFromParcel(Parcel in) {
                return new RedPacketInfo(in);
            }

            @Override
            public RedPacketInfo[] newArray(int size) {
                return new RedPacketInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(face);
            dest.writeInt(sex);
            dest.writeInt(grabnum);
            dest.writeString(id);
            dest.writeString(msg);
            dest.writeString(nickname);
            dest.writeInt(num);
            dest.writeInt(type);
            dest.writeInt(uid);
            dest.writeInt(useTime);
            // writeTypedList writes no class names, so the reading side must pass
            // MemberEntity.CREATOR to createTypedArrayList.
            dest.writeTypedList(list);
        }

        public static class MemberEntity implements Parcelable {
            public String face;
            public int sex;
            public String grabtime;
            public String guid;
            public int id;
            public String nickname;

            /**
             * A float, so fractional amounts such as 0.35 are kept through writeFloat and
             * readFloat.
             */
            public float num;
            public boolean isLucky;

            /**
             * Lets a member be built without a Parcel and filled field by field.
             */
            public MemberEntity() {

            }

            /**
             * Reads face, sex, grabtime, guid, id, nickname, num and isLucky in the order
             * writeToParcel writes them.
             */
            protected MemberEntity(Parcel in) {
                face = in.readString();
                sex = in.readInt();
                grabtime = in.readString();
                guid = in.readString();
                id = in.readInt();
                nickname = in.readString();
                num = in.readFloat();
                // isLucky travels as one byte, and any non-zero byte reads back as true.
                isLucky = in.readByte() != 0;
            }

            public static final Creator<MemberEntity> CREATOR = new Creator<MemberEntity>() {
                @Override
                public MemberEntity createFromParcel(Parcel in) {
                    return new MemberEntity(in);
                }

                @Override
                public MemberEntity[] newArray(int size) {
                    return new MemberEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(face);
                dest.writeInt(sex);
                dest.writeString(grabtime);
                dest.writeString(guid);
                dest.writeInt(id);
                dest.writeString(nickname);
                dest.writeFloat(num);
                // Writes true as 1 and false as 0, the byte form that the Parcel constructor
                // expects.
                dest.writeByte((byte) (isLucky ? 1 : 0));
            }
        }
    }
}
