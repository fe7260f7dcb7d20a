/*
 * Holds a code, a nickname, two long ids, and both time and gagEndTime as strings.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

public class SomeoneBeGap {

    /**
     * code : 1
     * time : 2017-10-11 15:23:53
     */

    public int     code;
    public String  nickname;
    public long    uid;
    public long    gaguid;
    public String  time;
    /**
     * This gagEndTime is a String, while SomeOneEnterBar uses an int and EnterZhaibar a long.
     */
    public String gagEndTime;
}
