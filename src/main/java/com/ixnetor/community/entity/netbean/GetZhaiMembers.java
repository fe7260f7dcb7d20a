/*
 * Holds one page of a paged member listing from the server: totalcount, totalpage and pi describe
 * the paging, and result carries the members on that page. Each ZhaiMember can be passed between
 * Android components as a Parcelable. writeToParcel writes its fields, and the Parcel constructor
 * reads them back in the same order.
 */
package com.ixnetor.community.entity.netbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class GetZhaiMembers extends BaseResponse {

    public int totalcount;
    public int totalpage;
    public int pi;

    public List<ZhaiMember> result;

    /**
     * isCheck is parcelled along with the server fields, so a check state set on a member is kept
     * when the member goes through a Parcel.
     */
    public static class ZhaiMember implements Parcelable{
        public int uid;
        public int campId;
        public String constellation;
        public int sex;
        public int level;
        public int campPost;
        public String nickName;
        public int age;
        public String faceimg;
        public int barPost;
        public String comment;

        public boolean isCheck;

        /**
         * Reads in exactly the order writeToParcel writes (uid, campId, constellation, sex and on
         * to isCheck). Adding or reordering a field in one method but not the other shifts every
         * later read.
         */
        protected ZhaiMember(Parcel in) {
            uid = in.readInt();
            campId = in.readInt();
            constellation = in.readString();
            sex = in.readInt();
            level = in.readInt();
            campPost = in.readInt();
            nickName = in.readString();
            age = in.readInt();
            faceimg = in.readString();
            barPost = in.readInt();
            comment = in.readString();
            // The boolean travels as one byte: 1 for true, 0 for false, matching the write below.
            isCheck = in.readByte() != 0;
        }

        /**
         * Android's Parcelable mechanism looks up this static field to rebuild members; newArray
         * only allocates an empty array of the requested size.
         */
        public static final Creator<ZhaiMember> CREATOR = new Creator<ZhaiMember>() {
            @Override
            public ZhaiMember createFromParcel(Parcel in) {
                return new ZhaiMember(in);
            }

            @Override
            public ZhaiMember[] newArray(int size) {
                return new ZhaiMember[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(uid);
            dest.writeInt(campId);
            dest.writeString(constellation);
            dest.writeInt(sex);
            dest.writeInt(level);
            dest.writeInt(campPost);
            dest.writeString(nickName);
            dest.writeInt(age);
            dest.writeString(faceimg);
            dest.writeInt(barPost);
            dest.writeString(comment);
            dest.writeByte((byte) (isCheck ? 1 : 0));
        }
    }
}
