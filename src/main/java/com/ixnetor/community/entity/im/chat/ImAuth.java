/*
 * Plain data holder pairing an integer result code with the cuttime string; it has no behavior of
 * its own.
 */
package com.ixnetor.community.entity.im.chat;

public class ImAuth {
    public int code;
    public String cuttime; // 到期时间
}
