/*
 * Zone home user data as it arrives: profile text, wealth and level numbers, live room, relation
 * fields, photos, received gifts and the guardian. Only setIsLike writes a field, so every other
 * value is whatever filled the object. ZoneHomeDataEntity carries it, and ZoneGiftListEntity
 * reuses its GiftsCountEntity.
 */
package com.ixnetor.community.entity.zone;

import java.util.List;

/**
 * 空间主页的用户数据：资料、资产、等级、相册、收到的礼物（按礼物计数）和守护
 */
public class ZoneDataEntity {
    private int uid;
    private String nickname;
    private String markName;
    private String face;
    private int sex;
    private int age;
    private String birth;
    private String addr;
    private String constellation;
    private String schoolName;
    private String mood;
    private String comment;
    private int lev;
    private int level;
    private int rich;
    private int charm;
    /**
     * diamond and showTime are doubles while gold and bonds are ints, so only the doubles can hold
     * fractional amounts.
     */
    private double diamond;
    private int gold;
    private int bonds;
    private int praise;
    private int roomId;
    private String roomName;
    private int isLive;
    /**
     * The relation fields isfriend, black, isLike, follow and like are ints, not booleans, so
     * callers compare them as numbers.
     */
    private int isfriend;
    private int black;
    private int isLike;
    private int follow;
    private int like;
    private double showTime;
    private List<String> imgs;
    /**
     * Gifts come as counts per gift id; this type carries only gid and num, with no name or
     * picture.
     */
    private List<GiftsCountEntity> gifts;
    private GuardEntity guard;

    public int getUid() { return uid; }
    public String getNickname() { return nickname; }
    public String getMarkName() { return markName; }
    public String getFace() { return face; }
    public int getSex() { return sex; }
    public int getAge() { return age; }
    public String getBirth() { return birth; }
    public String getAddr() { return addr; }
    public String getConstellation() { return constellation; }
    public String getSchoolName() { return schoolName; }
    public String getMood() { return mood; }
    public String getComment() { return comment; }
    public int getLev() { return lev; }
    public int getLevel() { return level; }
    public int getRich() { return rich; }
    public int getCharm() { return charm; }
    public double getDiamond() { return diamond; }
    public int getGold() { return gold; }
    public int getBonds() { return bonds; }
    public int getPraise() { return praise; }
    public int getRoomId() { return roomId; }
    public String getRoomName() { return roomName; }
    public int getIsLive() { return isLive; }
    public int getIsfriend() { return isfriend; }
    public int getBlack() { return black; }
    public int getIsLike() { return isLike; }
    /**
     * The only setter. It changes isLike on this shared object, so every holder, including the
     * response that carries it, sees the new value.
     */
    public void setIsLike(int isLike) { this.isLike = isLike; }
    public int getFollow() { return follow; }
    public int getLike() { return like; }
    public double getShowTime() { return showTime; }
    public List<String> getImgs() { return imgs; }
    public List<GiftsCountEntity> getGifts() { return gifts; }
    public GuardEntity getGuard() { return guard; }

    /** 收到的某种礼物及其数量 */
    public static class GiftsCountEntity {
        private int gid;
        /**
         * The number received of gift gid; a gift received three times appears once, with num 3.
         */
        private int num;

        public int getGid() { return gid; }
        public int getNum() { return num; }
    }

    /** 守护者 */
    public static class GuardEntity {
        private int uid;
        private String face;
        private int level;

        public int getUid() { return uid; }
        public String getFace() { return face; }
        public int getLevel() { return level; }
    }
}
