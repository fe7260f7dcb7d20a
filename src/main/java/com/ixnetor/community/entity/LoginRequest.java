/*
 * Public-field login request built on BaseBean; uid is held as text and sex as an int.
 */
package com.ixnetor.community.entity;

import com.ixnetor.community.base.BaseBean;

public class LoginRequest extends BaseBean {
    public String mobile;
    public String platuid;
    public int    sex;
    public String token;
    public String uid;
}
