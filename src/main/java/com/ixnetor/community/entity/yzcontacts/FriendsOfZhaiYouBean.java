/*
 * Plain public holder for one friend-of-friend entry, including who links them and whether it is
 * marked isFromLocal.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 宅友的宅友：经 middleman 认识的人；state -1 表示保留 isFromLocal
 */
public class FriendsOfZhaiYouBean {
    public String uid;
    public String face;
    public String middleman;
    public String nickname;
    public int sex;
    public long time;
    public int state;
    public boolean isFromLocal;
}
