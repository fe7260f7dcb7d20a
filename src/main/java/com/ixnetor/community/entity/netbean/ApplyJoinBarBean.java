/*
 * Response holding an isJoin flag and a list of ManagerEntity profiles. ManagerEntity implements
 * Parcelable by hand: writeToParcel writes 29 fields and the Parcel constructor reads them back in
 * the same order, so the two methods must always change together. The untyped lists imgs and mtrs
 * are neither written nor read, so an entity rebuilt from a Parcel has both null.
 */
package com.ixnetor.community.entity.netbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ApplyJoinBarBean extends BaseResponse {

    public int isJoin;
    /**
     * An ArrayList of Parcelable entries, so the whole list can be placed in a Bundle with
     * putParcelableArrayList.
     */
    public ArrayList<ManagerEntity> manager;

    /**
     * Manager profile whose 10 string fields and 19 int fields all pass through a Parcel by
     * position, not by name.
     */
    public static class ManagerEntity implements Parcelable {
        public String addr;
        public int age;
        public int barId;
        public int barPost;
        public String birth;
        public int campId;
        public int campPost;
        public int charm;
        public String constellation;
        public int diamond;
        public String downurl;
        public int exp;
        public String face;
        public int fatigue;
        public int gold;
        public int isfriend;
        public int level;
        public int lollipop;
        public int maxfatigue;
        public int mid;
        public String mood;
        public String nickname;
        public String phone;
        public String schoolId;
        public String schoolName;
        public int setid;
        public int sex;
        public int showCharm;
        public int uid;
        /**
         * Element types are unknown and these lists sit outside the Parcel format, so they do not
         * survive parceling.
         */
        public List<?> imgs;
        public List<?> mtrs;

        /**
         * Reads must follow writeToParcel's order exactly, because a Parcel stores no field names:
         * adding a field to one side only shifts every later read, for example leaving an int read
         * where a string was written. Declaring this constructor also removes the implicit
         * no-argument one.
         */
        protected ManagerEntity(Parcel in) {
            addr = in.readString();
            age = in.readInt();
            barId = in.readInt();
            barPost = in.readInt();
            birth = in.readString();
            campId = in.readInt();
            campPost = in.readInt();
            charm = in.readInt();
            constellation = in.readString();
            diamond = in.readInt();
            downurl = in.readString();
            exp = in.readInt();
            face = in.readString();
            fatigue = in.readInt();
            gold = in.readInt();
            isfriend = in.readInt();
            level = in.readInt();
            lollipop = in.readInt();
            maxfatigue = in.readInt();
            mid = in.readInt();
            mood = in.readString();
            nickname = in.readString();
            phone = in.readString();
            schoolId = in.readString();
            schoolName = in.readString();
            setid = in.readInt();
            sex = in.readInt();
            showCharm = in.readInt();
            uid = in.readInt();
        }

        /**
         * Required by the Parcelable contract: the framework calls createFromParcel to rebuild one
         * entity and newArray to size typed arrays.
         */
        public static final Creator<ManagerEntity> CREATOR = new Creator<ManagerEntity>() {
            @Override
            public ManagerEntity createFromParcel(Parcel in) {
                return new ManagerEntity(in);
            }

            @Override
            public ManagerEntity[] newArray(int size) {
                return new ManagerEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // Returning 0 declares that no file descriptors are written into the Parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addr);
            dest.writeInt(age);
            dest.writeInt(barId);
            dest.writeInt(barPost);
            dest.writeString(birth);
            dest.writeInt(campId);
            dest.writeInt(campPost);
            dest.writeInt(charm);
            dest.writeString(constellation);
            dest.writeInt(diamond);
            dest.writeString(downurl);
            dest.writeInt(exp);
            dest.writeString(face);
            dest.writeInt(fatigue);
            dest.writeInt(gold);
            dest.writeInt(isfriend);
            dest.writeInt(level);
            dest.writeInt(lollipop);
            dest.writeInt(maxfatigue);
            dest.writeInt(mid);
            dest.writeString(mood);
            dest.writeString(nickname);
            dest.writeString(phone);
            dest.writeString(schoolId);
            dest.writeString(schoolName);
            dest.writeInt(setid);
            dest.writeInt(sex);
            dest.writeInt(showCharm);
            dest.writeInt(uid);
        }
    }
}
