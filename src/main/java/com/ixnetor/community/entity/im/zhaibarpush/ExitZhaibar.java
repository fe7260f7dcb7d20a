/*
 * Plain holder for an int result code and a long user id.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

public class ExitZhaibar {

    public int  code;
    public long uid;
}
