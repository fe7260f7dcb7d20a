/*
 * Wraps one DataEntity record in the field data, which is set and returned as the same reference,
 * so getData yields null until setData runs. DataEntity is a flat profile record of ints, strings
 * and lists. It has two nested record types: GiftsEntity for entries in gifts and MtrsEntity for
 * entries in mtrs. Each setter stores its value as given and each getter returns it unchanged;
 * nothing here derives one value from another or checks ranges.
 */
package com.ixnetor.community.entity.zone;

import com.ixnetor.community.base.BaseEntity.BaseBean;

import java.util.List;

public class ZoneHamePageDataEntity extends BaseBean{


    /**
     * A single nested record rather than a list, so a caller reads fields through getData() and
     * must first check it for null.
     */
    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested class; it can be built on its own and passed to setData. Unset ints and the
     * float read as 0, and unset strings and lists read as null.
     */
    public static class DataEntity {
        private String addr;
        private int age;
        private String background;
        private int barId;
        private String barname;
        private String birth;
        private int charm;
        private String constellation;
        /**
         * curexp and nextexp are stored separately; nothing here checks that curexp stays below
         * nextexp or computes the gap between them.
         */
        private int curexp;
        /**
         * diamond is the only float field. Both setDiamond(float) and setDiamond(int) write it,
         * and getDiamond always returns a float.
         */
        private float diamond;
        private String face;
        private int fatigue;
        /**
         * gifts holds GiftsEntity records, mtrs holds MtrsEntity records and imgs holds plain
         * strings; each list is kept as the caller's reference, not copied.
         */
        private List<GiftsEntity> gifts;
        private int gold;
        private int isfriend;
        private int level;
        private int lollipop;
        private int maxfatigue;
        /**
         * mid here is a String, while MtrsEntity keeps its own mid as an int; no code in this
         * class links the two fields.
         */
        private String mid;
        private String mood;
        private List<MtrsEntity> mtrs;
        private int nextexp;
        private String nickname;
        private int praise;
        /**
         * schoolId is a String, unlike the int uid and barId, so comparing it with numeric ids
         * needs a conversion.
         */
        private String schoolId;
        private String schoolName;
        private int sex;
        private int uid;
        private List<String> imgs;
        /**
         * black, like isfriend, is a plain int whose values are not restricted here; its getter
         * and setter come first among the accessors.
         */
        private int black ;

        public int getBlack() {
            return black;
        }

        public void setBlack(int black) {
            this.black = black;
        }

        /**
         * Overloaded with setDiamond(int) further down. A call with an int argument resolves to
         * the int version and a float argument to this one; both write the same field.
         */
        public void setDiamond(float diamond) {
            this.diamond = diamond;
        }

        public int getIsfriend() {
            return isfriend;
        }

        public void setIsfriend(int isfriend) {
            this.isfriend = isfriend;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setBarId(int barId) {
            this.barId = barId;
        }

        public void setBarname(String barname) {
            this.barname = barname;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setCurexp(int curexp) {
            this.curexp = curexp;
        }

        /**
         * This int overload widens its argument to float before storing it. A float holds every
         * integer exactly only up to 16,777,216 in magnitude, so after setDiamond(16777217),
         * getDiamond returns 16777216.0.
         */
        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setFatigue(int fatigue) {
            this.fatigue = fatigue;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLollipop(int lollipop) {
            this.lollipop = lollipop;
        }

        public void setMaxfatigue(int maxfatigue) {
            this.maxfatigue = maxfatigue;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMood(String mood) {
            this.mood = mood;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public void setSchoolId(String schoolId) {
            this.schoolId = schoolId;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setGifts(List<GiftsEntity> gifts) {
            this.gifts = gifts;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public void setMtrs(List<MtrsEntity> mtrs) {
            this.mtrs = mtrs;
        }

        public String getAddr() {
            return addr;
        }

        public int getAge() {
            return age;
        }

        public String getBackground() {
            return background;
        }

        public int getBarId() {
            return barId;
        }

        public String getBarname() {
            return barname;
        }

        public String getBirth() {
            return birth;
        }

        public int getCharm() {
            return charm;
        }

        public String getConstellation() {
            return constellation;
        }

        public int getCurexp() {
            return curexp;
        }

        public float getDiamond() {
            return diamond;
        }

        public String getFace() {
            return face;
        }

        public int getFatigue() {
            return fatigue;
        }

        public int getGold() {
            return gold;
        }

        public int getLevel() {
            return level;
        }

        public int getLollipop() {
            return lollipop;
        }

        public int getMaxfatigue() {
            return maxfatigue;
        }

        public String getMid() {
            return mid;
        }

        public String getMood() {
            return mood;
        }

        public int getNextexp() {
            return nextexp;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPraise() {
            return praise;
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getSex() {
            return sex;
        }

        public int getUid() {
            return uid;
        }

        public List<GiftsEntity> getGifts() {
            return gifts;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public List<MtrsEntity> getMtrs() {
            return mtrs;
        }

        /**
         * Static nested record for one gift entry. charm and total are independent ints, and
         * nothing here multiplies them or sums them across the gifts list.
         */
        public static class GiftsEntity {
            private int charm;
            private int gid;
            private String giftName;
            private String resource;
            private int total;

            public void setCharm(int charm) {
                this.charm = charm;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public void setResource(String resource) {
                this.resource = resource;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public int getCharm() {
                return charm;
            }

            public int getTotal() {
                return total;
            }

            public int getGid() {
                return gid;
            }

            public String getResource() {
                return resource;
            }

            public String getGiftName() {
                return giftName;
            }
        }

        /**
         * Static nested record for one entry of the mtrs list; its field is named resouce, and
         * getResouce and setResouce are the only accessors for it.
         */
        public static class MtrsEntity {
            private int mid;
            private String mname;
            private String resouce;

            public void setMname(String mname) {
                this.mname = mname;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setResouce(String resouce) {
                this.resouce = resouce;
            }

            public String getMname() {
                return mname;
            }

            public int getMid() {
                return mid;
            }

            public String getResouce() {
                return resouce;
            }
        }
    }
}
