/*
 * Push bean that adds an int guid and a gNickName string to BaseZhaibarPushBean; unlike the
 * message classes, it sets no type value of its own.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

import com.ixnetor.community.base.BaseEntity.BaseZhaibarPushBean;

public class RedPacketObtainOrBeObtained extends BaseZhaibarPushBean{

    /**
     * guid : 3
     * gNickName : 哈哈
     */

    public int guid;
    public String gNickName;

}
