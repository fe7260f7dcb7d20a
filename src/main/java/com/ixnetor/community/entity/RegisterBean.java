/*
 * Holds the registration fields nickName, account, uuid, pwd, ssid and sex as public fields;
 * implementing Serializable lets an instance be written out whole through Java serialization.
 */
package com.ixnetor.community.entity;

import java.io.Serializable;

public class RegisterBean implements Serializable{
    public static String EXTRA_REGISTER_BEAN = "register_bean";
    /**
     * nickName
     */
    public String nickName;
    /**
     * account
     */
    public String account;
    /**
     * uuid
     */
    public String uuid;
    /**
     * pwd
     */
    public String pwd;
    /**
     * ssid
     */
    public String ssid;
    /**
     * sex
     */
    public int sex;
}
