/*
 * Carries one room's display data for list screens. Identity for equals and hashCode rests only on
 * roomId, so two instances with different names, heat or live state still compare equal. A HashSet
 * or a contains check therefore keeps one entry per roomId, even when the other fields have
 * changed between loads. Only getters are declared, so fields are written only by reflection or
 * from inside the class.
 */
package com.ixnetor.community.entity;

/**
 * 首页、关注列表中的一个房间（直播间）；同一 roomId 视为同一房间。haveMC 为 1 表示正在直播。
 */
public class RoomEntity {
    private int roomId;
    private String roomName;
    private int uid;
    private String nickname;
    private String face;
    private String faceimg;
    private String introduce;
    private String city;
    private int sex;
    private int age;
    private int level;
    private int lev;
    private int hot;
    private int like;
    private int haveMC;
    private long lastLiveTime;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFace() {
        return face;
    }

    public String getFaceimg() {
        return faceimg;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCity() {
        return city;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getLevel() {
        return level;
    }

    public int getLev() {
        return lev;
    }

    public int getHot() {
        return hot;
    }

    public int getLike() {
        return like;
    }

    public int getHaveMC() {
        return haveMC;
    }

    public long getLastLiveTime() {
        return lastLiveTime;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so null returns false. Any subclass instance with the same
        // roomId also counts as equal.
        return o instanceof RoomEntity && ((RoomEntity) o).roomId == roomId;
    }

    @Override
    public int hashCode() {
        // Returning roomId keeps hashCode consistent with equals, because equal rooms share a
        // roomId. Example: two rooms with roomId 42 both hash to 42 and land in the same bucket.
        return roomId;
    }
}
