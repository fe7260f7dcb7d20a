/*
 * Room member list response. Each UsersEntity is a Parcelable member record identified by uid.
 * equals and hashCode compare only uid, so two records for the same user match in sets and lists
 * whatever their other fields hold. getPrimary gives a ranking key.
 */
package com.ixnetor.community.entity.im.room;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseRoomResponse;

import java.util.List;

public class GetAllOnlineMember extends BaseRoomResponse{
	public List<UsersEntity> users;

	public static class UsersEntity implements Parcelable{
		public int age;
		public String face;
		public long gagEndTime;
		public int micidx;
		public String nickname;
		public int sex;
		public long uid;
		public String xingzuo;
		public int postid;
		public int gag;
		public int level;
		/**
		 * Defaults to -1 when unset; it is the first value written to and read from the parcel.
		 */
		public int vt=-1;
		public long enterTime = 0L;
		public int isnew;

		/**
		 * Reads mirror writeToParcel's order. level, gag and enterTime are not in the parcel, so
		 * they come back as 0.
		 */
		protected UsersEntity(Parcel in) {
			vt = in.readInt();
			age = in.readInt();
			face = in.readString();
			gagEndTime = in.readLong();
			micidx = in.readInt();
			nickname = in.readString();
			sex = in.readInt();
			uid = in.readLong();
			xingzuo = in.readString();
			postid = in.readInt();
			isnew = in.readInt();
		}

		public static final Creator<UsersEntity> CREATOR = new Creator<UsersEntity>() {
			@Override
			public UsersEntity createFromParcel(Parcel in) {
				return new UsersEntity(in);
			}

			@Override
			public UsersEntity[] newArray(int size) {
				return new UsersEntity[size];
			}
		};

		// the given user always ranks first, everyone else by level
		public int getPrimary(int uid){
			// The long uid is compared with the int argument widened. For a member with uid 42 and
			// level 7, getPrimary(42) gives Integer.MAX_VALUE and getPrimary(5) gives 7.
			if (this.uid==uid){
				return Integer.MAX_VALUE;
			}
			return level;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof UsersEntity) {
				UsersEntity e = (UsersEntity) o;
				return e.uid == uid;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// The cast keeps the low 32 bits; equal uids still hash equally, which keeps hashCode
			// consistent with equals.
			return (int) uid;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(vt);
			dest.writeInt(age);
			dest.writeString(face);
			dest.writeLong(gagEndTime);
			dest.writeInt(micidx);
			dest.writeString(nickname);
			dest.writeInt(sex);
			dest.writeLong(uid);
			dest.writeString(xingzuo);
			dest.writeInt(postid);
			dest.writeInt(isnew);
		}
	}

}
