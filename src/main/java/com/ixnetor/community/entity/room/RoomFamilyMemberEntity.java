/*
 * Response carrying a list of members, each a UserEntity with public fields and one constructor
 * that sets all eight.
 */
package com.ixnetor.community.entity.room;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

import java.util.List;

public class RoomFamilyMemberEntity extends BaseResponse {
    public List<UserEntity> list;

    /**
     * Has no no-argument constructor. lev and level are separate ints stored side by side with
     * nothing linking them.
     */
    public static class UserEntity {
        public int uid;
        public String face;
        public int lev;
        public int level;
        public String nickname;
        public int boss;
        public int live;
        public int sex;

        public UserEntity(int uid, String face, int lev, int level, String nickname, int boss, int live, int sex) {
            this.uid = uid;
            this.face = face;
            this.lev = lev;
            this.level = level;
            this.nickname = nickname;
            this.boss = boss;
            this.live = live;
            this.sex = sex;
        }
    }
}
