/*
 * Home page room-list response holding the page key, the night-session flag, the rooms and the
 * recommended hosts. Recommended hosts implement Parcelable so they can go into a Bundle or
 * Intent; writeToParcel and CREATOR handle the same four fields in the same order.
 */
package com.ixnetor.community.entity.netbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.RoomEntity;

import java.util.List;

/**
 * 首页房间列表（一页）。dataKey 为翻页用的列表标识，isopen 为 1 时开放夜场，recommend 为推荐关注的主播。
 */
public class HomePageHouseDataBean extends BaseResponse {

    private String dataKey;
    private int isopen;
    private List<RoomEntity> rooms;
    private List<RecommendEntity> recommend;

    public String getDataKey() {
        return dataKey;
    }

    public int getIsopen() {
        return isopen;
    }

    public List<RoomEntity> getRooms() {
        return rooms;
    }

    public List<RecommendEntity> getRecommend() {
        return recommend;
    }

    public static class RecommendEntity implements Parcelable {
        private int uid;
        private String nickname;
        private String face;
        private int level;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public int getLevel() {
            return level;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(uid);
            dest.writeString(nickname);
            dest.writeString(face);
            dest.writeInt(level);
        }

        public static final Creator<RecommendEntity> CREATOR = new Creator<RecommendEntity>() {
            @Override
            public RecommendEntity createFromParcel(Parcel in) {
                // Builds the entity through the implicit no-argument constructor and assigns the
                // private fields directly, which compiles because CREATOR is nested inside the
                // class.
                RecommendEntity entity = new RecommendEntity();
                entity.uid = in.readInt();
                entity.nickname = in.readString();
                entity.face = in.readString();
                entity.level = in.readInt();
                return entity;
            }

            @Override
            public RecommendEntity[] newArray(int size) {
                return new RecommendEntity[size];
            }
        };
    }
}
