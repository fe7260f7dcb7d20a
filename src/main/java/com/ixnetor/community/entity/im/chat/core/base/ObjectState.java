/*
 * Defines bit flags for picture upload and download progress, together with a holder for a
 * picture's paths, key, md5, rotation and state. Upload flags use bits 0 to 4 and download flags
 * use bits 8 to 12, so one state int can carry both at once. Masking with UP_LOAD_PICTURE (31) or
 * DOWN_LOAD_PICTURE (7936) isolates one side. For example, state UP_LOAD_SUC | DOWN_NONE = 4 | 256
 * = 260, and 260 & UP_LOAD_PICTURE = 4.
 */
package com.ixnetor.community.entity.im.chat.core.base;

public class ObjectState {
    /** 上传图片 */
    public static final int UP_NONE           = 1 << 0;
    public static final int UP_LOADED         = 1 << 1;
    public static final int UP_LOAD_SUC       = 1 << 2;
    public static final int UP_LOAD_FAIL      = 1 << 3;
    public static final int UP_LOAD_DELETED   = 1 << 4;

    /**
     * Combines all five upload bits, 1+2+4+8+16 = 31, for use as a mask.
     */
    public static final int UP_LOAD_PICTURE   = UP_NONE
            | UP_LOADED
            | UP_LOAD_SUC
            | UP_LOAD_FAIL
            | UP_LOAD_DELETED;

    /** 下载图片 */
    public static final int DOWN_NONE         = 1 << 8;
    public static final int DOWN_LOADED       = 1 << 9;
    public static final int DOWN_LOADED_SUC   = 1 << 10;
    public static final int DOWN_LOADED_FAIL  = 1 << 11;
    public static final int DOWN_LOADED_DELETED = 1 << 12;

    /**
     * Combines bits 8 to 12, 256+512+1024+2048+4096 = 7936, so masking never touches upload bits.
     */
    public static final int DOWN_LOAD_PICTURE = DOWN_NONE
            | DOWN_LOADED
            | DOWN_LOADED_SUC
            | DOWN_LOADED_FAIL
            | DOWN_LOADED_DELETED;

    /** 缩略图的地址 */
    public String thumbnailPath;
    public String objectPath;
    /** 七牛空间中图片的key */
    public String imgkey;
    /** 图片的md5 */
    public String md5;
    /** 七牛空间中图片的旋转角度 */
    public int    rotation;
    /** 当前图片的状态 */
    public int    state;

}
