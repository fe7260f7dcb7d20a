/*
 * Holds an int code, a nickname and a uid that is kept as a String.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

/**
 * 有人被踢
 */
public class SomeoneBeKickout {

    public int  code;
    public String nickname;
    public String uid;

}
