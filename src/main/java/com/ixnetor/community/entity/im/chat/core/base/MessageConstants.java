/*
 * Gathers key names for message JSON fields in one place, so code that writes a key and code that
 * reads it use the same spelling.
 */
package com.ixnetor.community.entity.im.chat.core.base;

public class MessageConstants {
    //这个Msg类传过来的JSON字段或者一些用来构造JSON字段的名字都在这儿
    public static final String NICKNAME     = "nickname";
    public static final String MSG          = "msg";
    public static final String STATE        = "state";
    public static final String IS_FRIEND    = "is_friend";
    public static final String TYPE         = "type";
    public static final String GIFT_NAME    = "gift_name";
    public static final String GIFT_ID      = "gift_id";
    public static final String B_ID         = "b_id";
    public static final String ACTION_ID    = "action_id";
    public static final String SET_ID       = "set_id";
    public static final String CONTENT      = "content";
    public static final String ZHAI_ID      = "zhai_id";
    /**
     * The constant name and the key text differ: code using COIN reads and writes the key
     * "diamond".
     */
    public static final String COIN         = "diamond";
    public static final String G_UID        = "g_uid";
    public static final String G_NICKNAME   = "g_nickname";
    public static final String CHATDAY      = "chatday";
    public static final String MOOD         = "mood";
    public static final String PHONE        = "phone";
    public static final String FACE         = "face";
    public static final String NAME         = "name";
    public static final String ICON         = "icon";
    public static final String POST         = "post";
    public static final String SEX          = "sex";
    public static final String CHARM        = "charm";
    public static final String AGE          = "age";
    public static final String CONSTELLATION = "constellation";
    public static final String COMMAND      = "command";
    public static final String NUM          = "num";
    public static final String BAR_ID       = "bar_id";
    /**
     * Picture metadata keys sit beside the fields of ObjectState, which has matching md5, rotation
     * and path fields.
     */
    public static final String MD5          = "md5";
    public static final String KEY          = "key";
    public static final String TITLE        = "title";
    public static final String NATURE       = "nature";

    public static final String EMOJI          = "emoji";

    /**
     * 下载到本地的缩略图的路径
     */
    public static final String THUMBNAIL_PATH = "thumbnail_path";
    /**
     * 本地图片的原图路径
     */
    public static final String PATH           = "path";
    /**
     * 七牛空间里的图片路径
     */
    public static final String OBJECT_PATH    = "object_path";
    /**
     * 七牛空间中的图片key
     */
    public static final String OBJKEY         = "objkey";
    public static final String NEWER          = "newer";
    /**
     * 七牛空间中图片的旋转角度
     */
    public static final String ROTATION       = "rotation";
    /**
     * The unit of this value is not fixed here; it is whatever the writer of the JSON puts in.
     */
    public static final String DURATION       = "duration";

    /**
     * 对方的uid地址
     */
    public static final String TO_UID         = "to_uid";
    public static final String ANIMATED       = "animated";
}
