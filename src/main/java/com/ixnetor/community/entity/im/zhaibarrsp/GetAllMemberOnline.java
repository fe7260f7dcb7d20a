/*
 * Response holding the online member list as UsersEntity items. Each entry, but not the outer
 * response, is Parcelable. writeToParcel writes ten fields in a fixed order, and CREATOR makes an
 * empty instance and reads the fields back in that order, using writeLong and readLong for uid and
 * int or string calls for the others.
 */
package com.ixnetor.community.entity.im.zhaibarrsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseZhaiBarImResponse;

import java.util.List;

//获取信吧成员列,每次刷新接口
public class GetAllMemberOnline extends BaseZhaiBarImResponse {

    public List<UsersEntity> users;

    public static class UsersEntity implements Parcelable {
        /**
         * vt : 0
         * age : 23
         * face : userface/115_0_0_0.jpg
         * micidx : -1
         * newer : 4
         * postid : 4
         * sex : 1
         * xingzuo : 摩羯
         */

        public int    vt     = -1;
        public int    age;
        public String face;
        public int    micidx;
        public int    newer;
        public String nickname;
        public int    postid;
        public int    sex;
        /**
         * A long here, parcelled with writeLong and readLong so that all 64 bits are kept.
         */
        public long   uid;
        public String xingzuo;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the only wire format, since Parcel stores no field names: vt, age,
            // face, micidx, newer, nickname, postid, sex, uid, xingzuo. createFromParcel must read
            // them in exactly this sequence.
            dest.writeInt(this.vt);
            dest.writeInt(this.age);
            dest.writeString(this.face);
            dest.writeInt(this.micidx);
            dest.writeInt(this.newer);
            dest.writeString(this.nickname);
            dest.writeInt(this.postid);
            dest.writeInt(this.sex);
            // Must be paired with readLong; reading it back with readInt would shift xingzuo and
            // any later read to the wrong position.
            dest.writeLong(this.uid);
            dest.writeString(this.xingzuo);
        }

        /**
         * Android looks up this field by name, so it must keep the name CREATOR and stay public
         * and static.
         */
        public static final Creator<UsersEntity> CREATOR = new Creator<UsersEntity>() {
            @Override
            public UsersEntity createFromParcel(Parcel source) {
                // Uses the default constructor, so vt briefly holds -1 and is then overwritten by
                // the parcelled value.
                UsersEntity usersEntity = new UsersEntity();
                usersEntity.vt = source.readInt();
                usersEntity.age = source.readInt();
                usersEntity.face = source.readString();
                usersEntity.micidx = source.readInt();
                usersEntity.newer = source.readInt();
                usersEntity.nickname = source.readString();
                usersEntity.postid = source.readInt();
                usersEntity.sex = source.readInt();
                usersEntity.uid = source.readLong();
                usersEntity.xingzuo = source.readString();
                return usersEntity;
            }

            @Override
            public UsersEntity[] newArray(int size) {
                return new UsersEntity[size];
            }
        };

        @Override
        public String toString() {
            // Prints all ten fields, which makes it useful for checking that an entry survived
            // parcelling.
            return "UsersEntity{" +
                   "vt=" + vt +
                   ", age=" + age +
                   ", face='" + face + '\'' +
                   ", micidx=" + micidx +
                   ", newer=" + newer +
                   ", nickname='" + nickname + '\'' +
                   ", postid=" + postid +
                   ", sex=" + sex +
                   ", uid=" + uid +
                   ", xingzuo='" + xingzuo + '\'' +
                   '}';
        }
    }
}
