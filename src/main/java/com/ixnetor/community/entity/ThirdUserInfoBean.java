/*
 * Carries a third-party login profile with public fields. It implements Serializable so it can go
 * through Java serialization, and only netUrlFace also has a getter.
 */
package com.ixnetor.community.entity;

import java.io.Serializable;

/**
 * 第三方平台（QQ、微信、微博）授权得到的用户信息；uid 为服务器返回的平台账号 id。
 */
public class ThirdUserInfoBean implements Serializable {
    public String uid;
    public String openId;
    /**
     * Integer code for the platform. No range is enforced here.
     */
    public int openType;
    public String nickName;
    public String netUrlFace;
    public int userSex;
    public String phoneNumber;

    public String getNetUrlFace() {
        return netUrlFace;
    }
}
